/*
 * Form for creating an individual ITR request. On start, two background tasks fetch the village
 * list and the land-status list with the session token and fill two spinners. tambah runs
 * kirimpermohonan, which reads the fields and maps the spinner positions back to the fetched lists
 * ds and st. It then posts the request, reads the new id from the "id" response header, posts a
 * log entry and opens DetailITRActivity with that id. Labels are added in the same order as the
 * fetched lists, so spinner position i always means list element i.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Logpermohonan;
import zalmelin.co.id.simtaru.entiti.Pengguna;
import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Statuspermohonan;
import zalmelin.co.id.simtaru.entiti.Statustanah;
import zalmelin.co.id.simtaru.entiti.Villages;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Timestamp;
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
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class TmbahITRperseoranganActivity extends AppCompatActivity {
    /**
     * Spinner labels for villages, kept in the same order as ds.
     */
    ArrayList<String> namadesa;
    /**
     * Spinner labels for land status, kept in the same order as st.
     */
    ArrayList<String> Stattanah;
    Spinner spinner;
    Spinner spinnerstatustanah;
    EditText almat, luas, satuan, rencana, saatini;
    /**
     * Empty until the fetch succeeds, then replaced by the server's lists. kirimpermohonan indexes
     * them by spinner position.
     */
    List<Villages> ds = new ArrayList<Villages>();
    List<Statustanah> st = new ArrayList<Statustanah>();
    String idbaru;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmbah_itrperseorangan);
        spinner = (Spinner)findViewById(R.id.tambahitrdesa);
        spinnerstatustanah=(Spinner)findViewById(R.id.tambahitrstatustanah);
        almat=(EditText)findViewById(R.id.tambahitralamat);
        luas=(EditText)findViewById(R.id.tambahitrluas);
        satuan=(EditText)findViewById(R.id.tambahitrsatuan);
        rencana=(EditText)findViewById(R.id.tambahitrrencan);
        saatini=(EditText)findViewById(R.id.tambahitrsaatini);
        namadesa = new ArrayList<String>();
        Stattanah = new ArrayList<String>();
        // The two tasks are independent; each fills its own spinner, so the order in which they
        // finish doesn't matter.
        new getlistdesa().execute();
        new getstatustanah().execute();

    }
    public void toregister(View view)
    {
        startActivity(new Intent(this, DetailITRActivity.class));
    }
    /**
     * Each submit builds a new task, because an AsyncTask instance can run only once.
     */
    public void tambah(View view)
    {
        new kirimpermohonan().execute();
    }


    private class getlistdesa extends AsyncTask<Void, Void, List<Villages>> {
        private List<Villages> result = new ArrayList<Villages>();
        SessionManager session = new SessionManager(getApplicationContext());
        protected void onPreExecute() {

        }

        @Override
        protected List<Villages> doInBackground(Void... params) {
            try {

                // The URL for making the request
                final String url = "http://203.0.113.10:1234/desa";
                // Create a new RestTemplate instance
                RestTemplate restTemplate = new RestTemplate();

                // Make the HTTP GET request to the url
                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                String token =user.get("token");
                Log.i("Test","Token Aktif");
                requestHeaders.add("Authorization", token);
                HttpEntity<List<String>> requestEntity = new HttpEntity<List<String>>(requestHeaders);
                // exchange with a ParameterizedTypeReference keeps the generic type
                // List<Villages>, so the JSON elements are converted to Villages objects rather
                // than plain maps.
                ResponseEntity<List<Villages>> response = restTemplate.exchange(url, HttpMethod.GET,
                        requestEntity, new ParameterizedTypeReference<List<Villages>>() {
                        });
                // The body can be null for an empty response; onPostExecute then leaves the
                // spinner empty.
                return response.getBody();

            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException es) {
                return null;
            } catch (HttpClientErrorException ea) {
                // Both 401 and 403 count as an invalid session: the user is logged out and sent to
                // LoginActivity. Other client errors are only logged.
                if (HttpStatus.UNAUTHORIZED == ea.getStatusCode() || HttpStatus.FORBIDDEN == ea.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + ea);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent a = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(a);
                } else {
                    Log.i("Test", "Autorisasi ditolak : " + ea);
                }
                return null;
            } catch (NullPointerException en) {
                // Any NullPointerException while building or sending the request is handled like a
                // rejected token.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent a = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(a);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Villages> result) {
            if (result != null) {
                ds = result;
                for (Villages code : result) {
                    // The label is the district name, then " | DESA/KEL. ", then the village name,
                    // for example "Kota | DESA/KEL. Baru". The label is only shown; selection uses
                    // the position.
                    namadesa.add(code.getDistrictsByDistrictId().getName() + " | DESA/KEL. " + code.getName());
                }
                // The adapter wraps namadesa directly. This runs once per fetch, and onCreate
                // starts only one fetch.
                spinner.setAdapter(new ArrayAdapter<String>(TmbahITRperseoranganActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, namadesa));

            }

        }

    }


    private class getstatustanah extends AsyncTask<Void, Void, List<Statustanah>> {
        private List<Statustanah> result = new ArrayList<Statustanah>();
        SessionManager session = new SessionManager(getApplicationContext());
        protected void onPreExecute() {

        }

        @Override
        protected List<Statustanah> doInBackground(Void... params) {
            try {

                // The URL for making the request
                final String url = "http://203.0.113.10:1234/statustanah";
                // Create a new RestTemplate instance
                RestTemplate restTemplate = new RestTemplate();

                // Make the HTTP GET request to the url
                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                String token =user.get("token");
                Log.i("Test","Token Aktif");
                requestHeaders.add("Authorization", token);
                HttpEntity<List<String>> requestEntity = new HttpEntity<List<String>>(requestHeaders);
                // Same generic-type handling as the village request, here for Statustanah
                // elements.
                ResponseEntity<List<Statustanah>> response = restTemplate.exchange(url, HttpMethod.GET,
                        requestEntity, new ParameterizedTypeReference<List<Statustanah>>() {
                        });
                return response.getBody();

            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException es) {
                return null;
            } catch (HttpClientErrorException ea) {
                if (HttpStatus.UNAUTHORIZED == ea.getStatusCode() || HttpStatus.FORBIDDEN == ea.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + ea);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent a = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(a);
                } else {
                    Log.i("Test", "Autorisasi ditolak : " + ea);
                }
                return null;
            } catch (NullPointerException en) {
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent a = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(a);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Statustanah> result) {
            if (result != null) {
                // Stored in place of st so that spinner positions line up with the list, just as
                // ds does for villages.
                st = result;
                for (Statustanah code : result) {
                    Stattanah.add(code.getKet());
                }
                spinnerstatustanah.setAdapter(new ArrayAdapter<String>(TmbahITRperseoranganActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, Stattanah));

            }

        }

    }


    private class kirimpermohonan extends AsyncTask<Void, Void, Permohnan> {
        SessionManager session = new SessionManager(getApplicationContext());
        String idbaru;
        protected void onPreExecute() {

        }

        @Override
        protected Permohnan doInBackground(Void... params) {
            try {

                // The URL for making the request
                final String url = "http://203.0.113.10:1234/itr";
                // Create a new RestTemplate instance
                RestTemplate restTemplate = new RestTemplate();

                Permohnan permohnan= new Permohnan();
                permohnan.setNpwp(null);
                java.util.Date dt = new java.util.Date();
                permohnan.setTanggal(new java.sql.Date(dt.getTime()));
                // An empty or non-numeric area makes parseDouble throw NumberFormatException,
                // which the last catch turns into a failure toast.
                permohnan.setLuas(Double.parseDouble(luas.getText().toString()));
                permohnan.setSatuanluas(satuan.getText().toString());
                // With an empty spinner the position is -1, so ds.get throws
                // IndexOutOfBoundsException. The same catch handles it.
                int pos = spinner.getSelectedItemPosition();
                // Only the id of the selected village is sent, wrapped in a new Villages object.
                permohnan.setVillagesByDesa(new Villages(ds.get(pos).getId()));
                permohnan.setAlamat(almat.getText().toString());
                int pos2 = spinnerstatustanah.getSelectedItemPosition();
                permohnan.setStatustanahByStatustanah(new Statustanah(st.get(pos2).getId()));
                permohnan.setPenggunaansekarang(saatini.getText().toString());
                permohnan.setRencanapenggunaan(rencana.getText().toString());
                HashMap<String, String> user = session.getUserDetails();
                // The applicant is identified by the email stored in the session.
                permohnan.setPenggunaByIdpengguna(new Pengguna(user.get("email")));
                permohnan.setPerusahaanByNpwp(null);
                permohnan.setLatititude(0.0);
                permohnan.setLongitude(0.0);
                // Status id 1 is sent for every new request, together with zero coordinates.
                permohnan.setStatuspermohonanByStatus(new Statuspermohonan(1));

                HttpHeaders requestHeaders = new HttpHeaders();
                String token =user.get("token");
                requestHeaders.add("Authorization", token);
                HttpEntity<Permohnan> requestEntity = new HttpEntity<Permohnan>(permohnan, requestHeaders);

                // This local hides the task's idbaru field, so the next lines use this.idbaru
                // explicitly.
                ResponseEntity<Permohnan> idbaru = restTemplate.postForEntity(url, requestEntity, Permohnan.class);
                // The HTTP header
                HttpHeaders headers = idbaru.getHeaders();
                String raw_id = headers.getFirst("id");
                Log.i("Test","Id laporan baru: "+headers.getFirst("id"));

                // The new id comes only from the "id" response header. If the header is missing,
                // Integer.valueOf below throws NumberFormatException and the task reports failure
                // even though the server accepted the request.
                this.idbaru=headers.getFirst("id");
                Log.i("Test","ID BARU: "+this.idbaru);
                final String urllog = "http://203.0.113.10:1234/logpermohonan";
                Logpermohonan log=new Logpermohonan();
                log.setPermohnanByIdpermohonan(new Permohnan(Integer.valueOf(this.idbaru)));
                log.setUser(user.get("name"));
                log.setWaktu(new Timestamp(System.currentTimeMillis()));
                log.setKet("Membuat Permohonan Baru");
                // the application is stored: a failed log does not make it fail
                try {
                    // RestClientException is the parent of the HTTP and access exceptions, so any
                    // failure of the log post is swallowed here and never reaches the logout
                    // handling below.
                    ResponseEntity<Logpermohonan> idbarulog = restTemplate.postForEntity(urllog, new HttpEntity<Logpermohonan>(log, requestHeaders), Logpermohonan.class);
                    HttpHeaders headerslog = idbarulog.getHeaders();
                } catch (RestClientException e) {
                    Log.i("Test", "Log tidak berhasil disimpan : " + e);
                }

                // Returns the locally built object, not the server's response body. onPostExecute
                // only checks it for null.
                return permohnan;


            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException es) {
                return null;
            } catch (HttpClientErrorException ec) {

                // 401 or 403 logs the user out and opens LoginActivity. The null result still
                // shows the failure toast.
                if (HttpStatus.UNAUTHORIZED == ec.getStatusCode() || HttpStatus.FORBIDDEN == ec.getStatusCode()) {
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent a = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(a);
                } else Log.i("Test", "Terjadi eksepsi Client : " + ec);
                return null;
            } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
                // an empty or mistyped area, or lists that did not load
                Log.i("Test", "Data belum lengkap : " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Permohnan result) {
            if (result == null) {
                Toast toast = Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Log.i("Test", "Suskses Simpan : ");
                Toast toast = Toast.makeText(getApplicationContext(), "Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG);
                toast.show();
                Intent a = new Intent(getApplicationContext(), DetailITRActivity.class);
                // idbaru here is the task field set from the response header, not the activity's
                // field.
                a.putExtra("id", idbaru);
                startActivity(a);
            }
        }

    }
}
