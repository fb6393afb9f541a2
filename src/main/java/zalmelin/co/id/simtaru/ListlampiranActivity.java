/*
 * Shows the Lampiranceklist attachments of one checklist entry fetched from the server. onCreate
 * takes the checklist id from the intent extras and starts a background GET authorised with the
 * stored session token. The RecyclerView and its adapter are created only in onPostExecute, once a
 * Ceklistpermohonan has arrived. On success the toolbar title is set from the entry's getKet value
 * and its attachment list is copied into lampiranlist. On failure a toast is shown and no adapter
 * is attached. Leaving with Back returns result code 2 to the calling activity.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.LampiranAdapter;
import zalmelin.co.id.simtaru.entiti.Ceklistpermohonan;
import zalmelin.co.id.simtaru.entiti.Lampiranceklist;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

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

public class ListlampiranActivity extends AppCompatActivity {

    /**
     * Filled by copying the attachments of the fetched entry; it is the list the adapter is built
     * on.
     */
    private List<Lampiranceklist> lampiranlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private LampiranAdapter mAdapter;
    String idbaru;
    /**
     * Toolbar whose title is replaced by the fetched entry's getKet value after a successful load.
     */
    Toolbar t;
    String idceklist;

    private TextView mTextMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listlampiran);

        t = (Toolbar) findViewById(R.id.toolbarlampiran);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idbaru = extras.getString("id");
            // Key of the checklist entry to load; it stays null when the intent has no extras.
            idceklist = extras.getString("idceklist");
        }

         // No adapter is created here, so the list view has none until the task succeeds.
         new getdata(idceklist).execute();


    }

    @Override
    public void onBackPressed() {

        // Back is handled here instead of by the default behaviour. Result code 2 is set with an
        // empty intent before finishing, so the caller's onActivityResult receives 2 rather than
        // RESULT_CANCELED.
        Intent returnIntent = new Intent();
        setResult(2, returnIntent);
        finish();
    }

    private class getdata extends AsyncTask<Void, Void, Ceklistpermohonan> {

        String idceklist;
        /**
         * Starts as an empty object, but each path of doInBackground overwrites it with the body
         * or with null.
         */
        private Ceklistpermohonan result = new Ceklistpermohonan();
        SessionManager session = new SessionManager(getApplicationContext());

        public getdata(String idceklist){
            this.idceklist = idceklist;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Ceklistpermohonan doInBackground(Void... voids) {

            try {
                RestTemplate restTemplate = new RestTemplate();
                final String url = "http://203.0.113.10:1234/itr/itemceklist/" + idceklist;

                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                // Get Data Token
                String token = user.get("token");
                Log.i("Test","Token Aktif tersedia : "+ (token != null));

                requestHeaders.add("Authorization", token);
                HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);


                // The body is read as one Ceklistpermohonan that carries its attachments, not as a
                // list.
                ResponseEntity<Ceklistpermohonan> response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<Ceklistpermohonan>() {
                });

                result = response.getBody();

            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                result = null;
            }catch (HttpServerErrorException e) {
                // A 5xx reply only clears the result. Unlike a 401/403, it keeps the session, so
                // the user sees the load-failure toast.
                result = null;

            }catch (HttpClientErrorException e) {
                // A 401 or 403 clears the stored login and opens LoginActivity, while any other
                // 4xx is only logged. Both cases end with a null result.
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
            }

            return result;
        }

        @Override
        protected void onPostExecute(Ceklistpermohonan result) {

            if(result !=null){

                // The size is read from getLampiranceklistsById, so the fetched entry must carry a
                // non-null attachment list for this branch to proceed.
                Log.e("Jumlah lampiran","Jml : " + result.getLampiranceklistsById().size() );

                for (Lampiranceklist s: result.getLampiranceklistsById()
                ) {


                    // Attachments are appended in the order the server sent them. With 2
                    // attachments, lampiranlist goes from 0 to 2 entries before the adapter is
                    // built.
                    lampiranlist.add(s);

                }

                t.setTitle(result.getKet());

                // The adapter and layout are set up here rather than in onCreate because only now
                // is there data to show.
                mAdapter = new LampiranAdapter(lampiranlist, getApplicationContext());
                recyclerView = (RecyclerView) findViewById(R.id.rvlistlampiran);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();


            }else{
                // Shown after each caught failure, since every catch in doInBackground returns
                // null.
                Toast.makeText(getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();
            }



        }

    }



}
