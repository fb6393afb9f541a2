/*
 * Shows one news item fetched from the server by the id passed in the launching intent. onCreate
 * binds the views, reads the "id" extra and starts the getdata task. The task sends a GET with the
 * session token in the Authorization header. On success, onPostExecute writes the title, the HTML
 * content and the category name, then loads the item's images with Picasso. A 5xx, 401 or 403
 * response ends the session and opens LoginActivity, and any failed load shows a toast.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Berita;
import zalmelin.co.id.simtaru.entiti.Image;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Set;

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

public class BeritaActivity extends AppCompatActivity {
    /**
     * Record id from the "id" intent extra, appended to the request path; with no extras it stays
     * null and the path ends in the text null.
     */
    private String id;
    public ImageView foto;
    private TextView tittle,isi,tanggal,user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berita);
        foto = findViewById(R.id.gambarberita);
        tittle = findViewById(R.id.titleberita);
        isi =findViewById(R.id.isiberita);
        tanggal=findViewById(R.id.tanggalberita);
        user = findViewById(R.id.dibuatolehberita);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");

        }
        // The views are bound above before the task starts, so onPostExecute can write to them as
        // soon as data arrives.
        new BeritaActivity.getdata().execute();
    }

    private class getdata extends AsyncTask<Void, Void, Berita> {
        private Berita result = new Berita();
        /**
         * Built when the task is constructed in onCreate; it supplies the stored token and is
         * replaced on the logout paths.
         */
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Berita doInBackground(Void... params) {
            try {
                final String url = "http://203.0.113.10:1234/berita/"+id;
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();

                HashMap<String, String> user = session.getUserDetails();
                String token = user.get("token");
                Log.i("Test", "Token Aktif");
                // The stored token goes into the Authorization header exactly as saved, with no
                // scheme prefix added here.
                headers.add("Authorization", token);
                HttpEntity<?> entity = new HttpEntity<Object>(headers);
                ResponseEntity<Berita> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<Berita>() {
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
                // Only 401 and 403 log the user out; other 4xx codes are just logged, and every
                // branch returns null.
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
        protected void onPostExecute(Berita result) {

            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();

            } else {

                tittle.setText(result.getTitle());
                // The server sends the content as HTML, which is rendered to styled text rather
                // than shown as raw markup.
                isi.setText(Html.fromHtml(result.getKonten()));
                user.setText(result.getKategoriByIdkategori().getNama());
                Set<Image> im = result.getImagesById();
                // Every image in the set is loaded into the same foto view, each address formed by
                // appending the image's ket value to the image folder path.
                for (Image s : im){
                    String url = "http://203.0.113.10:8080/bs3container/potopermohonan/" + s.getKet();
                    Picasso.with(getApplicationContext()).load(url).into(foto);
                }


            }
        }
    }
}
