/*
 * Loads the signed-in user's profile from the server into an edit form and posts the edited values
 * back. onCreate binds five text fields, makes the send button start an updateprofil task, and
 * starts a getdata task at once. Both tasks take the token from SessionManager and send it as the
 * Authorization header. Each task returns null on any handled failure, and its onPostExecute then
 * shows a toast. On success getdata fills the fields, while updateprofil opens PropfileActivity.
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

import java.util.HashMap;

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

public class EditProfileActivity extends AppCompatActivity {
    EditText fullname, ktp,alamat,telp,pekerjaan,password,rpassword,username;
    Pengguna result=new Pengguna();
    Button daftar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        fullname=(EditText)findViewById(R.id.daftarnamalengkap);
        ktp=(EditText)findViewById(R.id.daftarnoktp);
        alamat=(EditText)findViewById(R.id.daftaralamatlengkap);
        telp=(EditText)findViewById(R.id.daftarnotelp);
        pekerjaan=(EditText)findViewById(R.id.daftarpekerjaan);
        // The send button; its listener starts the profile update.
        daftar=(Button)findViewById(R.id.daftarkirim);
        daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task object is created on every click because an AsyncTask instance can be
                // executed only once.
                new updateprofil().execute();

            }
        });
        // Started after all the fields are bound, because getdata's onPostExecute writes into
        // them.
        new getdata().execute();

    }
    /**
     * Opens PendaftaranActivity; the public signature with a View parameter lets a layout use it
     * as an onClick handler.
     */
    public void toregister(View v){
        Intent i=new Intent(this,PendaftaranActivity.class);
        startActivity(i);
    }
    /**
     * Fetches the current user's profile with a GET on user/current, returning the parsed Pengguna
     * or null when a handled error occurs.
     */
    private class getdata extends AsyncTask< Void,Void, Pengguna> {
        private  Pengguna result= new Pengguna();
        /**
         * Built when the task is constructed, on the UI thread, before doInBackground runs.
         */
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Pengguna doInBackground(Void... params) {
            try {
                final String url = "http://203.0.113.10:1234/user/current";
                RestTemplate restTemplate = new RestTemplate();
                //Tambahkan Authorisasi Header diexecute awal bersamaan dengan Rest request
                HttpHeaders httpheader= new HttpHeaders();
                HashMap<String,String>user= session.getUserDetails();
                Log.i("Test","Token Aktif");
                // The stored token value is sent as it is, with no scheme prefix added here.
                httpheader.add("Authorization",user.get("token"));
                //konfersi ke dalam obejck HttpEntity untu rest request
                HttpEntity<String> aEntity = new HttpEntity<String>(httpheader);
                //Kirim permintaan ke dalam Get dengan tambahan url dan Auth header
                //panggil Usre Profile
                result = restTemplate.exchange(url, HttpMethod.GET, aEntity, new ParameterizedTypeReference<Pengguna>() {}).getBody();
            }catch (ResourceAccessException e){
                // Covers I/O failures such as no connection or a timeout; the null result leads to
                // the load-failed toast.
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e){
                // Any 5xx response is treated like an ended session: the session is cleared and
                // the login screen is opened.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }catch (HttpClientErrorException e){
                //Jika terjadi Exception autorisasi Http status=401 hapus localStorage SharedPreferences session
                if(HttpStatus.UNAUTHORIZED==e.getStatusCode()||HttpStatus.FORBIDDEN==e.getStatusCode()){
                    Log.i("Test", "Autorisasi ditolak : " + e);

                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    Log.i("Test", "Autorisasi ditolak : " + e);

                }
                return null;
            }
            //mengembalikan hasil result.
            return result;

        }
        @Override
        protected void onPostExecute(Pengguna result) {
            // Null comes only from one of the catch branches above.
            if (result==null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();
            } else {
                fullname.setText(result.getNama());
                ktp.setText(result.getNoktp());
                alamat.setText(result.getAlamat());
                telp.setText(result.getNotelp());
                pekerjaan.setText(result.getPekerjaan());


            }

        }

    }

    /**
     * Builds a Pengguna from the current text of the form fields and POSTs it with the token to
     * user/update.
     */
    private class updateprofil extends AsyncTask<Void, Void, Pengguna>
            {

        SessionManager session = new SessionManager(getApplicationContext());
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Pengguna doInBackground(Void... params) {
            try {
                final String url = "http://203.0.113.10:1234/user/update";
                RestTemplate restTemplate = new RestTemplate();

                //Bentuk Permintaan Object Pengguna
                Pengguna pengguna=new Pengguna();
                // The text of each field is copied into the request object that is serialized as
                // the POST body.
                pengguna.setAlamat(alamat.getText().toString());
                pengguna.setNama(fullname.getText().toString());
                pengguna.setNoktp(ktp.getText().toString());
                pengguna.setNotelp(telp.getText().toString());
                pengguna.setPekerjaan(pekerjaan.getText().toString());
                pengguna.setAlamat(alamat.getText().toString());
                HashMap<String,String>user= session.getUserDetails();

                //header Permintaan HTTP
                HttpHeaders requestHeaders= new HttpHeaders();
                requestHeaders.add("Authorization",user.get("token"));
                HttpEntity<Pengguna> requestEntity= new HttpEntity<>(pengguna,requestHeaders);

                // postForEntity throws for 4xx and 5xx, so reaching the next line means the server
                // answered with a success status.
                ResponseEntity<Pengguna> res = restTemplate.postForEntity(url, requestEntity, Pengguna.class);

                HttpHeaders respHeader= res.getHeaders();
                // Returns the locally built object, not the response body; being non-null is what
                // signals success to onPostExecute.
                return pengguna;

            } catch (ResourceAccessException e){
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e){
                // Here a 5xx only returns null and shows the save-failed toast; the session is
                // kept.
                return null;
            }catch (HttpClientErrorException e){
                // On 401 or 403 the login screen is opened, but unlike getdata the session is not
                // cleared here.
                if(HttpStatus.UNAUTHORIZED==e.getStatusCode()||HttpStatus.FORBIDDEN==e.getStatusCode()){
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);

                } else{
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Pengguna result) {
            if (result==null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            } else {
                // After a successful save the profile screen is opened.
                Intent intent = new Intent(getApplicationContext(), PropfileActivity.class);
                startActivity(intent);

            }

        }

    }
}
