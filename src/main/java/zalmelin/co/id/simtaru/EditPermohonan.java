/*
 * Edits an existing land-use request (Permohnan) and saves it back. Loading runs as a chain of
 * three tasks: getdata fetches the record, fills the text fields and keeps its village and status
 * ids; getstatustanah then fills and preselects the status spinner; getlistdesa then does the same
 * for the village spinner. tambah starts kirimpermohonan, which copies the form into the loaded
 * record, maps the spinner positions back to entity ids, posts the update and then posts a log
 * entry. Each request sends the session token, and rejected authorization ends the session and
 * opens the login screen.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Logpermohonan;
import zalmelin.co.id.simtaru.entiti.Permohnan;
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
import org.springframework.web.client.RestTemplate;

public class EditPermohonan extends AppCompatActivity {
    EditText saatini, rencana, luas, satuan, almat;
    /**
     * Starts as an empty Permohnan and is replaced by the loaded record, or by null when loading
     * fails; kirimpermohonan edits and posts whatever object it holds.
     */
    Permohnan result = new Permohnan();
    private String id;
    Spinner spinner, spinnerstatustanah;
    /**
     * Villages in server order; a position in the village spinner indexes this list because
     * namadesa is built in the same order.
     */
    List<Villages> ds = new ArrayList<Villages>();
    ArrayList<String> namadesa;
    /**
     * Village id and status id of the loaded record, kept until the lists arrive so the spinners
     * can be preselected.
     */
    String desaterpilih;
    int statuspilih;
    List<Statustanah> st = new ArrayList<Statustanah>();
    ArrayList<String> Stattanah;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_permohonan);
        spinner = (Spinner) findViewById(R.id.tambahitrdesa);
        spinnerstatustanah = (Spinner) findViewById(R.id.tambahitrstatustanah);
        almat = findViewById(R.id.tambahitralamat);
        luas = findViewById(R.id.tambahitrluas);
        satuan = findViewById(R.id.tambahitrsatuan);
        rencana = findViewById(R.id.tambahitrrencan);
        saatini = findViewById(R.id.tambahitrsaatini);
        namadesa = new ArrayList<String>();
        Stattanah = new ArrayList<String>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");

        }
        // Starts the chain getdata, getstatustanah, getlistdesa; each task is started from the
        // previous one's onPostExecute, so a failure at any step leaves the later spinners empty.
        new getdata().execute();
    }

    /**
     * Opens the detail screen with no extras attached.
     */
    public void toregister(View view) {
        Intent i = new Intent(this, DetailITRActivity.class);
        startActivity(i);

    }
    /**
     * Saves the form; the spinner positions it reads map to ids only after both lists have loaded.
     */
    public void tambah (View view){
        new kirimpermohonan().execute();
    }


    private class getdata extends AsyncTask<Void, Void, Permohnan> {
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Permohnan doInBackground(Void... params) {
            try {
                // The request id is appended to the path; with no extras it is the text null.
                final String url = "http://203.0.113.10:1234/itr/" + id;
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();

                HashMap<String, String> user = session.getUserDetails();
                String token = user.get("token");
                Log.i("Test", "Token Aktif");
                headers.add("Authorization", token);
                HttpEntity<?> entity = new HttpEntity<Object>(headers);
                ResponseEntity<Permohnan> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<Permohnan>() {
                });
                return response.getBody();
            } catch (ResourceAccessException a) {
                Log.i("Test", "Terjadi eksepsi : " + a);
                return null;
            } catch (HttpServerErrorException httpEx) {
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                return null;
            } catch (HttpClientErrorException ex) {
                if (HttpStatus.UNAUTHORIZED == ex.getStatusCode() || HttpStatus.FORBIDDEN == ex.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + ex);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);

                } else {
                    Log.i("Test", "Autorisasi ditolak : " + ex);
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Permohnan r) {
            // Stored even when null; a later save then hits the NullPointerException catch in
            // kirimpermohonan and shows the save-failure toast.
            result = r;

            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();

            } else {
                saatini.setText(r.getPenggunaansekarang());
                rencana.setText(r.getRencanapenggunaan());
                // The area is shown as its toString text; on save it is parsed back with
                // Double.parseDouble.
                luas.setText(r.getLuas().toString());
                almat.setText(r.getAlamat());
                satuan.setText(r.getSatuanluas());
                // Only the ids are kept; the spinners are selected by matching them once their
                // lists load.
                desaterpilih = r.getVillagesByDesa().getId();
                statuspilih = r.getStatustanahByStatustanah().getId();
                satuan.setText(r.getSatuanluas());
                // The status list is fetched only after the record is shown, so statuspilih is
                // already set when the selection is searched.
                new getstatustanah().execute();

            }
        }
    }


    private class getstatustanah extends AsyncTask<Void, Void, List<Statustanah>> {
        private List<Statustanah> result = new ArrayList<Statustanah>();
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<Statustanah> doInBackground(Void... params) {
            try {
                final String url = "http://203.0.113.10:1234/statustanah";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();

                HashMap<String, String> user = session.getUserDetails();
                String token = user.get("token");
                Log.i("Test", "Token Aktif");
                headers.add("Authorization", token);
                HttpEntity<?> entity = new HttpEntity<Object>(headers);
                ResponseEntity<List<Statustanah>> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<List<Statustanah>>() {
                });
                return response.getBody();
            } catch (ResourceAccessException a) {
                Log.i("Test", "Terjadi eksepsi : " + a);
                return null;
            } catch (HttpServerErrorException httpEx) {

                return null;
            } catch (HttpClientErrorException ex) {
                if (HttpStatus.UNAUTHORIZED == ex.getStatusCode() || HttpStatus.FORBIDDEN == ex.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + ex);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);

                } else {
                    Log.i("Test", "Autorisasi ditolak : " + ex);
                }
                return null;
            } catch (NullPointerException e) {
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Statustanah> result) {
            if (result != null) {
                 st =result;
                for (Statustanah a : result
                        ) {
                    // Labels are appended in the same order as st, so spinner position n names
                    // st.get(n).
                    Stattanah.add(a.getKet());

                }
                // position of the stored land status in the list
                int j =0;
                // Linear search: for ids 1, 2, 3 and statuspilih 2 the loop breaks with j = 1;
                // with no match, j ends equal to the list size.
                for (Statustanah  p :st){
                    if (p.getId()==statuspilih){
                        break;
                    }
                    j++;

                }


                spinnerstatustanah.setAdapter(new ArrayAdapter<String>(EditPermohonan.this, android.R.layout.simple_spinner_dropdown_item, Stattanah));
                spinnerstatustanah.setSelection(j);
                // Villages are fetched only after the status spinner is set, so a failed status
                // load also leaves the village spinner empty.
                new getlistdesa().execute();


            }
        }
    }

    private class getlistdesa extends AsyncTask<Void, Void, List<Villages>> {
        private List<Villages> result = new ArrayList<Villages>();
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<Villages> doInBackground(Void... params) {
            try {
                final String url = "http://203.0.113.10:1234/desa";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();

                HashMap<String, String> user = session.getUserDetails();
                String token = user.get("token");
                Log.i("Test", "Token Aktif");
                headers.add("Authorization", token);
                HttpEntity<?> entity = new HttpEntity<Object>(headers);
                ResponseEntity<List<Villages>> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<List<Villages>>() {
                });
                return response.getBody();
            } catch (ResourceAccessException a) {
                Log.i("Test", "Terjadi eksepsi : " + a);
                return null;
            } catch (HttpServerErrorException httpEx) {

                return null;
            } catch (HttpClientErrorException ex) {
                if (HttpStatus.UNAUTHORIZED == ex.getStatusCode() || HttpStatus.FORBIDDEN == ex.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + ex);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);

                } else {
                    Log.i("Test", "Autorisasi ditolak : " + ex);
                }
                return null;
            } catch (NullPointerException e) {
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Villages> result) {
            if (result != null) {
                ds =result;
                for (Villages a :result
                        ) {
                    // Each label is the district name, then " | DESA/KEL. ", then the village
                    // name, in the same order as ds.
                    namadesa.add(a.getDistrictsByDistrictId().getName()+" | DESA/KEL. "+a.getName());
                }
                // position of the stored village in the list
                int j =0;

                // Ids are compared ignoring case; when none matches desaterpilih, j ends at
                // ds.size().
                for (Villages as : ds){
                    if (as.getId().equalsIgnoreCase(desaterpilih))
                        break;
                    j++;
                }
                // Logs the list size next to the found index; equal values mean the stored village
                // was not found in the list.
                Log.e("cek ", "jumlah data "+ ds.size()+" idex " + j);
                spinner.setAdapter(new ArrayAdapter<String>(EditPermohonan.this, android.R.layout.simple_spinner_dropdown_item, namadesa));
                spinner.setSelection(j);




            }
        }
    }


    private class kirimpermohonan extends AsyncTask<Void, Void, Permohnan> {
        SessionManager session = new SessionManager(getApplicationContext());
        String idbaru;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Permohnan doInBackground(Void... params) {
            try {

                final String url = "http://203.0.113.10:1234/itr/update";
                RestTemplate restTemplate = new RestTemplate();
                // pb is the same object as result, not a copy, so the form values below overwrite
                // the loaded record in memory, and the log entry further down refers to the edited
                // record.
                Permohnan pb = result;
                // Parsing happens before any request, so an invalid area stops the save before
                // anything is sent.
                pb.setLuas(Double.parseDouble(luas.getText().toString()));
                pb.setSatuanluas(satuan.getText().toString());
                int pos = spinner.getSelectedItemPosition();
                // The selected position picks the entity from ds, and only its id is sent, wrapped
                // in a new Villages.
                pb.setVillagesByDesa(new Villages(ds.get(pos).getId()));
                pb.setAlamat(almat.getText().toString());
                int poss = spinnerstatustanah.getSelectedItemPosition();
                // The same position-to-id mapping is used for the land status, through st.
                pb.setStatustanahByStatustanah(new Statustanah(st.get(poss).getId()));
                pb.setPenggunaansekarang(saatini.getText().toString());
                pb.setRencanapenggunaan(rencana.getText().toString());

                HashMap<String, String> user = session.getUserDetails();
                HttpHeaders headers = new HttpHeaders();
                String token = user.get("token");
                headers.add("Authorization", token);
                HttpEntity<?> entity = new HttpEntity<Object>(pb,headers);
                ResponseEntity<Permohnan> p ;

                // The update is posted first; a failed post throws into the catches below, so the
                // log request runs only after a successful update.
                p =restTemplate.postForEntity(url, entity, Permohnan.class);
                HttpHeaders hasil= p.getHeaders();
                idbaru =hasil.getFirst("id");
                Logpermohonan lp = new Logpermohonan();
                lp.setPermohnanByIdpermohonan(result);
                lp.setUser(user.get("name"));
                // The log time comes from the device clock at the moment of saving.
                Timestamp stamp = new Timestamp(System.currentTimeMillis());
                lp.setWaktu(stamp);
                lp.setKet("Edit Permohonan ");
                ResponseEntity<Logpermohonan> l = restTemplate.postForEntity("http://203.0.113.10:1234/logpermohonan", new HttpEntity<Object>(lp,headers), Logpermohonan.class);
                hasil = l.getHeaders();

                // Returns the edited record, whose id onPostExecute passes to the detail screen.
                return pb;
            } catch (ResourceAccessException a) {
                Log.i("Test", "Terjadi eksepsi : " + a);
                return null;
            } catch (HttpServerErrorException httpEx) {

                return null;
            } catch (HttpClientErrorException ex) {
                if (HttpStatus.UNAUTHORIZED == ex.getStatusCode() || HttpStatus.FORBIDDEN == ex.getStatusCode()) {
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + ex);
                }
                return null;

            } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ex) {
                // an empty or mistyped area, or a form whose data or lists did not load
                Log.i("Test", "Data belum lengkap : " + ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Permohnan result) {
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();

            } else {
                Log.i("Test", "Suskses Simpan : ");
                Toast.makeText(getApplicationContext(), "Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG).show();
                Intent i = new Intent(getApplicationContext(), DetailITRActivity.class);
                // The record id is passed as a string under the key id, the same form in which
                // this activity receives its own id.
                i.putExtra("id", Integer.toString(result.getId()));
                startActivity(i);

            }

        }
    }
}
