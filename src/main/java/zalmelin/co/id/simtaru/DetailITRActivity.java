/*
 * Shows one spatial-plan permit application, lets its owner complete and submit it, and marks a
 * requested revision as finished. The application id arrives as the "id" intent extra and is
 * loaded by getdata, a REST GET whose result goes into the shared permohonan field. The
 * post-execute step of that task fills every view and list, places the map, and turns editing
 * controls on or off by status and revision flag. Submission runs cekkirim, then updatepermohonan.
 * Finishing a revision runs finishrevisi, then getlistPenggunaproses. Each of these last paths
 * posts a log entry, sends push notifications through notifikasi or notifikasi2, and restarts this
 * screen with the same id.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.CeklistAdapter;
import zalmelin.co.id.simtaru.adapter.GPSTracker;
import zalmelin.co.id.simtaru.adapter.KoordinatAdapter;
import zalmelin.co.id.simtaru.adapter.LogAdapter;
import zalmelin.co.id.simtaru.adapter.keputusanadapter;
import zalmelin.co.id.simtaru.entiti.CeklistDTO;
import zalmelin.co.id.simtaru.entiti.Ceklistpermohonan;
import zalmelin.co.id.simtaru.entiti.Logpermohonan;
import zalmelin.co.id.simtaru.entiti.Pengguna;
import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Permohonankeputusan;
import zalmelin.co.id.simtaru.entiti.Plotpermohonan;
import zalmelin.co.id.simtaru.entiti.Potopermohonan;
import zalmelin.co.id.simtaru.entiti.Statuspermohonan;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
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

/**
 * The nested AsyncTask classes share state through this activity's fields. They read and write
 * permohonan, id, latitude and longitude, and they fill the lists that the RecyclerView adapters
 * wrap. Every HTTP call sends the session's stored token as the Authorization header.
 */
public class DetailITRActivity extends AppCompatActivity {

    CarouselView carouselView;
    private TextView rencana,saatini,luas,status,alamat,setbadanhukum,alamatbadanhukum,namapemohon,alamatpemohon,pekerjaanpemohon,nikpemohon,telppemohon;
    private RecyclerView recyclerView,recyclerViewceklist,recyclerViewceklistkeputusan,recyclerViewlog;
    Button kirim,btrevisi,btnedit;
    private Uri fileUri;
    /**
     * getdata only appends to ceklist, loglist and keputusanlist and never clears them. Each list
     * therefore holds what was added since this activity instance was created, and the adapters
     * display exactly these lists.
     */
    private List<Ceklistpermohonan> ceklist = new ArrayList<>();
    private List<CeklistDTO> ceklistlist = new ArrayList<>();
    private List<Logpermohonan> loglist = new ArrayList<>();

    private keputusanadapter mAdapterceklistkeputusan;
    private KoordinatAdapter mAdapter;
    private LogAdapter mAdapterlogt;
    private List<Permohonankeputusan> keputusanlist = new ArrayList<>();

    Button resetphoto;
    String tkn;
    private List<Permohonankeputusan> ceklistlistkeputusan = new ArrayList<>();

    private CeklistAdapter mAdapterceklist;

    private CardView badanhukum;
    private Location mLocation;
    Button direksi;

    private MapView mapView;
    private GPSTracker gpsTracker;
    private static final int REQUEST_LOCATION = 1;
    int PLACE_PICKER_REQUEST = 1;

    /**
     * Holds a fresh Permohnan until getdata succeeds, then holds the server's copy. cekkirim and
     * resetphoto read this field, so both depend on the load having finished before the user taps.
     */
    public Permohnan permohonan = new Permohnan();

    private CardView cardkirim;
    /**
     * Application id as a string, taken from the intent extra. It is built into the GET path and
     * passed on to every child screen. updatepermohonan may overwrite it from a response header.
     */
    private String id ;
    Button tambahkordinat;
    private ImageButton tambahlampiran;
    private CircleImageView take;

    /**
     * Image URLs for the carousel, indexed by page position. imageListener reads them, so they
     * must be filled before setPageCount is called.
     */
    ArrayList<String> sampleImages = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must supply every id looked up below. Each findViewById result is cast
            // without a null check.
            setContentView(R.layout.activity_detail_itr);

            carouselView = (CarouselView) findViewById(R.id.carouselView);
            rencana = (TextView)findViewById(R.id.ditrdatarencana);
            saatini = (TextView)findViewById(R.id.ditrdatasaatini);
            luas = (TextView)findViewById(R.id.ditrdataluas);
            alamat = (TextView)findViewById(R.id.ditralamat);
            status = (TextView)findViewById(R.id.ditrdatastatus);
            kirim = (Button) findViewById(R.id.ditrkirim);
            btrevisi = (Button) findViewById(R.id.ditrbtrevisi);
            btnedit = (Button) findViewById(R.id.buttoneditp);



            // The revision button stays hidden until getdata sees the revision flag set on the
            // loaded application.
            btrevisi.setVisibility(View.GONE);


