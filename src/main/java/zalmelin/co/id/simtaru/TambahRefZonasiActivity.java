/*
 * Lets the user enter a description and posts it as a new Refkeputusan record. On success it
 * returns result code 2 to the caller and finishes; any failure shows a toast and keeps the form
 * open.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Refkeputusan;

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

public class TambahRefZonasiActivity extends AppCompatActivity {
Button tambah;
    EditText ket;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_ref_zonasi);
        tambah=(Button)findViewById(R.id.tambahzonasiproses);
        ket=(EditText)findViewById(R.id.tambahzonasiket);
        // Each tap starts a new task, so repeated taps post the text again.
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new tambahkan().execute();
            }
        });
    }
    /**
     * Posts a Refkeputusan that holds only the entered text, with no Authorization header. It
     * returns the local object on success and null after a connection, server or client error.
     */
    private class tambahkan extends AsyncTask<Void, Void, Refkeputusan> {
        SessionManager session = new SessionManager(getApplicationContext());
          @Override
        protected void onPreExecute() {
        }
        @Override
        protected Refkeputusan doInBackground(Void... params) {
            try {

                RestTemplate restTemplate= new RestTemplate();
                Refkeputusan zonasi=new Refkeputusan();
                zonasi.setKet(ket.getText().toString());
                HttpHeaders requestHeaders = new HttpHeaders();
                HttpEntity<Refkeputusan> requestEntity = new HttpEntity<Refkeputusan>(zonasi,requestHeaders);
                String url="http://203.0.113.10:1234/refkeputusan";
                // Success means postForEntity returned without throwing; the response body is not
                // read.
                ResponseEntity<Refkeputusan> response1 = restTemplate.postForEntity(url, requestEntity, Refkeputusan.class);
                HttpHeaders responseHeaders = response1.getHeaders();
                return zonasi;
            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : "+e);
                return null;
            }
            catch (HttpServerErrorException e) {
                Log.e("Terjadi Error :","masalah :"+e);
                return null;
            }
            catch (HttpClientErrorException e) {
                // On 401 or 403 the login screen is opened; other client errors are only logged,
                // and every caught error leads to the failure toast.
                if (HttpStatus.UNAUTHORIZED==e.getStatusCode() || HttpStatus.FORBIDDEN==e.getStatusCode()) {
                    Intent toMain = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(toMain);
                }
                else {  Log.i("Test", "Terjadi eksepsi Client : "+e); }
                return null;
            }
        }
        @Override
        protected void onPostExecute(Refkeputusan zonasi) {
            if (zonasi==null){
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getApplicationContext(), "Data Refkeputusan Berhasil disimpan.. ",Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // Result code 2 signals a saved record to the calling activity.
                setResult(2, intent);
                finish();//finishing activity
            }
        }
    }
}
