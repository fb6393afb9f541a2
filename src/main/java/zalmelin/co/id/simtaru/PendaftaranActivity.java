/*
 * Registration screen that collects account details from eight text fields and checks on the main
 * thread that the two password entries match. It then posts a Pengguna built from the fields to a
 * register endpoint on a background AsyncTask. A non-null result from the task means the POST
 * returned normally, and onPostExecute then opens LoginActivity. Every handled failure returns
 * null, which shows a toast. A 401 or 403 also opens LoginActivity straight from the background
 * thread.
 */
package zalmelin.co.id.simtaru;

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

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class PendaftaranActivity extends AppCompatActivity {
    EditText username;
    EditText password;
    EditText rpassword;
    EditText fullname;
    EditText alamat;
    EditText ktp;
    EditText telp;
    EditText pekerjaan;

    Button daftar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendaftaran);
        username = (EditText) findViewById(R.id.daftaremail);
        password = (EditText) findViewById(R.id.daftarpassword);
        rpassword = (EditText) findViewById(R.id.daftarpassword2);
        fullname  = (EditText)findViewById(R.id.daftarnamalengkap);
        ktp  = (EditText)findViewById(R.id.daftarnoktp);
        alamat  = (EditText)findViewById(R.id.daftaralamatlengkap);
        telp  = (EditText)findViewById(R.id.daftarnotelp);
        pekerjaan  = (EditText)findViewById(R.id.daftarpekerjaan);
        daftar = (Button) findViewById(R.id.daftarkirim);




        daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact string comparison, so a trailing space in one field counts as a mismatch,
                // while two empty fields pass.
                if (!password.getText().toString().equals(rpassword.getText().toString())) {
                    Toast.makeText(PendaftaranActivity.this.getApplicationContext(), "Password dan ulangi password tidak sama... ", Toast.LENGTH_LONG).show();
                    // Returning here means the task never starts and nothing is sent.
                    return;
                }
                (new daftarkan()).execute();
            }
        });

    }
    /**
     * Opens a new instance of this same activity on top of the current one.
     */
    public void toregister(View view) {
        Intent intent = new Intent(this, PendaftaranActivity.class );
        startActivity(intent);
    }
    /**
     * Sends the registration and reports success as a non-null Pengguna; a null result stands for
     * every handled failure.
     */
    private class daftarkan extends AsyncTask<Void, Void, Pengguna> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Pengguna doInBackground(Void... params) {
            // The field values are read here, when the request is built, not when the button was
            // clicked.
            try {
                final String url = "http://203.0.113.1:1234/register";
                RestTemplate restTemplate = new RestTemplate();
                Pengguna pengguna = new Pengguna();
                pengguna.setEmail(username.getText().toString());
                pengguna.setPassword(password.getText().toString());
                pengguna.setEmail(username.getText().toString());
                pengguna.setAlamat(alamat.getText().toString());
                pengguna.setNama(fullname.getText().toString());
                pengguna.setNoktp(ktp.getText().toString());
                pengguna.setNotelp(telp.getText().toString());
                pengguna.setPekerjaan(pekerjaan.getText().toString());
                pengguna.setAlamat(alamat.getText().toString());

                HttpHeaders requestHeaders = new HttpHeaders();
                final HttpEntity<?> requestEntity = new HttpEntity<Object>(pengguna, requestHeaders);
                // With RestTemplate's default error handler, 4xx and 5xx responses throw the
                // exceptions caught below, so reaching the next line means a 2xx response.
                final ResponseEntity<Pengguna> responseEntity = restTemplate.postForEntity(url, requestEntity, Pengguna.class);
               final HttpHeaders headers = responseEntity.getHeaders();
                // Returns the locally built object, not the server's response body; only its
                // non-null value matters to onPostExecute.
                return pengguna;
            } catch(ResourceAccessException e) {
                Log.i("Test","Terjadi eksepsi : "+e);
                return null ;
            }catch(HttpServerErrorException e){
                // 5xx responses are neither logged nor shown; the user sees only the generic
                // failure toast.
                return null ;
            } catch (HttpClientErrorException e) {
               // For 401/403 the login screen opens, but null is still returned, so the failure
               // toast shows as well.
               if ((HttpStatus.UNAUTHORIZED == e.getStatusCode())||(HttpStatus.FORBIDDEN == e.getStatusCode()) )
               {
                   Intent accoun = new Intent(PendaftaranActivity.this.getApplicationContext(), LoginActivity.class);
                   startActivity(accoun);
               } else {

                   Log.i("Test","Terjadi eksepsi Client : "+e);
               }
                return null ;
            }

        }
        @Override
        protected void onPostExecute(final Pengguna result) {

            // Null covers the network, server and client error branches alike.
            if (result==null){
                Toast.makeText(PendaftaranActivity.this.getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            }else {
                // This activity is not finished here, so Back from the login screen returns to the
                // filled form.
                Intent accoun = new Intent(PendaftaranActivity.this.getApplicationContext(), LoginActivity.class);
                startActivity(accoun);
            }




        }


    }
}