            /*detaill*/
            badanhukum = (CardView) findViewById(R.id.cardbadanhukum);
            setbadanhukum = (TextView)findViewById(R.id.ditrtextbadanukum);
            alamatbadanhukum = (TextView)findViewById(R.id.ditralamatbadanhukum);
            namapemohon = (TextView)findViewById(R.id.ditrtextnama);
            alamatpemohon = (TextView)findViewById(R.id.ditrtextalamat);
            telppemohon = (TextView)findViewById(R.id.ditrtexttelp);
            nikpemohon = (TextView)findViewById(R.id.ditrtextktp);
            pekerjaanpemohon = (TextView)findViewById(R.id.ditrtextpekerjaan);
            tambahkordinat = (Button) findViewById(R.id.ditrbttambahkordinat);
            cardkirim = (CardView) findViewById(R.id.cardkirimuser);
            resetphoto = (Button) findViewById(R.id.buttonresetphoto);


            // Zero serves as the "no plot yet" marker. getdata adds the map fragment only when
            // both coordinates are non-zero after it scans the plots.
            latitude=0;
            longitude=0;

            // When the extra is missing, id stays null and getdata requests a path ending in the
            // text "null".
            Bundle b = getIntent().getExtras();
            if(b != null)
                id = b.getString("id");

