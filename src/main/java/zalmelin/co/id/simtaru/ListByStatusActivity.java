/*
 * Shows the requests returned for one status id in a vertical RecyclerView. onCreate reads the id
 * from the launching intent, starts a background GET that sends the stored session token as the
 * Authorization header, and binds an adapter to the still-empty permohonanlist. When the task
 * finishes on the main thread, it appends the received items to that same list and notifies the
 * adapter, so the adapter and the task share one list object. Server errors, 401/403 replies and
 * null dereferences during the request end the session and open LoginActivity. Network failures
 * and other client errors leave the list empty.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.ItrStatusAdapter;
import zalmelin.co.id.simtaru.entiti.Permohnan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class ListByStatusActivity extends AppCompatActivity {

    /**
     * Handed to the adapter by reference and filled only by appends in onPostExecute, never
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<Permohnan> permohonanlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private ItrStatusAdapter mAdapter;
    /**
     * Status id sent in the request path. It stays 0 when the intent carries no extras, and
     * Bundle.getInt also yields 0 when the key is missing.
     */
    private int id;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_by_status);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            id = extras.getInt("id");
        }

        // Starting the task before the adapter exists works because onPostExecute is posted to the
        // main thread and cannot run until onCreate has returned, by which time mAdapter is set.
        new getListPermohonan(id).execute();

        mAdapter = new ItrStatusAdapter(permohonanlist, getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.feeditrstatus);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private class getListPermohonan extends AsyncTask<Void, Void, List<Permohnan>> {

        int id;
        /**
         * Preset to an empty list, but every path of doInBackground overwrites it: with the
         * response body on success, or with null in each catch.
         */
        private List<Permohnan> result = new ArrayList<>();
        /**
         * Built when the task is constructed in onCreate on the main thread; it supplies the
         * stored token.
         */
        SessionManager session = new SessionManager(getApplicationContext());

        public getListPermohonan(int id){
            this.id = id;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<Permohnan> doInBackground(Void... voids) {

            try {
                RestTemplate restTemplate = new RestTemplate();
                final String url = "http://203.0.113.10:1234/itr/bystatus/" + id;

                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                // Get Data Token
                String token = user.get("token");
                Log.i("Test","Token Aktif tersedia : "+ (token != null));

                // The stored token is used as the header value as it is, with no scheme prefix
                // added here.
                requestHeaders.add("Authorization", token);
                HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);


                ResponseEntity<List<Permohnan>> response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<Permohnan>>() {
                });

                // A reply without a body gives null here, which onPostExecute treats like a
                // failure.
                result = response.getBody();

            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                result = null;
            }catch (HttpServerErrorException e) {
                // Any 5xx reply is treated as a lost session: the stored login is cleared and the
                // login screen is started from this background thread through the application
                // context.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent k = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(k);

                Log.i("Test", "Ada kesalahan server : " + e);
                result = null;

            }catch (HttpClientErrorException e) {
                // Only 401 and 403 force a logout. Other 4xx codes, such as 404 for an unknown id,
                // are just logged and leave the list empty.
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {

                    Log.i("Test", "Autorisasi ditolak : " + e);

                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent k = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(k);

                } else {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                }
                result = null;
            }catch (NullPointerException e) {
                // A NullPointerException anywhere in the try block is handled the same way as a
                // 5xx reply: logout, then the login screen.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent k = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(k);
                result = null;
            }


            return result;
        }

        @Override
        protected void onPostExecute(List<Permohnan> result) {

            // null means the request failed, so the list and the adapter are left untouched and
            // the screen stays empty.
            if(result !=null){
                for (Permohnan s: result
                        ) {
                    // Items are appended to the shared list rather than assigned, which keeps the
                    // adapter's reference valid. With three items received, the list grows from 0
                    // to 3 before the notify below.
                    permohonanlist.add(s);
                }
                mAdapter.notifyDataSetChanged();
            }



        }

    }

}
