/*
 * Marks one permit application as needing revision and records why. The application id and the
 * user email come from the launching intent. Tapping the button starts updatepermohonan in the
 * background. It posts a Permohnan with revisi set to true, then posts a log entry whose text
 * joins pesanlog with the optional note, both with the session token as Authorization. On success
 * the UI thread starts getlistPenggunaOwn to fetch the "owner" users for the email. It sends each
 * of them a notifikasi push carrying the application id, then shows a toast and opens
 * PemprosesanITRActivity. A caught REST failure yields null and an error toast, and a 401 or 403
 * client error also logs the user out.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Logpermohonan;
import zalmelin.co.id.simtaru.entiti.Pengguna;
import zalmelin.co.id.simtaru.entiti.Permohnan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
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

public class SetRevisiActivity extends AppCompatActivity {

    private EditText catatan;
    private Button proses;
    /**
     * Application id from the "id" extra, sent as a string and parsed back to an int by the task;
     * Bundle.getInt gives 0 when the key is absent.
     */
    public int id;
    public int idstatus;
    public String teks;
    /**
     * Used as the last path segment of the owner lookup; if the extra is missing it stays null and
     * string concatenation puts the text "null" in the URL.
     */
    public String  email;
    public String url;
    public String pesanlog;

    /**
     * Text of the success toast, which is separate from pesanlog, the text sent in the log entry
     * and the notifications.
     */
    private String  pesan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_revisi);

        catatan = (EditText) findViewById(R.id.revisicatatan);
        proses = (Button) findViewById(R.id.revisibtn);
        Bundle bundle = getIntent().getExtras();
        // With no extras, id and idstatus stay 0 and teks and email stay null, and the button
        // still works with those values.
        if (bundle != null) {
            id = bundle.getInt("id");
            idstatus = bundle.getInt("idproses");
            teks=bundle.getString("teks");
            email= bundle.getString("email");
        }
        proses.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new task is created per tap because an AsyncTask instance can execute
                        // only once; the button is not disabled, so repeated taps each post again.
                        new updatepermohonan(Integer.toString(id)).execute();
                    }
                }
        );
        // Assigned after the listener is attached, but a click can only be handled after onCreate
        // returns, so the task sees these values.
        pesan="1 Permohonan untuk direvisi";
        pesanlog="Permohonan harap direvisi. ";
    }
    /**
     * Runs the revision POST and then the log POST in that order; an exception in the first skips
     * the second and makes the result null.
     */
    private class updatepermohonan extends AsyncTask<Void, Void, Permohnan> {

        /**
         * Built when the task is constructed on the UI thread, then read in doInBackground for the
         * token and user name.
         */
        SessionManager session = new SessionManager(getApplicationContext());
        String idbaru;
        String token;


        public updatepermohonan(String idbaru) {
            this.idbaru = idbaru;
        }

        public updatepermohonan(String idbaru, String token) {
            this.idbaru = idbaru;
            this.token = token;
        }


        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Permohnan doInBackground(Void... params) {

            try {


                RestTemplate restTemplate = new RestTemplate();
                Permohnan permohnan = new Permohnan();

                // idbaru always comes from Integer.toString, so this parse cannot fail.
                permohnan.setId(Integer.valueOf(idbaru));
                permohnan.setRevisi(true);

                // The session map supplies the "token" for both requests and the "name" recorded
                // as the log's user.
                HashMap<String, String> logdata = session.getUserDetails();
                HttpHeaders headers = new HttpHeaders();
                headers.add("Authorization", logdata.get("token"));
                HttpEntity<Permohnan> request = new HttpEntity<Permohnan>(permohnan, headers);
                // Only the response headers are kept; the "id" header is read just for logging.
                HttpHeaders header = restTemplate.postForEntity("http://203.0.113.1:1234/itr/revisi", request, Permohnan.class).getHeaders();
                String id_permohonan = header.getFirst("id");

                Log.i("Test", "Id laporan baru: " + id_permohonan);

                //POST  Log
                Log.i("Test", "ID BARU: " + idbaru);
                Logpermohonan logpermohonan = new Logpermohonan();
                // Links the log to the same application through a Permohnan built from the id
                // alone.
                logpermohonan.setPermohnanByIdpermohonan(new Permohnan(Integer.valueOf(idbaru)));
                logpermohonan.setUser(logdata.get("name"));
                logpermohonan.setWaktu(new Timestamp(System.currentTimeMillis()));
                String keterangan = "";
                // Only an exactly empty note is skipped; a note of spaces still adds the "Catatan"
                // part.
                if(!catatan.getText().toString().equalsIgnoreCase("")) {
                    keterangan=" Catatan : "+ catatan.getText().toString();
                }
                // With note "cek" the text is pesanlog, which already ends in a space, then " ",
                // then " Catatan : cek", giving three spaces before "Catatan"; with no note it is
                // pesanlog plus one space.
                logpermohonan.setKet(pesanlog + " " + keterangan);

                // If this POST throws, the method returns null and the user sees the error toast
                // even though the revision POST above has already succeeded.
                header = restTemplate.postForEntity("http://203.0.113.1:1234/logpermohonan", new HttpEntity<Logpermohonan>(logpermohonan, headers), Logpermohonan.class).getHeaders();

                // Returns the locally built object, not a server response, so non-null only means
                // both POSTs completed without an exception.
                return permohnan;
            } catch (ResourceAccessException e) {
                // Connection and I/O failures end up here and only produce the error toast.
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e) {
                //Handle 401 Unauthorized response
                if(HttpStatus.UNAUTHORIZED == e.getStatusCode() ||HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            } catch (HttpClientErrorException e) {
                //Handle 401 Unauthorized response
                if(HttpStatus.UNAUTHORIZED == e.getStatusCode() ||HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    // A 401 or 403 means the stored token was refused, so the session is cleared
                    // and the login screen is opened; other 4xx codes are just logged.
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
        }
        /**
         * Runs on the UI thread with doInBackground's result, where null stands for every caught
         * failure.
         */
        protected void onPostExecute(Permohnan permohnan) {
            if(permohnan==null){
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            }
            else{
                Log.i("Test","Suskses Simpan : ");

                token = FirebaseInstanceId.getInstance().getToken();
                // Passes "owner" as the role segment and the activity's email; the notifications
                // go out independently of the screen change below.
                new getlistPenggunaOwn(Integer.toString(id),"owner",email).execute();


                // The toast and navigation happen at once, without waiting for the owner lookup or
                // the pushes to finish.
                Toast.makeText(getApplicationContext(), pesan, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), PemprosesanITRActivity.class);
                // idbaru is the String form of id, so the next screen receives the id as a String
                // extra, not an int.
                intent.putExtra("id",idbaru);
                startActivity(intent);


            }

        }

    }

    /**
     * GETs the users for a role and email, then starts one notifikasi per returned user with
     * pesanlog as the message.
     */
    private class getlistPenggunaOwn extends AsyncTask<Void, Void, List<Pengguna>> {

        private List<Pengguna> result=new ArrayList<>();
        SessionManager session = new SessionManager(getApplicationContext());
        List<Pengguna> ver = new ArrayList<>();
        String urls="";
        String email="";
        String idbaru;
        public getlistPenggunaOwn(String idbaru,String urls,String email) {

            this.idbaru=idbaru;
            this.urls=urls;
            this.email=email;
        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected List<Pengguna> doInBackground(Void... voids) {
            try {
                RestTemplate template=new RestTemplate();
                // With urls "owner" and email "x" the path ends in user/owner/x.
                String url="http://203.0.113.1:1234/user/"+urls+"/"+email;
                List<Pengguna> list = new ArrayList<Pengguna>();
                HttpHeaders headers = new HttpHeaders();
                HashMap<String, String> logdata = session.getUserDetails();
                Log.i("Test","Token Aktif");
                headers.add("Authorization",logdata.get("token"));
                HttpEntity<String> request = new HttpEntity<String>(headers);
                // The anonymous ParameterizedTypeReference keeps the generic type, so the JSON
                // body is read as a List of Pengguna instead of raw maps.
                ResponseEntity<List<Pengguna>> response = template.exchange(url, HttpMethod.GET, request, new ParameterizedTypeReference<List<Pengguna>>() {});
                list = response.getBody();
                return list;
            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
            } catch (HttpServerErrorException e) {

                // Any 5xx response here logs the user out, without checking the status code.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            } catch (HttpClientErrorException e) {
                //Handle 401 Unauthorized response
                if(HttpStatus.UNAUTHORIZED == e.getStatusCode() ||HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                }
            } catch (NullPointerException e) {
                // A NullPointerException anywhere in the request is also treated as a lost
                // session.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }
            // Every caught failure falls through to here, so no notifications are sent.
            return null;
        }

        @Override
        protected void onPostExecute(List<Pengguna> listmaster) {
            // Null means the lookup failed; an empty list simply sends nothing.
            if (listmaster!= null) {
                for (Pengguna pg: listmaster){
                    // Each user's token gets its own request, with jenis 1 and the application id
                    // as data.
                    new notifikasi(pesanlog, pg.getToken(), idbaru, 1).execute();

                }
            }

        }
    }


    /**
     * Sends one push message to a single device token through the FCM HTTP send endpoint.
     */
    private class notifikasi extends AsyncTask<Void, Void, Void> {

        String pesan;
        String token;
        String iditr;
        int jenis;
        public notifikasi(String pesan, String token, String  iditr, int jenis) {
            this.pesan = pesan;
            this.token = token;
            this.iditr = iditr;
            this.jenis=jenis;
        }

        @Override
        protected Void doInBackground(Void... voids){
            try {
                URL url = new URL("https://fcm.googleapis.com/fcm/send");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Authorization", "key=YOUR_FCM_SERVER_KEY");
                conn.setRequestProperty("Content-Type","application/json");
                // The body has the form {"to": token, "notification": {"title", "body"}, "data":
                // {"iditr", "jenis"}}.
                JSONObject json=new JSONObject();
                json.put("to",token);
                Log.e("Test", "TOken notifikasi firebase: " + token);
                JSONObject notification = new JSONObject();
                notification.put("title","Batang S3");
                notification.put("body",pesan);


                JSONObject data = new JSONObject();
                data.put("iditr", iditr);
                data.put("jenis", jenis);

                json.put("notification", notification);
                json.put("data", data);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(json.toString());
                // The writer is flushed so the JSON is fully written before the response is
                // requested.
                wr.flush();

                // Reading the input stream makes the request complete; for an error status
                // HttpURLConnection throws an IOException, which the generic catch below logs.
                conn.getInputStream();

            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
            } catch (HttpServerErrorException e) {

            } catch (Exception e) {
                // Every failure is only logged, so one failed push does not stop the pushes to
                // other users.
                Log.i("Test", "Terjadi eksepsi : " + e);
            }
            return null;
        }

    }



}