            take = (CircleImageView) findViewById(R.id.ditrtakepicture);
            // The photo button and the legal-entity card below both open a child screen with
            // request code 100 and pass the application id. This screen does not override
            // onActivityResult, so the result has no effect here.
            take.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), TambahgambarActivity.class);
                    intent.putExtra("id",id);
                    startActivityForResult(intent,100);

                }
            });

            badanhukum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ListBadanHukumActivity.class);
                    intent.putExtra("id",id);
                    startActivityForResult(intent,100);
                }
            });


        // The edit screen opens with a plain startActivity, so nothing here reloads when it
        // closes. Fresh data appears only when this activity is started again.
        btnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EditPermohonan.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
            // Starts the asynchronous load. Views filled by getdata stay empty until onPostExecute
            // runs on the main thread.
            new getdata().execute();

        // Reads the device's current Firebase registration token into tkn. updatepermohonan
        // fetches the token again on its own.
        tkn = FirebaseInstanceId.getInstance().getToken();

            direksi = (Button) findViewById(R.id.detailitrdireksi);

            direksi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a navigation query from the last plot's coordinates. For example,
                    // latitude -6.9 and longitude 109.7 give "google.navigation:q=-6.9,109.7".
                    // Before any plot is loaded, the query is "0.0,0.0".
                    String koordinat = String.valueOf(latitude) + "," + String.valueOf(longitude);
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+koordinat);

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Make the Intent explicit by setting the Google Maps package
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // resolveActivity returns null when no installed app handles the maps-package
                    // intent. Checking it first avoids an ActivityNotFoundException and shows a
                    // toast instead.
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    }else {
                        Toast.makeText(DetailITRActivity.this, "Google Maps Belum Terinstal. Install Terlebih dahulu.", Toast.LENGTH_LONG).show();
                    }

                }
            });



        kirim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            // Validation and submission both live in cekkirim. The button only delegates.
            cekkirim();
         }
        });

        resetphoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The task ignores the Permohnan argument and sends the loaded permohonan field.
                // The second argument, 1, is cast to int as posisi.
                new resetphoto().execute(new Permohnan(),1);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing ITRActivity to the front and removes the activities above
        // it. finish then closes this screen even if it was not on that stack.
        startActivity(new Intent(DetailITRActivity.this, ITRActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }



    /**
     * Public with a View parameter so a layout onClick attribute can call it. The coordinate
     * screen receives the application id and opens without a result code.
     */
    public void tambahkoordinat(View view){
        Intent intent = new Intent(getApplicationContext(), TambahKoordinatActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    /**
     * Submission is allowed only when three checks pass in this order: at least one photo, at
     * least one coordinate plot, and at least one attachment on every checklist item. The first
     * failing check shows its own warning dialog, and nothing is sent.
     */
    private void cekkirim(){

        // This reads the loaded permohonan. If getdata has not finished yet, the check runs
        // against the placeholder object.
        if(permohonan.getPotopermohonansById().size()==0){
            new android.support.v7.app.AlertDialog.Builder(DetailITRActivity.this)
                    .setTitle("Warning Database")
                    .setMessage("Harap upload photo permohonan terlebih dahulu")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    })
                    .setNegativeButton("Tutup",null).show();
        }else{
            if(permohonan.getPlotpermohonansById().size()!=0){
                boolean lengkap = true;
                // The loop stops at the first checklist item with no attachments. An application
                // with zero checklist items counts as complete.
                for (Ceklistpermohonan cp : permohonan.getCeklistpermohonansById()){
                    if(cp.getLampiranceklistsById().size()==0){
                        lengkap=false;
                        break;
                    }
                }
                if(lengkap){
                    // The status update only runs once all checks pass. Its constructor receives
                    // the activity's id string, which becomes idbaru.
                    new updatepermohonan(id).execute();
                }else {
                    new android.support.v7.app.AlertDialog.Builder(DetailITRActivity.this)
                            .setTitle("Warning Database")
                            .setMessage("Harap upload lampiran-lampiran terlebih dahulu ")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            })
                            .setNegativeButton("Tutup",null).show();
                }
            }else{
                new android.support.v7.app.AlertDialog.Builder(DetailITRActivity.this)
                        .setTitle("Warning Database")
                        .setMessage("Harap buat plot koordinat terlebih dahulu ")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        })
                        .setNegativeButton("Tutup",null).show();
            }


        }


    }

    /**
     * Also wired through a layout onClick attribute. It opens the survey screen without passing
     * any id.
     */
    public void tosurvey(View view){
        startActivity(new Intent(DetailITRActivity.this, survey.class));
    }

    /**
     * Camera capture writes to fileUri through EXTRA_OUTPUT and uses request code 100, the same
     * code the child screens use. On devices without a camera, a toast appears instead.
     */
    private void clickpic() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, 100);
        } else {
            Toast.makeText(getApplication(), "Camera not supported",
                    Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Posts the current application to the photo-reset endpoint. On success it starts this screen
     * again with the application's numeric id as a string, so the page reloads from the server.
     * Any network, server or client error returns null, and onPostExecute then does nothing.
     */
    private class resetphoto extends AsyncTask<Object, Void, Permohnan> {
        SessionManager session = new SessionManager(getApplicationContext());
        int idbaru=0,posisi=0;
        @Override
        protected void onPreExecute(){}

        @Override
        protected Permohnan doInBackground(Object... params) {
            try
            {
                // Uses the shared field rather than a parameter, so the body is whatever getdata
                // last loaded.
                Permohnan p = permohonan;
                posisi = (int) params[1];
                idbaru = p.getId();
                final String url = "http://203.0.113.10:1234/itr/resetphoto";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                String tk = user.get("token");
                headers.add("Authorization", tk);
                HttpEntity<Permohnan> requestEntity = new HttpEntity<Permohnan>(p, headers);
                // The response body is not used. Success is simply reaching the return without an
                // exception, and the local p is returned as a non-null marker.
                ResponseEntity<Permohnan> response = restTemplate.postForEntity(url, requestEntity, Permohnan.class);
                return p;

            }
            catch (final ResourceAccessException e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            }catch (final HttpServerErrorException e)
            {

                return null;
            }
            catch(HttpClientErrorException e)
            {
                // A 401 or 403 is swallowed silently. Other client errors are logged. Both paths
                // return null.
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {


                }else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
        }
        @Override
        protected void onPostExecute(Permohnan result) {
            if (result == null) {

            }
            else {
                // Starting a new instance, rather than recreating this one, gives the reload a
                // fresh set of lists and carousel images.
                Intent i = new Intent(getApplicationContext(),DetailITRActivity.class);
                i.putExtra("id",Integer.toString((permohonan.getId())));
                startActivity(i);
            }
        }

    }


    /**
     * Sends one push message through the Firebase Cloud Messaging HTTP endpoint to the single
     * device token given. The body is a JSON object with "to", a "notification" holding title and
     * body, and a "data" object carrying iditr and jenis, so the receiving app can open the right
     * application. It is used after a finished revision and matches notifikasi field for field.
     */
    private class notifikasi2 extends AsyncTask<Void, Void, Void> {
        String pesan,token,iditr;
        int jenis;

        public notifikasi2(String pesan, String token,String iditr,int jenis) {
            this.pesan = pesan;
            this.token = token;
            this.iditr = iditr;
            this.jenis = jenis;

        }

        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                URL url = new URL ("https://fcm.googleapis.com/fcm/send");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                // The server key travels in the Authorization header as "key=" plus the key, as
                // this legacy endpoint expects.
                conn.setRequestProperty("Authorization", "key=YOUR_FCM_SERVER_KEY");
                conn.setRequestProperty("Content-Type","application/json");
                // Example payload for pesan "Revisi telah diselesaikan", iditr "12" and jenis 2:
                // {"to":token,"notification":{"title":...,"body":"Revisi telah
                // diselesaikan"},"data":{"iditr":"12","jenis":2}}.
                JSONObject json = new JSONObject();
                json.put("to",token);
                JSONObject info = new JSONObject();
                info.put("title", "Batang S3"); // Notification title
                info.put("body", pesan); // Notification body
                JSONObject data = new JSONObject();
                data.put("iditr",iditr);
                data.put("jenis",jenis);
                json.put("notification", info);
                json.put("data", data);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(json.toString());
                wr.flush();
                // HttpURLConnection sends the request and reads the status only when the response
                // is requested. Without this call the POST may never complete. The stream is
                // opened but not read.
                conn.getInputStream();


            }
            catch (final ResourceAccessException e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);
            }catch (final HttpServerErrorException e)
            {

            }
            catch (Exception e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);
            }
            return null;
        }

    }

    /**
     * Fetches the staff users for one workflow stage and sends each one a "revision finished" push
     * through notifikasi2. The stage comes from idstatus, which selects the path suffix. On
     * failure no notifications are sent, and authorization or server errors also log the user out.
     */
    private  class getlistPenggunaproses extends AsyncTask<Void, Void, List<Pengguna>> {
        private List<Pengguna> result = new ArrayList<Pengguna>();
        SessionManager session = new SessionManager(getApplicationContext());
        List<Pengguna> ver = new ArrayList<Pengguna>();
        @Override
        protected void onPreExecute() {
        }



        String idbaru;
        String urls = "";
        int idstatus;
        public getlistPenggunaproses(String idbaru, String urls) {
            this.idbaru=idbaru;
            this.urls=urls;
        }
        public getlistPenggunaproses(String idbaru, String urls,int idstatus) {
            this.idbaru=idbaru;
            this.urls=urls;
            this.idstatus=idstatus;
        }

        @Override
        protected List<Pengguna> doInBackground(Void... params) {
            try
            {

                // Maps the application's status id to a role path: 3 verifikator, 4 disposisi, 5
                // lapangan, 6 setuju, 7 alladmin. For example, status 5 requests the
                // "/user/lapangan" endpoint. Any other value keeps the urls string from the
                // constructor, and the two-argument constructor leaves idstatus at 0.
                switch (idstatus){
                    case 3: urls="verifikator"; break;
                    case 4: urls="disposisi";break;
                    case 5: urls="lapangan";break;
                    case 6: urls="setuju";break;
                    case 7: urls="alladmin";break;
                }

                RestTemplate restTemplate = new RestTemplate();

                final String url = "http://203.0.113.10:1234/user/"+urls;
                HttpHeaders headers = new HttpHeaders();

                HashMap<String, String> user = session.getUserDetails();
                String tk = user.get("token");

                headers.add("Authorization", tk);

                HttpEntity<List> requestEntity = new HttpEntity<List>(headers);
                // An anonymous ParameterizedTypeReference keeps the element type List<Pengguna> at
                // runtime. A plain List.class would deserialize into maps instead.
                ResponseEntity<List<Pengguna>> restExchange =
                        restTemplate.exchange(
                                url, /* URL */
                                HttpMethod.GET, /* HTTP method */
                                requestEntity, /* Just the request entity */
                                new ParameterizedTypeReference<List<Pengguna>>() {
                                } /* Custom type reference needed to deserialize collection */
                        );

                return restExchange.getBody();

            }
            catch (final ResourceAccessException e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);

                return null;
            }catch (final HttpServerErrorException e)
            {
                // Any 5xx response is treated as a lost session. The user is logged out and the
                // login screen is started from this background thread.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
            catch(HttpClientErrorException e)
            {
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                }
                return null;
            }catch(NullPointerException e)
            {
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Pengguna> result) {
           // Sends one notification per returned user, each to that user's stored token with jenis
           // 2. An empty list sends nothing.
           if(result!=null){
               for (Pengguna ap : result) {
                   new notifikasi2("Revisi telah diselesaikan", ap.getToken(),idbaru,2).execute();
               }
           }
        }

    }

    /**
     * Marks the application's revision as finished on the server, then records a log entry. On
     * success it notifies the staff role that matches status. The task always ends by restarting
     * this screen with idbaru.
     */
    private class finishrevisi extends AsyncTask<Void, Void, Permohnan> {
        String idbaru;
        String token;
        int status;
        SessionManager session = new SessionManager(getApplicationContext());
        @Override
        protected void onPreExecute(){}

        public finishrevisi(String idbaru) {
            this.idbaru=idbaru;
        }
        public finishrevisi(String idbaru,String token) {
            this.idbaru=idbaru;
            this.token=token;
        }
        public finishrevisi(String idbaru,String token,int status) {
            this.idbaru=idbaru;
            this.token=token;
            this.status=status;
        }

        @Override
        protected Permohnan doInBackground(Void... params) {

            try
            {

                RestTemplate restTemplate = new RestTemplate();
                final String url = "http://203.0.113.10:1234/itr/revisifinal";

                // The body carries only the id and revisi=true. The endpoint receives no other
                // fields from the loaded application.
                Permohnan p = new Permohnan();
                p.setId(Integer.valueOf(idbaru));
                p.setRevisi(true);
                HashMap<String, String> user = session.getUserDetails();

                HttpHeaders headers = new HttpHeaders();

                headers.add("Authorization", user.get("token"));

                HttpEntity<Permohnan> requestEntity = new HttpEntity<Permohnan>(p, headers);
                ResponseEntity<Permohnan> response = restTemplate.postForEntity(url, requestEntity, Permohnan.class);
                HttpHeaders responsa = response.getHeaders();

                // Reads the "id" response header only for logging. It is not used afterwards.
                String newLocation = responsa.getFirst("id");
                Log.i("Test", "Id laporan baru: " + newLocation);
                Log.i("Test","ID BARU: "+idbaru);
                // The log entry references the application by id only, stamps the current time,
                // and takes the user name from the session. It goes to a separate endpoint after
                // the revision call succeeds. If that second POST fails, the same catch blocks
                // return null, and the user sees the save-failed toast even though the revision
                // call already went through.
                Logpermohonan l = new Logpermohonan();
                l.setPermohnanByIdpermohonan(new Permohnan((Integer.valueOf(idbaru))));
                l.setUser(user.get("name"));
                l.setWaktu(new java.sql.Timestamp(System.currentTimeMillis()));
                l.setKet("Revisi telah diselesaikan");

                RestTemplate restTemplate2 = new RestTemplate();
                final String url2 = "http://203.0.113.10:1234/logpermohonan";
                HttpHeaders headers2 = new HttpHeaders();
                headers2.add("Authorization", user.get("token"));
                HttpEntity<Logpermohonan> requestEntity2 = new HttpEntity<Logpermohonan>(l, headers2);
                ResponseEntity<Logpermohonan> response2 = restTemplate2.postForEntity(url2, requestEntity2,Logpermohonan.class);
                HttpHeaders respon2 = response2.getHeaders();

                return p;

            }
            catch (final ResourceAccessException e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            }catch (final HttpServerErrorException e)
            {
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {

                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
            catch(HttpClientErrorException e)
            {
                if (HttpStatus.UNAUTHORIZED  == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {

                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
        }


        @Override
        protected void onPostExecute(Permohnan result) {
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            }
            else {
                Log.i("Test","Suskses Simpan : ");


                token = FirebaseInstanceId.getInstance().getToken();

                // The status given to the constructor decides which role list is fetched. The
                // second argument is used as the path suffix only when the status has no mapping.
                new getlistPenggunaproses(idbaru,"Revisi telah dikirim",status).execute();

                Toast.makeText(getApplicationContext(), "Revisi telah dikirim", Toast.LENGTH_LONG).show();
                // Reopening this screen with the same id reloads the application, so the revision
                // button and the controls reflect the new server state.
                Intent intent = new Intent(getApplicationContext(), DetailITRActivity.class);
                intent.putExtra("id",idbaru);
                startActivity(intent);
            }
        }

    }


    /**
     * Fetches every user on the reception role endpoint and sends each one a "1 application
     * waiting to be processed" push through notifikasi. It is started only after a successful
     * submission in updatepermohonan. Its error handling matches getlistPenggunaproses.
     */
    private  class getlistPengguna extends AsyncTask<Void, Void, List<Pengguna>> {
        private List<Pengguna> result = new ArrayList<Pengguna>();
        SessionManager session = new SessionManager(getApplicationContext());
        List<Pengguna> ver = new ArrayList<Pengguna>();
        @Override
        protected void onPreExecute() {
        }



        String idbaru;
        public getlistPengguna(String idbaru) {
            this.idbaru=idbaru;
        }

        @Override
        protected List<Pengguna> doInBackground(Void... params) {
            try
            {
                RestTemplate restTemplate = new RestTemplate();

                final String url = "http://203.0.113.10:1234/user/resepsionis";
                HttpHeaders headers = new HttpHeaders();

                HashMap<String, String> user = session.getUserDetails();
                String tk = user.get("token");

                headers.add("Authorization", tk);

                HttpEntity<List> requestEntity = new HttpEntity<List>(headers);
                ResponseEntity<List<Pengguna>> restExchange =
                        restTemplate.exchange(
                                url, /* URL */
                                HttpMethod.GET, /* HTTP method */
                                requestEntity, /* Just the request entity */
                                new ParameterizedTypeReference<List<Pengguna>>() {
                                } /* Custom type reference needed to deserialize collection */
                        );

                return restExchange.getBody();

            }
            catch (final ResourceAccessException e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);

                return null;
            }catch (final HttpServerErrorException e)
            {
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
            catch(HttpClientErrorException e)
            {
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                }
                return null;
            }catch(NullPointerException e)
            {
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Pengguna> result) {
            if(result!=null){
                for (Pengguna ap : result) {
                    // Each reception user gets jenis 2 with the application id, so their device
                    // can open the same record.
                    new notifikasi("1 Permohonan menunggu di Proses", ap.getToken(),idbaru,2).execute();
                }
            }
        }

    }


    /**
     * Submits the application by posting status id 2 to the status-update endpoint. It then writes
     * a "Permohonan ITR dikirim" log entry. On success it notifies the applicant's own device and
     * the reception staff, then reopens this screen.
     */
    private class updatepermohonan extends AsyncTask<Void, Void, Permohnan> {
        String idbaru;
        String token;
        SessionManager session = new SessionManager(getApplicationContext());
        @Override
        protected void onPreExecute(){}

        public updatepermohonan(String idbaru) {
            this.idbaru=idbaru;
        }
        public updatepermohonan(String idbaru,String token) {
            this.idbaru=idbaru;
            this.token=token;
        }

        @Override
        protected Permohnan doInBackground(Void... params) {

            try
            {

                RestTemplate restTemplate = new RestTemplate();
                final String url = "http://203.0.113.10:1234/itr/updatestatus";

                Permohnan p = new Permohnan();
                p.setId(Integer.valueOf(idbaru));
                // Status 2 is the target status for a submitted application. The body carries only
                // the id and this status reference.
                p.setStatuspermohonanByStatus(new Statuspermohonan(2));
                HashMap<String, String> user = session.getUserDetails();

                HttpHeaders headers = new HttpHeaders();

                headers.add("Authorization", user.get("token"));

                HttpEntity<Permohnan> requestEntity = new HttpEntity<Permohnan>(p, headers);
                ResponseEntity<Permohnan> response = restTemplate.postForEntity(url, requestEntity, Permohnan.class);
                HttpHeaders responsa = response.getHeaders();

                String newLocation = responsa.getFirst("id");
                Log.i("Test", "Id laporan baru: " + newLocation);
                // Overwrites the activity's id with the response's "id" header, which is null if
                // the header is absent. The log entry and the restart still use idbaru.
                id = responsa.getFirst("id");
                Log.i("Test","ID BARU: "+idbaru);
                Logpermohonan l = new Logpermohonan();
                l.setPermohnanByIdpermohonan(new Permohnan((Integer.valueOf(idbaru))));
                l.setUser(user.get("name"));
                l.setWaktu(new java.sql.Timestamp(System.currentTimeMillis()));
                l.setKet("Permohonan ITR dikirim");

                RestTemplate restTemplate2 = new RestTemplate();
                final String url2 = "http://203.0.113.10:1234/logpermohonan";
                HttpHeaders headers2 = new HttpHeaders();
                headers2.add("Authorization", user.get("token"));
                HttpEntity<Logpermohonan> requestEntity2 = new HttpEntity<Logpermohonan>(l, headers2);
                // The log POST runs only after the status update succeeds. Its failure makes the
                // whole task report failure even though the status has already changed.
                ResponseEntity<Logpermohonan> response2 = restTemplate2.postForEntity(url2, requestEntity2,Logpermohonan.class);
                HttpHeaders respon2 = response2.getHeaders();

                return p;

            }
            catch (final ResourceAccessException e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            }catch (final HttpServerErrorException e)
            {
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {

                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
            catch(HttpClientErrorException e)
            {
                if (HttpStatus.UNAUTHORIZED  == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {

                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
        }


        @Override
        protected void onPostExecute(Permohnan result) {
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            }
            else {
                Log.i("Test","Suskses Simpan : ");


                // The notification to the applicant goes to this device's current Firebase token
                // with jenis 1. The staff notifications that follow use jenis 2.
                token = FirebaseInstanceId.getInstance().getToken();

                new notifikasi("1 Permohonan anda telah dikirim ke Bidang Tata Ruang DPUPR", token,idbaru,1).execute();
                // Runs in parallel with the applicant notification. The two pushes have no
                // ordering between them.
                new getlistPengguna(idbaru).execute();

                Toast.makeText(getApplicationContext(), "Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), DetailITRActivity.class);
                intent.putExtra("id",idbaru);
                startActivity(intent);
            }
        }

    }

    /**
     * Same FCM send as notifikasi2. It is used for the submission messages to the applicant and to
     * reception staff. Because execution runs in the background, the caller never learns whether
     * delivery succeeded.
     */
    private class notifikasi extends AsyncTask<Void, Void, Void> {
        String pesan,token,iditr;
        int jenis;

        public notifikasi(String pesan, String token,String iditr,int jenis) {
            this.pesan = pesan;
            this.token = token;
            this.iditr = iditr;
            this.jenis = jenis;

        }

        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                URL url = new URL ("https://fcm.googleapis.com/fcm/send");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Authorization", "key=YOUR_FCM_SERVER_KEY");
                conn.setRequestProperty("Content-Type","application/json");
                JSONObject json = new JSONObject();
                json.put("to",token);
                JSONObject info = new JSONObject();
                info.put("title", "Batang S3"); // Notification title
                info.put("body", pesan); // Notification body
                JSONObject data = new JSONObject();
                data.put("iditr",iditr);
                data.put("jenis",jenis);
                json.put("notification", info);
                json.put("data", data);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(json.toString());
                wr.flush();
                conn.getInputStream();


            }
            catch (final ResourceAccessException e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);
            }catch (final HttpServerErrorException e)
            {

            }
            catch (Exception e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);
            }
            return null;
        }

    }

    /**
     * Filled by getdata with every coordinate plot and passed to KoordinatAdapter.
     */
    private List<Plotpermohonan> plotlist = new ArrayList<>();

    /**
     * Loads the application given by id and stores it in permohonan. onPostExecute then renders
     * every section: applicant and legal-entity details, the plot list, the log list, the photo
     * carousel, the checklist, the decisions, the map, and control visibility. A network error
     * shows a toast. Server errors and 401/403 log the user out.
     */
    private class getdata extends AsyncTask<Void, Void, Permohnan> {
        private Permohnan result = new Permohnan();
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Permohnan doInBackground(Void... params) {
            try
            {
                RestTemplate restTemplate = new RestTemplate();
                final String url = "http://203.0.113.10:1234/itr/"+id;
                HttpHeaders headers = new HttpHeaders();

                HashMap<String, String> user = session.getUserDetails();
                String tk = user.get("token");

                headers.add("Authorization", tk);

                HttpEntity<Permohnan> requestEntity = new HttpEntity<Permohnan>(headers);
                ResponseEntity<Permohnan> restExchange =
                        restTemplate.exchange(
                                url, /* URL */
                                HttpMethod.GET, /* HTTP method */
                                requestEntity, /* Just the request entity */
                                new ParameterizedTypeReference<Permohnan>() {
                                }
                        );
                // Stored on the activity before onPostExecute runs, so cekkirim and resetphoto see
                // the loaded data even while the UI is still being filled.
                permohonan = restExchange.getBody();
                return restExchange.getBody();

            }
            catch (final ResourceAccessException e)
            {
                Log.i("Test", "Terjadi eksepsi : " + e);

                return null;
            }catch (final HttpServerErrorException e)
            {
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
            catch(HttpClientErrorException e)
            {
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test", "Autorisasi ditolak : " + e);
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Permohnan result) {
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();
            }
            else {


                saatini.setText(result.getPenggunaansekarang());
                rencana.setText(result.getRencanapenggunaan());
                // Area and unit are joined with a space, so luas 500 with unit "m2" shows "500
                // m2".
                luas.setText(result.getLuas()+" "+ result.getSatuanluas());
                status.setText(result.getStatuspermohonanByStatus().getStatus().toUpperCase());
                // The address walks village, then district, then regency names before the
                // free-text address. Each step dereferences the previous one, so every level must
                // be present in the response.
                alamat.setText("Desa/Kel. "+result.getVillagesByDesa().getName() + " Kec. "+result.getVillagesByDesa().getDistrictsByDistrictId().getName()+" Kab. "+result.getVillagesByDesa().getDistrictsByDistrictId().getRegenciesByRegencyId().getName()+" "+result.getAlamat() );
                namapemohon.setText( result.getPenggunaByIdpengguna().getNama());
                alamatpemohon.setText(result.getPenggunaByIdpengguna().getAlamat());
                pekerjaanpemohon.setText(result.getPenggunaByIdpengguna().getPekerjaan() );
                nikpemohon.setText(result.getPenggunaByIdpengguna().getNoktp());
                telppemohon.setText(result.getPenggunaByIdpengguna().getNotelp() );

                // Legal-entity fields are filled only when badanhukum equals 1. Otherwise the card
                // keeps its layout text.
                if(result.getBadanhukum()==1){
                    setbadanhukum.setText(result.getPerusahaanByNpwp().getNama());
                    alamatbadanhukum.setText(result.getPerusahaanByNpwp().getAlamat() );
                }


                for(Plotpermohonan f : result.getPlotpermohonansById()) {
                    plotlist.add(f);
                }
                // The adapter receives the status id, so it can vary row behaviour by application
                // status.
                mAdapter = new KoordinatAdapter(plotlist,getApplicationContext(),result.getStatuspermohonanByStatus().getId());
                recyclerView = (RecyclerView) findViewById(R.id.ditrlistkoordinator);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();


                for(Logpermohonan f : result.getLogpermohonansById()) {
                   loglist.add(f);
                }
                mAdapterlogt = new LogAdapter(loglist,getApplicationContext());
                recyclerViewlog = (RecyclerView) findViewById(R.id.ditrrvlog);
                LinearLayoutManager mLayoutManagerlog = new LinearLayoutManager(getApplicationContext());
                recyclerViewlog.setLayoutManager(mLayoutManagerlog);
                recyclerViewlog.setItemAnimator(new DefaultItemAnimator());
                recyclerViewlog.setAdapter(mAdapterlogt);
                mAdapterlogt.notifyDataSetChanged();



                // With no photos, a single placeholder image URL fills page 0, so the carousel
                // never has zero pages. Otherwise there is one page per photo, in the server's
                // order.
                if(result.getPotopermohonansById().size() == 0) {
                    sampleImages.add("https://www.azfoodandwine.com/wp-content/uploads/2018/03/no_image_available.jpeg");
                    carouselView.setImageListener(imageListener);
                    carouselView.setPageCount(1);
                }else{
                    for (Potopermohonan gambar : result.getPotopermohonansById()) {
                        // Each photo URL is the container's base path followed by the stored
                        // linkimage name.
                        String url = "http://203.0.113.10:8080/bs3container/potopermohonan/"+gambar.getLinkimage();
                        sampleImages.add(url);
                    }
                    carouselView.setImageListener(imageListener);
                    // The page count equals the number of URLs just added, provided sampleImages
                    // was empty beforehand. imageListener indexes sampleImages by page position.
                    carouselView.setPageCount(result.getPotopermohonansById().size());
                }

                for(Ceklistpermohonan f : result.getCeklistpermohonansById()) {
                    ceklist.add(f);
                }

                List<Ceklistpermohonan> cekc = new ArrayList<>(result.getCeklistpermohonansById());


                // Uploads in the checklist are allowed while the status id is 1, or whenever the
                // application is flagged for revision.
                boolean bisaupload = false;
                if(result.getStatuspermohonanByStatus().getId()==1){
                    bisaupload=true;
                }
                // A revision flag shows the finish-revision button. The button is bound to this
                // loaded result's id and status id, and that status later selects which staff role
                // is notified.
                if(result.isRevisi()){
                    btrevisi.setVisibility(View.VISIBLE);
                    btrevisi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new finishrevisi(Integer.toString(result.getId()),"",result.getStatuspermohonanByStatus().getId()).execute();
                        }
                    });
                    bisaupload=true;
                }
                // The adapter uses bisaupload to decide whether attachment uploads are offered per
                // checklist item.
                mAdapterceklist = new CeklistAdapter(ceklist,getApplicationContext(),bisaupload);
                recyclerViewceklist = (RecyclerView) findViewById(R.id.ditrlistcek);
                LinearLayoutManager mLayoutManagerceklist = new LinearLayoutManager(getApplicationContext());
                recyclerViewceklist.setLayoutManager(mLayoutManagerceklist);
                recyclerViewceklist.setItemAnimator(new DefaultItemAnimator());
                recyclerViewceklist.setAdapter(mAdapterceklist);
                mAdapterceklist.notifyDataSetChanged();


                // Decisions are copied into keputusanlist, the list the decision adapter displays.
                for(Permohonankeputusan f : result.getPermohonankeputusansById()) {
                    keputusanlist.add(f);
                }
                List<Permohonankeputusan> cek = new ArrayList<>(result.getPermohonankeputusansById());


                mAdapterceklistkeputusan = new keputusanadapter(keputusanlist,getApplicationContext());
                recyclerViewceklistkeputusan = (RecyclerView) findViewById(R.id.ditrlistpertimbangan);
                LinearLayoutManager mLayoutManagerceklist2 = new LinearLayoutManager(getApplicationContext());
                recyclerViewceklistkeputusan.setLayoutManager(mLayoutManagerceklist2);
                recyclerViewceklistkeputusan.setItemAnimator(new DefaultItemAnimator());
                recyclerViewceklistkeputusan.setAdapter(mAdapterceklistkeputusan);
                mAdapterceklistkeputusan.notifyDataSetChanged();


                // Only the last plot's coordinates survive this loop. They drive both the embedded
                // map and the navigation button. With no plots, both stay 0.
                for(Plotpermohonan f : result.getPlotpermohonansById()) {
                    latitude = f.getLatitude();
                    longitude = f.getLongitude();
                }

                // A point exactly on the equator or the prime meridian is treated as "no
                // location", and no map is added.
                if(latitude != 0 && longitude !=0 ) {
                    FragmentManager man = getFragmentManager();
                    FragmentTransaction tx = man.beginTransaction();
                    // The fragment is added to the maplayout container on each successful load of
                    // this instance.
                    MapsFragmentClass mc = new MapsFragmentClass(latitude, longitude);
                    tx.add(R.id.maplayout, mc);
                    tx.commit();
                }



                // Any status other than 1 hides every edit and submit control and makes the
                // legal-entity card unclickable.
                if(result.getStatuspermohonanByStatus().getId()!=1) {

                    cardkirim.setVisibility(View.GONE);
                    kirim.setVisibility(View.GONE);
                    take.setVisibility(View.GONE);
                    tambahkordinat.setVisibility(View.GONE);
                    btnedit.setVisibility(View.GONE);
                    resetphoto.setVisibility(View.GONE);
                    badanhukum.setClickable(false);
                }
                // A revision restores photo, coordinate, edit, reset and legal-entity editing. The
                // submit button and its card stay hidden, so a revision is closed only through the
                // finish-revision button.
                if(result.isRevisi()){
                    take.setVisibility(View.VISIBLE);
                    tambahkordinat.setVisibility(View.VISIBLE);
                    btnedit.setVisibility(View.VISIBLE);
                    resetphoto.setVisibility(View.VISIBLE);
                    badanhukum.setClickable(true);
                }






            }
        }

    }

    /**
     * Coordinates of the last plot loaded. onCreate resets them to 0 before the load, and direksi
     * reads them whenever it is tapped.
     */
    double latitude,longitude;

    /**
     * The carousel calls this once per page index, and Picasso loads that page's URL from
     * sampleImages asynchronously into the given ImageView.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            Log.d("Dari Image Lister",sampleImages.get(position));
            Picasso.with(getApplicationContext()).load(sampleImages.get(position)).into(imageView);

        }
    };
}
