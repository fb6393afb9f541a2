/*
 * Adds a comment to one forum topic, whose id arrives as the String extra "id". Tapping save
 * disables the button and runs tambahkomentar in the background. It posts a Komentarforum linked
 * to Forum(id), carrying the typed text, the current time and the session "name" as both email and
 * author, with the session token as Authorization. onPostExecute always re-enables the button. It
 * then returns to FgdDetailActivity for the same id on success, or shows an error toast when the
 * task yields null. A 401 or 403 client error also logs the user out and opens the login screen.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Forum;
import zalmelin.co.id.simtaru.entiti.Komentarforum;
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

public class TambahKomentarForumActivity extends AppCompatActivity {
    /**
     * Read with getString, so the sender must put the id as a String; Integer.valueOf in the task
     * expects decimal digits.
     */
    String idbaru;
    private Button simpan;
    private EditText isi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_komentar_forum);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idbaru= extras.getString("id");
        }

        isi = (EditText) findViewById(R.id.komendiskusiisi);

        simpan= (Button) findViewById(R.id.komendiskusitambah);
        simpan.setOnClickListener(
                new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        // Disabling the button here keeps a second comment from being posted until
                        // onPostExecute turns it back on.
                        simpan.setEnabled(false);
                        new tambahkomentar().execute();
                    }
                }
        );

    }
    private class tambahkomentar extends AsyncTask<Void, Void, Komentarforum> {
        /**
         * Created with the task on the UI thread; it provides "name" and "token" for the request.
         */
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Komentarforum doInBackground(Void... params) {

            try {

                HashMap<String, String> user = session.getUserDetails();
                RestTemplate restTemplate = new RestTemplate();
                Komentarforum komentarForum=new Komentarforum();
                // The session "name" value fills the email field and, below, the Pengguna key.
                komentarForum.setEmail(user.get("name"));
                // The comment refers to its topic through a Forum built from the id alone.
                komentarForum.setForumByIdforum(new Forum(Integer.valueOf(idbaru)));
                komentarForum.setKet(isi.getText().toString());
                komentarForum.setTglkomentar(new Timestamp(System.currentTimeMillis()));

                komentarForum.setPenggunaByEmail(new Pengguna(user.get("name")));

                HttpHeaders headers = new HttpHeaders();
                headers.add("Authorization", user.get("token"));
                HttpEntity<Komentarforum> request = new HttpEntity<Komentarforum>(komentarForum, headers);
                // Only the response headers are read; the body is not used.
                HttpHeaders header = restTemplate.postForEntity("http://203.0.113.1:1234/komenforum", request, Komentarforum.class).getHeaders();
                String ids=header.getFirst("id");
                Log.i("Sukses", "Sukses");

                // The local object is returned, so non-null only means the POST did not throw.
                return komentarForum;
            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e) {

                // Any 5xx response clears the session, and the null result leads to the error
                // toast.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                return null;
            } catch (HttpClientErrorException e) {
                //Handle 401 Unauthorized response
                if(HttpStatus.UNAUTHORIZED == e.getStatusCode() ||HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    // A 401 or 403 clears the session and opens the login screen; other 4xx codes
                    // are only logged.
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
        protected void onPostExecute(Komentarforum komentarForum) {
            // Re-enabled before checking the result, so the user can retry after both failure and
            // success.
            simpan.setEnabled(true);

            if(komentarForum==null){
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            }
            else{
                Log.i("Test","Suskses Simpan : ");
                Toast.makeText(getApplicationContext(), "Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), FgdDetailActivity.class);
                // Passes the same String id back, so the detail screen opens for the topic just
                // commented on.
                intent.putExtra("id",idbaru);
                startActivity(intent);

            }

        }



    }
}
