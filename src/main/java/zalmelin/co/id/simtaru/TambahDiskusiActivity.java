/*
 * Creates a new forum discussion topic from a title field and a body field. Tapping the button
 * runs tambahdiskusi in the background. It posts a Forum holding the session user's email as
 * author, the body as ket, the title as topik and the current time, with the session token in the
 * Authorization header. A returned object opens the fgd screen, and null shows an error toast; a
 * 401 or 403 client error also logs the user out.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Forum;
import zalmelin.co.id.simtaru.entiti.Pengguna;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Timestamp;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class TambahDiskusiActivity extends AppCompatActivity {

    private EditText judul,isi;
    private Button tambah;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_diskusi);
        judul= (EditText) findViewById(R.id.tambahdiskusijudul);
        isi= (EditText) findViewById(R.id.tambahdiskusiisi);
        tambah= (Button) findViewById(R.id.tambahdiskusitambah);
        tambah.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button stays enabled, so each tap starts its own task and its own
                        // POST.
                        new tambahdiskusi().execute();
                    }
                }
        );
    }
    private class tambahdiskusi extends AsyncTask<Void, Void, Forum> {
        String idbaru;
        /**
         * Created with the task on the UI thread; it supplies the "email" and "token" used in the
         * request.
         */
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Forum doInBackground(Void... params) {
            try {
                RestTemplate restTemplate = new RestTemplate();
                Forum forum=new Forum();
                HashMap<String, String> user = session.getUserDetails();
                // The author is referred to only by an email key wrapped in a Pengguna.
                forum.setPenggunaByEmail(new Pengguna(user.get("email")));
                forum.setKet(isi.getText().toString());
                forum.setTopik(judul.getText().toString());
                forum.setTglbuat(new Timestamp(System.currentTimeMillis()));

                HttpHeaders headers = new HttpHeaders();
                headers.add("Authorization", user.get("token"));
                HttpEntity<Forum> request = new HttpEntity<Forum>(forum, headers);
                // Only response headers are used; the new topic's "id" header is stored in idbaru
                // and logged.
                HttpHeaders header = restTemplate.postForEntity("http://203.0.113.1:1234/forum", request, Forum.class).getHeaders();
                String ids=header.getFirst("id");
                Log.i("Test", "Id laporan baru: " + ids);
                idbaru=header.getFirst("id");
                Log.i("Test", "ID BARU: " + idbaru);
                // The local Forum is returned, so non-null only means the POST did not throw.
                return forum;
            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e) {
                // Server errors return null with no logging, so the user only sees the error
                // toast.
                return null;
            } catch (HttpClientErrorException e) {
                //Handle 401 Unauthorized response
                if(HttpStatus.UNAUTHORIZED == e.getStatusCode() ||HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    // A refused token clears the session and opens the login screen; other 4xx
                    // codes are just logged.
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
        protected void onPostExecute(Forum forum) {
            if(forum==null){
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            }
            else{
                // The topic list opens without extras once the POST succeeds.
                Intent intent = new Intent(getApplicationContext(), fgd.class);
                startActivity(intent);
            }

        } }
}
