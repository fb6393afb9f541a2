/*
 * Home screen: it asks for runtime permissions, wires a set of navigation handlers, and fetches
 * the logged-in user in the background. onCreate looks up the profile views first and then starts
 * the getuser task. That task's onPostExecute reads those views, so they must be assigned before
 * execute is called. On success it reveals the profile views and shows the user's name. It makes
 * the activity button open MenuProsesActivity when admin mode is non-null, resizes the header and
 * loads the profile photo with Picasso.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Pengguna;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * Both label-list callbacks show a toast with the clicked position and then collapse the floating
 * menu through rfabHelper.
 */
public class Main2Activitytes extends AppCompatActivity implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    private RapidFloatingActionHelper rfabHelper;
    /**
     * These view fields are filled in onCreate and read later by getuser.onPostExecute, which runs
     * on the main thread after the request finishes.
     */
    private Button aktivitas;
    private Button profile;
    private TextView nama;
    private ImageView header;

    private CircleImageView potoprofile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2_activitytes);

        // The call returns at once and does not wait for the user's answer, so the rest of
        // onCreate runs whatever is granted. Request code 1 comes back to
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions( this, new String[] {  Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET,Manifest.permission.ACCESS_NETWORK_STATE
        }, 1 );

        // The views below are still looked up with findViewById, so this binding is not what fills
        // them.
        ButterKnife.bind(this);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button opens the same screen as mylocation().
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),MylocationActivity.class);
                startActivity(intent);
            }
        });

        // These assignments must run before the getuser task starts, because its onPostExecute
        // dereferences every one of them.
        potoprofile =(CircleImageView) findViewById(R.id.buttonprofile);
        nama = (TextView) findViewById(R.id.maintxnama);
        profile = (Button) findViewById(R.id.profbtnprofil);
        aktivitas = (Button) findViewById(R.id.profbtnaktivitas);
        header = (ImageView) findViewById(R.id.headerpoto);

        // The request runs on a background thread, and the UI changes happen later in
        // onPostExecute on the main thread.
        new getuser().execute();
    }



    /**
     * Each handler below takes the clicked View, ignores it and starts one screen.
     */
    public void tofgd(View view) {
        startActivity(new Intent(this , fgd.class));
    }

    public void toitr(View view) {
        startActivity(new Intent(this,ITRActivity.class));
    }

    public void topeta(View view) {
        startActivity(new Intent(this,petaActivity.class));
    }

    public void tolaporan(View view) {
        startActivity(new Intent(this,LaporanActivity.class));
    }

    public void mylocation(View view) {
        startActivity(new Intent(this,MylocationActivity.class));
    }

    public void toprofile(View view) {
        startActivity(new Intent(this,PropfileActivity.class));
    }

    /**
     * The four BeritaActivity handlers pass "id" as a String, while the ListBeritaActivity
     * handlers pass an int. The receiving screen must read each extra with the matching getter
     * type.
     */
    public void toprofil(View view) {
        Intent climasuk = new Intent(this , BeritaActivity.class);
        climasuk.putExtra("id","11");
        startActivity(climasuk);
    }

    public void tentang(View view) {
        Intent climasuk = new Intent(this , BeritaActivity.class);
        climasuk.putExtra("id","20");
        startActivity(climasuk);
    }

    public void kontak(View view) {
        Intent climasuk = new Intent(this , BeritaActivity.class);
        climasuk.putExtra("id","15");
        startActivity(climasuk);
    }

    public void howto(View view) {
        Intent climasuk = new Intent(this , BeritaActivity.class);
        climasuk.putExtra("id","21");
        startActivity(climasuk);
    }

    public void sop(View view) {
        Intent climasuk = new Intent(this , BeritaActivity.class);
        climasuk.putExtra("id","18");
        startActivity(climasuk);
    }

    public void tosurvey(View view) {
        startActivity(new Intent(this,survey.class));
    }

    /**
     * The eight list handlers differ only in the int "id" extra, 1 through 8, which
     * ListBeritaActivity receives to choose what to list.
     */
    public void tolistberita(View view) {
        Intent climasuk = new Intent(this , ListBeritaActivity.class);
        climasuk.putExtra("id",1);
        startActivity(climasuk);
    }

    public void tolistartikel(View view) {
        Intent climasuk = new Intent(this , ListBeritaActivity.class);
        climasuk.putExtra("id",2);
        startActivity(climasuk);
    }

    public void tolistinformasi(View view) {
        Intent climasuk = new Intent(this , ListBeritaActivity.class);
        climasuk.putExtra("id",3);
        startActivity(climasuk);
    }

    public void tolistevent(View view) {
        Intent climasuk = new Intent(this , ListBeritaActivity.class);
        climasuk.putExtra("id",4);
        startActivity(climasuk);
    }

    public void tolistpoto(View view) {
        Intent climasuk = new Intent(this , ListBeritaActivity.class);
        climasuk.putExtra("id",5);
        startActivity(climasuk);
    }

    public void tolistvideo(View view) {
        Intent climasuk = new Intent(this , ListBeritaActivity.class);
        climasuk.putExtra("id",6);
        startActivity(climasuk);
    }

    public void tolistpetalokasi(View view) {
        Intent climasuk = new Intent(this , ListBeritaActivity.class);
        climasuk.putExtra("id",7);
        startActivity(climasuk);
    }

    public void tolistdownload(View view) {
        Intent climasuk = new Intent(this , ListBeritaActivity.class);
        climasuk.putExtra("id",8);
        startActivity(climasuk);
    }

    /**
     * The body is empty, so tapping this does nothing.
     */
    public void todialog(View view) {

    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        Toast.makeText(getApplicationContext(), "clicked label: " + position, Toast.LENGTH_SHORT).show();
        rfabHelper.toggleContent();
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        Toast.makeText(getApplicationContext(), "clicked icon: " + position, Toast.LENGTH_SHORT).show();
        rfabHelper.toggleContent();
    }
    /**
     * Converts density-independent pixels to pixels and rounds to the nearest integer. For
     * example, 200 dp at density 2.0 gives 400 px, and 3 dp at density 1.5 gives 4.5, which rounds
     * to 5.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Fetches the current user. The session is built from the application context when the task is
     * constructed, which happens on the main thread in onCreate.
     */
    private class getuser extends AsyncTask<Void, Void, Pengguna> {
        private Pengguna result = new Pengguna();
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {
        }

        /**
         * Sends a GET with the stored token copied as-is into the Authorization header and maps
         * the JSON body onto Pengguna. Connection failures, 5xx responses and 4xx responses all
         * return null, and any other runtime exception is not caught here.
         */
        @Override
        protected Pengguna doInBackground(Void... params) {
            try {
                final String url = "http://203.0.113.1:1234/user/current";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                HashMap<String,String> token = session.getUserDetails();
                // Only whether a token exists is logged, never its value.
                Log.i("Test","Token Aktif : "+(token.get("token") != null));
                headers.add("Authorization",token.get("token"));
                HttpEntity<?> entity = new HttpEntity<Object>(headers);

                ResponseEntity<Pengguna> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<Pengguna>() {
                });
                return response.getBody();


            } catch (ResourceAccessException e1) {
                Log.i("Test", "Terjadi eksepsi : "+e1);
                return null;
            }catch (HttpServerErrorException e1){
                return null;
            }catch (HttpClientErrorException e1){
                return null;
            }
        }

        @Override
        protected void onPostExecute(Pengguna result) {
            // On failure the profile views keep whatever visibility the layout gave them.
            if (result==null){
                Toast.makeText(getApplicationContext(),"Data tidak berhasil di Load",Toast.LENGTH_LONG).show();
            } else {

                potoprofile.setVisibility(View.VISIBLE);
                nama.setVisibility(View.VISIBLE);
                aktivitas.setVisibility(View.VISIBLE);
                profile.setVisibility(View.VISIBLE);

                nama.setText(result.getNama());
                // Any non-null admin mode relabels the button and sends it to MenuProsesActivity.
                // When the value is null, the button keeps its layout label and listener.
                if(result.getAdminmode() != null){
                    aktivitas.setText("Pemproses");
                    aktivitas.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(),MenuProsesActivity.class);
                            startActivity(intent);
                        }
                    });
                }


                // A width of 0 means match-constraints in ConstraintLayout. The height is 200 dp
                // converted by dpToPx, for example 600 px at density 3.0.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                        0, Main2Activitytes.dpToPx(200,getApplicationContext()));

                header.setLayoutParams(lp);


                // The photo file name is the user's email plus ".jpg", so the path changes
                // whenever the email does.
                String Path = "http://203.0.113.1:8080/bs3container//profil/"+result.getEmail()+".jpg";
                // NO_CACHE and NO_STORE skip Picasso's memory cache on both read and write, so a
                // newly uploaded photo is not hidden by an older cached bitmap. The noprofile
                // drawable shows while the image loads.
                Picasso.with(getApplicationContext())
                        .load(Path)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(R.drawable.noprofile)
                        .into(potoprofile);

            }
        }
    }


}
