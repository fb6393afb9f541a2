/*
 * Shows a list of decision references fetched from a REST endpoint. onCreate reads the "id" extra,
 * builds a ZonasIAdapter over the shared keputusanlist, and starts getrefkeputusan. That task
 * downloads the list off the main thread, then appends the results and refreshes the adapter. The
 * floating button opens TambahRefZonasiActivity, and any return from it clears the list and
 * fetches again. Authorization failures clear the session and open LoginActivity.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.ZonasIAdapter;
import zalmelin.co.id.simtaru.entiti.Refkeputusan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

public class listzonasiActivity extends AppCompatActivity {
    private List<Refkeputusan> keputusanlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private ZonasIAdapter mAdapter;
    private TextView pesan;
    /**
     * Holds the "id" extra as text. It is converted to a number when the adapter is built.
     */
    String idbaru;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listzonasi);

        pesan =findViewById(R.id.listzonasipesan);
        pesan.setVisibility(View.INVISIBLE);
        Bundle b = getIntent().getExtras();
        if(b != null){
            idbaru = b.getString("id");

        }


        // Starting the task before the adapter exists works because onPostExecute runs on the main
        // thread only after onCreate has returned.
        new  listzonasiActivity.getrefkeputusan().execute();
        // The launching intent must carry "id" as a numeric string. If it is missing, idbaru is
        // null and Integer.valueOf throws.
        mAdapter = new ZonasIAdapter(keputusanlist,getApplicationContext(), Integer.valueOf(idbaru));
        recyclerView = (RecyclerView) findViewById(R.id.feedzonasi);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TambahRefZonasiActivity.class);
                startActivityForResult(intent,2);

            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reloads on every result code, including a cancel.
        if(requestCode==2){
            keputusanlist.clear();
            new listzonasiActivity.getrefkeputusan().execute();
            // This refresh shows the emptied list right away. The fetched rows arrive later in
            // onPostExecute.
            mAdapter.notifyDataSetChanged();
        }

    }




    /**
     * Returns null on any handled failure and the fetched list on success. onPostExecute uses null
     * to mean no update.
     */
    private class getrefkeputusan extends AsyncTask<Void, Void, List<Refkeputusan>> {
        private List<Refkeputusan> result = new ArrayList<>();
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<Refkeputusan> doInBackground(Void... params) {
            try {

                final String url = "http://203.0.113.10:1234/refkeputusan";
                RestTemplate restTemplate = new RestTemplate();

                HttpHeaders headers = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                Log.i("Test", "Token Aktif");
                // The session's stored token is sent as the Authorization header value.
                headers.add("Authorization", user.get("token"));
                HttpEntity<?> entity = new HttpEntity<Object>(headers);


                ResponseEntity<List<Refkeputusan>> response = restTemplate.exchange(url, HttpMethod.GET,
                        entity, new ParameterizedTypeReference<List<Refkeputusan>>() {
                        });

                result = response.getBody();


            } catch (ResourceAccessException eks) {
                // A network or connection failure only logs, and the screen keeps its current
                // rows.
                Log.i("Test", "Terjadi eksepsi : " + eks);
                return null;
            } catch (HttpServerErrorException eks) {
                // A 5xx response logs the user out and sends them to the login screen.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            } catch (HttpClientErrorException eks) {
                // Only 401 and 403 end the session. Other 4xx codes are just logged.
                if (HttpStatus.UNAUTHORIZED == eks.getStatusCode() || HttpStatus.FORBIDDEN == eks.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + eks);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Log.i("Test", "Autorisasi ditolak : " + eks);
                }
                return null;
            } catch (NullPointerException eks) {
                // Any NullPointerException while building or sending the request is treated like a
                // lost session.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Refkeputusan> result) {
            // Results are appended, not replaced. The list was already cleared before a reload was
            // started.
            if (result != null) {
                for (Refkeputusan refkeputusan : result
                        ) {
                    keputusanlist.add(refkeputusan);
                }
                // An empty but successful response shows the pesan text instead of rows.
                if (result.size() == 0) {
                    pesan.setVisibility(View.VISIBLE);
                } else {
                    pesan.setVisibility(View.INVISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
