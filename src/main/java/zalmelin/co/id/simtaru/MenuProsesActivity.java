/*
 * Shows the processing menu: up to six status buttons, each with a count label, filtered by the
 * user's access rights. onCreate hides every button and label, then starts getakses. When it
 * succeeds, it reveals each button whose rights flag equals 1 and starts a getjml count fetch for
 * that status id. The last button, id 7, is revealed without any flag check. Each button opens
 * ListByStatusActivity with the same id that its count used. The getjml tasks write their count
 * into the matching int field and show the label only when the count is nonzero. Every
 * onPostExecute runs on the main thread, so these field writes never race.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Hakakses;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class MenuProsesActivity extends AppCompatActivity {
    /**
     * Each button pairs with the tx label below it and the int count after that. Status ids 2 to 7
     * run in field order, from proses through setuju.
     */
    public Button btproses;
    public Button btverifikasi;
    public Button btdisposisi;
    public Button btlapangan;
    public Button btfinishing;
    public Button btsetuju;
    public TextView txproses;
    public TextView txverifikasi;
    public TextView txdisposisi;
    public TextView txlapangan;
    public TextView txfinishing;
    public TextView txsetuju;
    /**
     * These hold the count last received for each status and stay 0 when a fetch fails or has not
     * returned yet.
     */
    public int proses = 0;
    public int verifikasi = 0;
    public int disposisi = 0;
    public int lapangan = 0;
    public int finishing = 0;
    public int setuju = 0;
    /**
     * Set only when getakses gets a non-null response body.
     */
    public Hakakses hak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_proses);

        btproses = (Button) findViewById(R.id.menumenunggu);
        btverifikasi = (Button) findViewById(R.id.menuverifikasi);
        btdisposisi = (Button) findViewById(R.id.menudisposisi);
        btlapangan = (Button) findViewById(R.id.menulapangan);
        btfinishing = (Button) findViewById(R.id.menufinishing);
        btsetuju = (Button) findViewById(R.id.menusetuju);

        txproses = (TextView) findViewById(R.id.jmlproses);
        txverifikasi = (TextView) findViewById(R.id.jmlverifikasi);
        txdisposisi = (TextView) findViewById(R.id.jmldisposisi);
        txlapangan = (TextView) findViewById(R.id.jmllapangan);
        txfinishing = (TextView) findViewById(R.id.jmlfinishing);
        txsetuju = (TextView) findViewById(R.id.jmlsetuju);

        // Everything starts hidden, so if the rights request fails no button or count ever
        // appears.
        btproses.setVisibility(View.GONE);
        btverifikasi.setVisibility(View.GONE);
        btdisposisi.setVisibility(View.GONE);
        btlapangan.setVisibility(View.GONE);
        btfinishing.setVisibility(View.GONE);
        btsetuju.setVisibility(View.GONE);

        txproses.setVisibility(View.GONE);
        txverifikasi.setVisibility(View.GONE);
        txdisposisi.setVisibility(View.GONE);
        txlapangan.setVisibility(View.GONE);
        txfinishing.setVisibility(View.GONE);
        txsetuju.setVisibility(View.GONE);

        new getakses().execute();
    }


    /**
     * Fetches the current user's access flags, sending the session token the same way as the count
     * requests.
     */
    private class getakses extends AsyncTask<Void, Void, Hakakses> {
        private Hakakses result = new Hakakses();
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {
        }

        /**
         * Returns null on connection failure or on a 4xx or 5xx response. Other runtime exceptions
         * are not caught.
         */
        @Override
        protected Hakakses doInBackground(Void... params) {
            try {
                final String url =  "http://203.0.113.1:1234/user/myauth";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                HashMap<String,String> token = session.getUserDetails();
                Log.i("Test","Token Aktif : "+(token.get("token") != null));
                headers.add("Authorization",token.get("token"));
                HttpEntity<?> entity = new HttpEntity<Object>(headers);

                ResponseEntity<Hakakses> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<Hakakses>() {
                });
                return response.getBody();


            } catch (ResourceAccessException e1) {
                // Only connection failures are logged; both HTTP error branches return null
                // silently.
                Log.i("Test", "Terjadi eksepsi : "+e1);
                return null;
            }catch (HttpServerErrorException e1){
                return null;
            }catch (HttpClientErrorException e1){
                return null;
            }
        }

        @Override
        protected void onPostExecute(Hakakses result) {
            // A failed rights request shows one toast and leaves the whole menu hidden.
            if (result==null){
                Toast.makeText(getApplicationContext(),"Data tidak berhasil di Load",Toast.LENGTH_LONG).show();
            } else {
                hak = result;
                if(hak != null){

                    // Only a value of exactly 1 grants the item, so 0 or 2 leave the button hidden
                    // and start no count fetch for it. Under the default AsyncTask executor, the
                    // count tasks started here run one after another, not in parallel.
                    if(hak.getMenuwaitinglist() == 1){
                        new getjml(2).execute();
                        btproses.setVisibility(View.VISIBLE);

                        btproses.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(),ListByStatusActivity.class);
                                intent.putExtra("id",2);
                                startActivity(intent);
                            }
                        });

                    }
                    if(hak.getMenuverifikasidata() == 1){
                        new getjml(3).execute();
                        btverifikasi.setVisibility(View.VISIBLE);
                        btverifikasi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(),ListByStatusActivity.class);
                                intent.putExtra("id",3);
                                startActivity(intent);
                            }
                        });

                    }
                    if(hak.getMenudisposisi() == 1){
                        new getjml(4).execute();
                        btdisposisi.setVisibility(View.VISIBLE);
                        btdisposisi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(),ListByStatusActivity.class);
                                intent.putExtra("id",4);
                                startActivity(intent);
                            }
                        });
                    }
                    if(hak.getMenuverifikasilapangan() == 1){
                        new getjml(5).execute();
                        btlapangan.setVisibility(View.VISIBLE);
                        btlapangan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(),ListByStatusActivity.class);
                                intent.putExtra("id",5);
                                startActivity(intent);
                            }
                        });
                    }
                    // The getMenudisetujui flag controls btfinishing, which uses status id 6.
                    if(hak.getMenudisetujui() == 1){
                        new getjml(6).execute();
                        btfinishing.setVisibility(View.VISIBLE);
                        btfinishing.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(),ListByStatusActivity.class);
                                intent.putExtra("id",6);
                                startActivity(intent);
                            }
                        });
                    }

                    // This item has no rights check, so it appears whenever the rights request
                    // succeeds.
                    new getjml(7).execute();
                    btsetuju.setVisibility(View.VISIBLE);
                    btsetuju.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(),ListByStatusActivity.class);
                            intent.putExtra("id",7);
                            startActivity(intent);
                        }
                    });

                }

            }
        }
    }

    /**
     * Fetches one count. The id chosen at construction selects both the request path suffix and
     * the field and label that onPostExecute updates.
     */
    private class getjml extends AsyncTask<Void, Void, Integer> {
        int id;
        SessionManager session = new SessionManager(getApplicationContext());

        public getjml(int id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // The id is appended to the path, so new getjml(3) requests ".../itr/jml/3".
                final String url =  "http://203.0.113.1:1234/itr/jml/"+id;
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                HashMap<String,String> token = session.getUserDetails();
                Log.i("Test","Token Aktif : "+(token.get("token") != null));
                headers.add("Authorization",token.get("token"));
                HttpEntity<?> entity = new HttpEntity<Object>(headers);

                // The body is read as an Integer. An empty body gives null and therefore the
                // failure toast.
                ResponseEntity<Integer> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<Integer>() {
                });
                return response.getBody();


            } catch (ResourceAccessException e1) {
                Log.i("Test", "Terjadi eksepsi : "+e1);
                return null;
            }catch (HttpServerErrorException e1){
                return null;
            }catch (HttpClientErrorException e1){
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Each failed count task shows its own toast, so several failures stack several
            // toasts.
            if (result==null){
                Toast.makeText(getApplicationContext(),"Data tidak berhasil di Load",Toast.LENGTH_LONG).show();
            } else {
                // Ids 2 to 7 each update one field and one label, and any other id changes
                // nothing. For example, id 5 with a result of 4 sets lapangan to 4 and shows "4"
                // in txlapangan. A result of 0 stores 0 and leaves the label hidden.
                if(id==2){
                    proses = result;
                    // Unboxing is safe here because this branch runs only after the null check.
                    if(result != 0){
                        txproses.setText(result.toString());
                        txproses.setVisibility(View.VISIBLE);
                    }
                }
                if(id==3){
                    verifikasi = result;
                    if(result != 0){
                        txverifikasi.setText(result.toString());
                        txverifikasi.setVisibility(View.VISIBLE);
                    }
                }
                if(id==4){
                    disposisi = result;
                    if(result != 0){
                        txdisposisi.setText(result.toString());
                        txdisposisi.setVisibility(View.VISIBLE);
                    }
                }
                if(id==5){
                    lapangan = result;
                    if(result != 0){
                        txlapangan.setText(result.toString());
                        txlapangan.setVisibility(View.VISIBLE);
                    }
                }
                if(id==6){
                    finishing = result;
                    if(result != 0){
                        txfinishing.setText(result.toString());
                        txfinishing.setVisibility(View.VISIBLE);
                    }
                }
                if(id==7){
                    setuju = result;
                    if(result != 0){
                        txsetuju.setText(result.toString());
                        txsetuju.setVisibility(View.VISIBLE);
                    }
                }


            }
        }
    }
}
