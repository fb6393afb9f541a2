/*
 * Profile screen that loads the current user's Pengguna from a server endpoint using the session
 * token. It fills the text views, shows counts of the user's forums, permohonan and laporan, and
 * loads the profile photo with Picasso. getdata runs in onCreate and again whenever the upload
 * screen, started with request code 100, returns, so a changed photo is fetched. The edit button
 * gets its listener only after a successful load: with no permohonan it opens EditProfileActivity,
 * otherwise it shows a warning dialog. Logout, 401/403 and 5xx responses clear the session and
 * open LoginActivity, and Back returns to Main2Activitytes.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Pengguna;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class PropfileActivity extends AppCompatActivity {
    private TextView forum;
    private TextView permohonan;
    private TextView laporan;
    private TextView namapemohon;
    private TextView alamatpemohon;
    private TextView telppemohon;
    private TextView nikpemohon;
    private TextView pekerjaanpemohon;
    private TextView namaatas;
    private Button  edit;
    private Button logout;
    private CircleImageView upload;
    private CircleImageView poto;

    /**
     * Set from the loaded profile in onPostExecute and passed to the upload screen; it stays null
     * until the first load succeeds, so an early tap on upload sends a null extra.
     */
    private String email ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propfile);
        namapemohon=(TextView) findViewById(R.id.profiletextnama);
        alamatpemohon=(TextView) findViewById(R.id.profiletextalamat);
        telppemohon=(TextView) findViewById(R.id.profiletexttelp);
        nikpemohon=(TextView) findViewById(R.id.profiletextktp);
        pekerjaanpemohon=(TextView) findViewById(R.id.profiletextpekerjaan);
        namaatas=(TextView) findViewById(R.id.profilenamaatas);
        forum=(TextView) findViewById(R.id.proftxforum);
        permohonan=(TextView) findViewById(R.id.proftxpermohonan);
        laporan=(TextView) findViewById(R.id.proftxlaporan);

        edit=(Button) findViewById(R.id.profileedit);
        logout=(Button) findViewById(R.id.profilelogout);

        upload = (CircleImageView) findViewById(R.id.profileupload);
        poto = (CircleImageView)findViewById(R.id.buttonprofile);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SessionManager(PropfileActivity.this.getApplicationContext());
                SessionManager  session = new SessionManager(PropfileActivity.this.getApplicationContext());
                // Clears the stored session before the login screen opens; this activity is not
                // finished, so it stays on the back stack.
                session.logoutUser();
                Intent accoun = new Intent(PropfileActivity.this.getApplicationContext(), LoginActivity.class);
                startActivity(accoun);

            }
        });
        (new PropfileActivity.getdata()).execute();

        // The upload screen is started for a result so that returning from it triggers a reload in
        // onActivityResult.
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent apply = new Intent(PropfileActivity.this.getApplicationContext(), UploadProfileActivity.class);
                apply.putExtra("email",email);
                // Request code 100 must match the check in onActivityResult, or the profile will
                // not reload after an upload.
                startActivityForResult(apply,100);
            }
        });
    }
    @Override
    public void onBackPressed(){

        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing Main2Activitytes in the
        // task instead of stacking another copy of it.
        startActivity(new Intent(this,Main2Activitytes.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing ensures this screen is gone even if the home activity was not already in the
        // task.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload below checks only the request code, not resultCode, so the profile is fetched
        // again even when the user cancels the upload.
        super.onActivityResult(requestCode,resultCode, data);

        // reload the profile after returning from the upload screen
        if (requestCode == 100) {
            (new PropfileActivity.getdata()).execute();

        }
    }
    /**
     * Fetches the current user with the stored token; it returns null on every handled failure,
     * which onPostExecute turns into a toast.
     */
    private class getdata extends AsyncTask<Void, Void, Pengguna> {
        private Pengguna result = new Pengguna();
        /**
         * Created when the task is constructed, on the main thread, from the application context,
         * so it does not depend on this activity still being shown.
         */
        SessionManager session = new SessionManager(PropfileActivity.this.getApplicationContext());

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Pengguna doInBackground(Void... params) {


            try {
                final String url = "http://203.0.113.1:1234/user/current";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();

                Log.i("Test","Token Aktif");

                // The token is sent exactly as stored, with no scheme prefix.
                requestHeaders.add("Authorization", user.get("token"));

                final HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
                // The response body is converted straight into a Pengguna, including its related
                // collections used for the counts.
                final ResponseEntity<Pengguna> responseEntity = restTemplate.exchange(url, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<Pengguna>() {
                }); return responseEntity.getBody();
            } catch(ResourceAccessException e) {
                Log.i("Test","Terjadi eksepsi : "+e);
                // Network failure only logs; the null result shows the load-failed toast.
                return null ;
            }catch(HttpServerErrorException e){
                // Any 5xx response ends the session and sends the user to the login screen.
                session = new SessionManager(PropfileActivity.this.getApplicationContext());
                session.logoutUser();
                Intent accoun = new Intent(PropfileActivity.this.getApplicationContext(), LoginActivity.class);
                startActivity(accoun);
                return null ;
            } catch (HttpClientErrorException  e) {
                // Only 401 and 403 log out; other client errors are logged, and the screen shows
                // the load-failed toast.
                if ((HttpStatus.UNAUTHORIZED == e.getStatusCode())||(HttpStatus.FORBIDDEN == e.getStatusCode()) )
                { Log.i("Test", "Autorisasi ditolak : "+e);
                    session = new SessionManager(PropfileActivity.this.getApplicationContext());
                    session.logoutUser();
                    Intent accoun = new Intent(PropfileActivity.this.getApplicationContext(), LoginActivity.class);
                    startActivity(accoun);
                } else{
                    Log.i("Test", "Autorisasi ditolak : "+e);
                }
                return null ;
            }

        }
        @Override
        protected void onPostExecute(final Pengguna result) {

            if (result != null) {


                namapemohon.setText(result.getEmail());
                alamatpemohon.setText(result.getAlamat());
                pekerjaanpemohon.setText(result.getPekerjaan());
                nikpemohon.setText(result.getNoktp());
                telppemohon.setText(result.getNotelp());
                namaatas.setText(result.getNama());
                // All three collections are dereferenced directly, so the response must include
                // them, even if empty, or this throws on the main thread.
                Log.i("info"," Jumlah : "+result.getForumsByEmail().size()+"-"+result.getPermohnansByEmail().size()+"-"+ result.getLaporanmasyarakatsByEmail().size());

                forum.setText(Integer.toString(result.getForumsByEmail().size()));
                permohonan.setText(Integer.toString(result.getPermohnansByEmail().size()));
                laporan.setText(Integer.toString(result.getLaporanmasyarakatsByEmail().size()));
                // Kept so the upload button can tell the upload screen which profile it belongs
                // to.
                email = result.getEmail();
                // The photo file is named by the user's email plus .jpg, so each account maps to
                // exactly one image path.
                String imageUrl = "http://203.0.113.1:8080/bs3container//profil/"+result.getEmail()+".jpg";
                // NO_CACHE and NO_STORE bypass Picasso's memory cache on read and write, so after
                // an upload to the same URL the new photo is fetched instead of the old bitmap;
                // noprofile shows while loading.
                Picasso.with(PropfileActivity.this.getApplicationContext()).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.noprofile).into(poto);
                // Any permohonan at all, even one, locks editing; with zero the button opens the
                // edit screen. Before the first successful load the button has no listener, so
                // taps do nothing.
                if (result.getPermohnansByEmail().size()>0){
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(PropfileActivity.this)
                                    .setTitle("Warning Database")
                                    .setMessage("Profile pengguna tidak dapat di edit karena telah digunakan untuk pembuatan Permohonan Layanan ITR")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        // Does nothing beyond the dialog's own dismissal, so OK
                                        // and Tutup both just close it.
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    })
                                    .setNegativeButton("Tutup", null)
                                    .show();
                        }
                    });
                }else{

                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent accoun = new Intent(PropfileActivity.this.getApplicationContext(), EditProfileActivity.class);
                            startActivity(accoun);
                        }
                    });
                }




            }else{
                // Reached from any failure branch, including after a logout redirect, since those
                // also return null.
                Toast.makeText(PropfileActivity.this.getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();

            }

        }


    }
}
