/*
 * Shows one ITR application, picked by the "id" launch extra, and lets a staff user move it to its
 * next status. onCreate wires buttons that open sub-screens with that id, then starts getakses,
 * which loads the user's rights into hak, and getdata, which loads the application and fills text
 * views, a photo carousel, five lists and a map. When the detail arrives, its status id together
 * with hak decides whether the send card shows and which target status the send button passes to
 * ProsesStatusActivity. updatepermohonan posts a status change and a log entry, then fans out push
 * notifications through getlistPengguna and notifikasi. Every HTTP call runs in an AsyncTask and
 * sends the session token from SessionManager as the Authorization header.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.CeklistAdapter;
import zalmelin.co.id.simtaru.adapter.GPSTracker;
import zalmelin.co.id.simtaru.adapter.KoordinatAdapter;
import zalmelin.co.id.simtaru.adapter.LogAdapter;
import zalmelin.co.id.simtaru.adapter.PenjelasanAdapter;
import zalmelin.co.id.simtaru.adapter.keputusanadapter;
import zalmelin.co.id.simtaru.entiti.CeklistDTO;
import zalmelin.co.id.simtaru.entiti.Ceklistpermohonan;
import zalmelin.co.id.simtaru.entiti.Hakakses;
import zalmelin.co.id.simtaru.entiti.Logpermohonan;
import zalmelin.co.id.simtaru.entiti.Pengguna;
import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Permohonanhasilgambar;
import zalmelin.co.id.simtaru.entiti.Permohonankeputusan;
import zalmelin.co.id.simtaru.entiti.Plotpermohonan;
import zalmelin.co.id.simtaru.entiti.Potopermohonan;
import zalmelin.co.id.simtaru.entiti.Statuspermohonan;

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

public class PemprosesanITRActivity extends AppCompatActivity {

    /**
     * Each RecyclerView is looked up and given its adapter and layout manager inside
     * getdata.onPostExecute, so these stay null until the application detail has loaded.
     */
    private RecyclerView recyclerView,recyclerViewceklist,recyclerViewceklisthasil,recyclerViewlog,recyclerViewceklistkeputusan;
    private KoordinatAdapter mAdapter;
    private CeklistAdapter mAdapterceklist;
    private LogAdapter mAdapterlogt;
    private keputusanadapter mAdapterceklistkeputusan;
    private PenjelasanAdapter mAdapterceklisthasil;
    /**
     * Backing lists for the adapters built in getdata. Entries from the loaded application are
     * appended to them and nothing in this class clears them, so a second load would add a second
     * copy.
     */
    private List<Plotpermohonan> plotlist = new ArrayList<>();
    private List<Ceklistpermohonan> ceklist = new ArrayList<>();
    private List<CeklistDTO> ceklistlist = new ArrayList<>();
    private List<Logpermohonan> loglist = new ArrayList<>();
    private List<Permohonankeputusan> keputusanlist = new ArrayList<>();
    private List<Permohonankeputusan> ceklistlistkeputusan = new ArrayList<>();
    private List<Permohonanhasilgambar> hasillist = new ArrayList<>();
    private List<Permohonankeputusan> ceklistlisthasil = new ArrayList<>();
    CarouselView carouselView;
    int PLACE_PICKER_REQUEST = 1;
    private TextView saatini,rencana,alamat,luas,status,setbadanhukum,alamatbadanhukum,namapemohon,alamatpemohon,pekerjaanpemohon,nikpemohon,telppemohon;
    Button tambahket,tambahlamp,kirim,tambahkordinat,btrevisi;
    private CardView card,badanhukum;
    /**
     * Image URLs for the carousel, indexed by page position in imageListener. getdata adds one URL
     * per photo, or one fixed URL when there are none, and sets the page count to match.
     */
    ArrayList<String> sampleImages = new ArrayList<>();
    /**
     * Application id from the launch extras, passed to every sub-screen and to updatepermohonan;
     * updatepermohonan later overwrites it with the id header of the status-update response.
     */
    private String id;
    private Uri fileUri;
    private CircleImageView take;
    private GPSTracker gpsTracker;
    private static final int REQUEST_LOCATION = 1;
    String tkn;
    /**
     * Both start at 0.0 in onCreate and take the last plot's coordinates in getdata; the direksi
     * button and the map fragment read them, so before the detail loads navigation targets
     * 0.0,0.0.
     */
    double latitude;
    double longitude;
    private Location mLocation;
    private MapView mapView;
    private ImageButton tambahlampiran;
    public String email;
    /**
     * Replaced only when getakses succeeds; the status branches in getdata read whatever object
     * this field holds when the detail arrives.
     */
    public Hakakses hak = new Hakakses(); // no rights until they are loaded
    Button direksi;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pemprosesan_itr);


        carouselView = findViewById(R.id.carouselView);
        rencana = (TextView)findViewById(R.id.ditrdatarencana);
        saatini = (TextView)findViewById(R.id.ditrdatasaatini);
        luas = (TextView)findViewById(R.id.ditrdataluas);
        alamat = (TextView)findViewById(R.id.ditralamat);
        status = (TextView)findViewById(R.id.ditrdatastatus);
        kirim = (Button) findViewById(R.id.ditrkirim);
        tambahket = (Button)findViewById(R.id.ditrbtket);
        tambahlamp = (Button)findViewById(R.id.ditrbtlamp);
        badanhukum = (CardView)findViewById(R.id.cardbadanhukum);
        setbadanhukum = (TextView)findViewById(R.id.ditrtextbadanukum);
        alamatbadanhukum = (TextView)findViewById(R.id.ditralamatbadanhukum);
        namapemohon = (TextView)findViewById(R.id.ditrtextnama);
        alamatpemohon = (TextView)findViewById(R.id.ditrtextalamat);
        telppemohon = (TextView)findViewById(R.id.ditrtexttelp);
        nikpemohon = (TextView)findViewById(R.id.ditrtextktp);
        pekerjaanpemohon = (TextView)findViewById(R.id.ditrtextpekerjaan);
        tambahkordinat = (Button)findViewById(R.id.ditrbttambahkordinat);
        btrevisi = (Button)findViewById(R.id.btrevisi);

        card = (CardView)findViewById(R.id.cardkirim);
        latitude = 0.0;
        longitude = 0.0;
        // With no extras, id stays null and every sub-screen and request below receives that null.
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            id= extras.getString("id");
        }
        take = (CircleImageView)findViewById(R.id.ditrtakepicture);
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a= new Intent(getApplicationContext(), TambahgambarActivity.class);
                a.putExtra("id", id);

                // All sub-screens here share request code 100, so the code alone cannot tell which
                // screen a returned result came from.
                startActivityForResult(a, 100);

            }
        });

        badanhukum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent b = new Intent(getApplicationContext(), ListBadanHukumActivity.class);
                b.putExtra("id", id);
                startActivityForResult(b,100);
            }
        });
        tambahket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getApplicationContext(), listzonasiActivity.class);
                a.putExtra("id", id);
                startActivityForResult(a,100);
            }
        });
        tambahlamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a= new Intent(getApplicationContext(),TambahPenjelasanActivity.class);
                a.putExtra("id", id);
                startActivityForResult(a,100);
            }
        });
        // Both tasks go through AsyncTask.execute. getakses only replaces hak on success, so if it
        // fails the send button in getdata is judged against the initial Hakakses.
        new getakses().execute();
        new getdata().execute();
        tkn = FirebaseInstanceId.getInstance().getToken();
        direksi = (Button) findViewById(R.id.detailitrdireksi);
        direksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the destination as "lat,lng" from the fields; for latitude -6.9 and
                // longitude 109.7 the URI becomes google.navigation:q=-6.9,109.7.
                String location = latitude+","+longitude;
                // Create a Uri from an intent string. Use the result to create an Intent.
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+location);

                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    Toast.makeText(PemprosesanITRActivity.this, "Google Maps Belum Terinstal. Install Terlebih dahulu.",Toast.LENGTH_LONG).show();
                }
            }
        });

        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default send action, which posts status 2 for id. For statuses 2 to 6, getdata
                // replaces this listener when the user holds the matching right.
                new updatepermohonan(id).execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns to ITRActivity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task
        // and removes the activities above it, and finish also removes this screen.
        Intent b = new Intent(this, ITRActivity.class);
        startActivity(b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void tambahkoordinat(View v){
        // Unlike the other launchers this uses startActivity, so no result comes back from the
        // coordinate editor.
        Intent a= new Intent(getApplicationContext(),TambahKoordinatActivity.class);
        a.putExtra("id",id);
        startActivity(a);
    }

    private void clickpic() {
        // Check Camera
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // Open default camera
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // start the image capture Intent
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, 100);
        } else {
            Toast.makeText(getApplication(), "Camera not supported",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The carousel asks for each page by position, from 0 to the page count minus one. getdata
     * sets that count to the number of URLs it just put into sampleImages, so get(position) stays
     * in range; Picasso then loads the URL into the supplied view.
     */
    ImageListener imageListener = new ImageListener() {
       @Override
       public void setImageForPosition(int position, ImageView imageView) {
           // Here it is used to load image from URL using a open source library.
           Log.d("Dari Image Lister",sampleImages.get(position));
            Picasso.with(getApplicationContext()).load(sampleImages.get(position)).into(imageView);

       }
    };

    /**
     * Fetches the logged-in user's rights from the myauth endpoint. Any network, 4xx or 5xx
     * failure returns null, which shows a toast and leaves hak unchanged; unlike getdata, this
     * task never logs the user out.
     */
    private class getakses extends AsyncTask<Void, Void, Hakakses> {
        private Hakakses result = new Hakakses();
        SessionManager session;
        public getakses() {
            session = new SessionManager(getApplicationContext());
        }

        @Override
        protected Hakakses doInBackground(Void... params) {
            try {
                RestTemplate restTemplate = new RestTemplate();
                String url= "http://203.0.113.10:1234/user/myauth";

                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();

                Log.i("Test","Token Aktif");
                // The stored token is sent as the raw header value, with no scheme prefix added
                // here.
                requestHeaders.add("Authorization",user.get("token"));
                HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);

                ResponseEntity<Hakakses> responseEntity =
                        restTemplate.exchange(url, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<Hakakses>() {
                        });

                return responseEntity.getBody();
            } catch (ResourceAccessException re) {
                Log.i("Test", "Terjadi eksepsi : " + re);
                return null;

            } catch (HttpServerErrorException re) {
                return null;

            } catch (HttpClientErrorException re) {
                return null;

            }
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(final Hakakses hak) {
            if (hak == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();
            } else {
                // Qualified with the outer class because the parameter named hak shadows the
                // activity's field.
                PemprosesanITRActivity.this.hak = hak;
            }
        }
    }

    /**
     * Loads the full application for id, with its nested status, village chain, applicant,
     * company, plots, logs, photos, checklist, decisions and result images, and renders it all on
     * the main thread in onPostExecute.
     */
    private class getdata extends AsyncTask<Void, Void, Permohnan> {
        private Permohnan result = new Permohnan();
        SessionManager session;
        public getdata() {
            session = new SessionManager(getApplicationContext());
        }

        @Override
        protected Permohnan doInBackground(Void... params) {
            try {
                RestTemplate restTemplate = new RestTemplate();
                // The application id is appended straight to the path, so a null id becomes the
                // text "null" in the URL.
                String url= "http://203.0.113.10:1234/itr/"+id;

                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();

                Log.i("Test","Token Aktif");
                requestHeaders.add("Authorization",user.get("token"));
                HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);

                ResponseEntity<Permohnan> responseEntity =
                        restTemplate.exchange(url, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<Permohnan>() {
                        });

                return responseEntity.getBody();
            } catch (ResourceAccessException re) {
                Log.i("Test", "Terjadi eksepsi : " + re);
                return null;

            } catch (HttpServerErrorException re) {
                // Any 5xx response ends the session and opens the login screen; the task still
                // returns null, so onPostExecute also shows the load-failed toast.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;

            } catch (HttpClientErrorException re) {
                // Only 401 and 403 end the session and open login; other 4xx codes are just
                // logged, and both paths return null.
                if (HttpStatus.UNAUTHORIZED == re.getStatusCode() || HttpStatus.FORBIDDEN == re.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + re);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Log.i("Test", "Autorisasi ditolak : " + re);
                }
                return null;

            }
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(final Permohnan result) {
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();
            } else {
                saatini.setText(result.getPenggunaansekarang());
                rencana.setText(result.getRencanapenggunaan());
                // Joins amount and unit with a space, so 250 and "m2" show as "250 m2".
                luas.setText(result.getLuas()+" "+result.getSatuanluas());
                status.setText(result.getStatuspermohonanByStatus().getStatus().toUpperCase());

                // Walks village to district to regency; for village A, district B, regency C and
                // street S the text reads "Desa/Kel. A Kec. B Kab. C S".
                alamat.setText("Desa/Kel. "+result.getVillagesByDesa().getName()+" "+"Kec. "+result.getVillagesByDesa().getDistrictsByDistrictId().getName()+" "+"" +
                        "Kab. "+result.getVillagesByDesa().getDistrictsByDistrictId().getRegenciesByRegencyId().getName()+" "+result.getAlamat());
                namapemohon.setText(result.getPenggunaByIdpengguna().getNama());
                alamatpemohon.setText(result.getPenggunaByIdpengguna().getAlamat());
                pekerjaanpemohon.setText(result.getPenggunaByIdpengguna().getPekerjaan());
                nikpemohon.setText(result.getPenggunaByIdpengguna().getNoktp());
                telppemohon.setText(result.getPenggunaByIdpengguna().getNotelp());
                // Company name and address are filled only when the flag equals exactly 1;
                // otherwise those views keep whatever the layout gives them.
                if (result.getBadanhukum() == 1) {
                    setbadanhukum.setText(result.getPerusahaanByNpwp().getNama());
                    alamatbadanhukum.setText(result.getPerusahaanByNpwp().getAlamat());
                }

                for (Plotpermohonan a: result.getPlotpermohonansById()){
                    plotlist.add(a);
                }
                // The coordinate adapter also receives the status id, alongside the plot list and
                // context.
                mAdapter = new KoordinatAdapter(plotlist, getApplicationContext(),result.getStatuspermohonanByStatus().getId());
                recyclerView = (RecyclerView) findViewById(R.id.ditrlistkoordinator);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                // The adapter already holds the full list when attached, so this call only asks
                // for a redraw.
                mAdapter.notifyDataSetChanged();

                for (Logpermohonan b: result.getLogpermohonansById()){
                    loglist.add(b);
                }
                mAdapterlogt = new LogAdapter(loglist, getApplicationContext());
                recyclerViewlog = (RecyclerView) findViewById(R.id.ditrrvlog);
                RecyclerView.LayoutManager mLayoutManagerlog = new LinearLayoutManager(getApplicationContext());
                recyclerViewlog.setLayoutManager(mLayoutManagerlog);
                recyclerViewlog.setItemAnimator(new DefaultItemAnimator());
                recyclerViewlog.setAdapter(mAdapterlogt);
                mAdapterlogt.notifyDataSetChanged();

                // With no photos the carousel gets a single page showing one fixed image URL.
                // Otherwise each photo URL is the server's photo path plus its linkimage, so 3
                // photos give 3 URLs and a page count of 3.
                if (result.getPotopermohonansById().size() == 0) {
                    sampleImages.add("https://www.azfoodandwine.com/wp-content/uploads/2018/03/no_image_available.jpeg");
                    carouselView.setImageListener(imageListener);

                    carouselView.setPageCount(1);
                } else {
                    for (Potopermohonan gambar : result.getPotopermohonansById()) {
                        String link = "http://203.0.113.10:8080/bs3container/potopermohonan/" + gambar.getLinkimage();
                        sampleImages.add(link);
                    }
                    carouselView.setImageListener(imageListener);
                    carouselView.setPageCount(result.getPotopermohonansById().size());
                }

                // The checklist, decision and result-image lists below follow the same pattern as
                // plots and logs: append into the field list, then attach a fresh adapter with a
                // vertical LinearLayoutManager.
                for (Ceklistpermohonan a: result.getCeklistpermohonansById()){
                    ceklist.add(a);

                }
                ArrayList<Ceklistpermohonan> d = new ArrayList<Ceklistpermohonan>(result.getCeklistpermohonansById());

                mAdapterceklist = new CeklistAdapter(ceklist, getApplicationContext());
                recyclerViewceklist = (RecyclerView) findViewById(R.id.ditrlistcek);
                RecyclerView.LayoutManager mLayoutManagerlist = new LinearLayoutManager(getApplicationContext());
                recyclerViewceklist.setLayoutManager(mLayoutManagerlist);
                recyclerViewceklist.setItemAnimator(new DefaultItemAnimator());
                recyclerViewceklist.setAdapter(mAdapterceklist);
                mAdapterceklist.notifyDataSetChanged();

                for (Permohonankeputusan a: result.getPermohonankeputusansById()){
                    keputusanlist.add(a);

                }
                ArrayList<Permohonankeputusan> ceklistlistkeputusan = new ArrayList<Permohonankeputusan>(result.getPermohonankeputusansById());

                mAdapterceklistkeputusan = new keputusanadapter(keputusanlist, getApplicationContext());
                recyclerViewceklistkeputusan = (RecyclerView) findViewById(R.id.ditrlistpertimbangan);
                RecyclerView.LayoutManager mLayoutManagerlistkeputusan = new LinearLayoutManager(getApplicationContext());
                recyclerViewceklistkeputusan.setLayoutManager(mLayoutManagerlistkeputusan);
                recyclerViewceklistkeputusan.setItemAnimator(new DefaultItemAnimator());
                recyclerViewceklistkeputusan.setAdapter(mAdapterceklistkeputusan);
                mAdapterceklistkeputusan.notifyDataSetChanged();

                for (Permohonanhasilgambar a: result.getPermohonanhasilgambarsById()){
                    hasillist.add(a);

                }
                mAdapterceklisthasil = new PenjelasanAdapter(hasillist, getApplicationContext());
                recyclerViewceklisthasil = (RecyclerView) findViewById(R.id.ditrlistlampiran);
                RecyclerView.LayoutManager mLayoutManagerlisthasil = new LinearLayoutManager(getApplicationContext());
                recyclerViewceklisthasil.setLayoutManager(mLayoutManagerlisthasil);
                recyclerViewceklisthasil.setItemAnimator(new DefaultItemAnimator());
                recyclerViewceklisthasil.setAdapter(mAdapterceklisthasil);
                mAdapterceklisthasil.notifyDataSetChanged();

                // The map is centred on the last plotted coordinate
                for (Plotpermohonan kord : result.getPlotpermohonansById()) {
                    // Each pass overwrites the previous values; with plots (-6.9, 109.7) then
                    // (-6.8, 109.6) the fields end as -6.8 and 109.6.
                    latitude = kord.getLatitude();
                    longitude = kord.getLongitude();


                }
                // If either coordinate is exactly 0.0, including the case of no plots where both
                // keep the 0.0 set in onCreate, no map fragment is added.
                if ( latitude!= 0.0 && longitude!=0.0){
                    // Uses the framework FragmentManager, not the support one, and passes the
                    // coordinates to the map fragment through its constructor.
                    android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.maplayout,new MapsFragmentClass(latitude,longitude));
                    fragmentTransaction.commit();

                }


                // The status id picks the one transition this screen can request, and hak the
                // right it needs: 2 to 3 needs menuwaitinglist, 3 to 4 menuverifikasidata, 4 to 5
                // menudisposisi, 5 to 6 menuverifikasilapangan, 6 to 7 menudisetujui. A right
                // counts only when it equals 1; any other status, or a missing right, hides the
                // card. For status 4 with menudisposisi 1 the button reads "Disposisikan" and
                // sends idproses 5.
                if (result.getStatuspermohonanByStatus().getId()== 2 ){
                        if (hak.getMenuwaitinglist() ==1){
                            card.setVisibility(View.VISIBLE);
                            kirim.setText("Set ke Dalam Proses");
                            // Replaces the onCreate listener that posted status 2.
                            // ProsesStatusActivity receives the application id, the target status,
                            // the button label and the applicant's email.
                            kirim.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent b = new Intent(getApplicationContext(), ProsesStatusActivity.class);
                                    b.putExtra("id",result.getId());
                                    b.putExtra("idproses",3);
                                    b.putExtra("teks",kirim.getText().toString());
                                    b.putExtra("email",result.getPenggunaByIdpengguna().getEmail());
                                    startActivity(b);
                                }
                            });
                        }else{
                            card.setVisibility(View.GONE );
                        }
                }else if (result.getStatuspermohonanByStatus().getId() ==3){
                    if (hak.getMenuverifikasidata() ==1){
                        card.setVisibility(View.VISIBLE);
                        kirim.setText("Set ke Terverifikasi");
                        kirim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent b = new Intent(getApplicationContext(), ProsesStatusActivity.class);
                                b.putExtra("id",result.getId());
                                b.putExtra("idproses",4);
                                b.putExtra("teks",kirim.getText().toString());
                                b.putExtra("email",result.getPenggunaByIdpengguna().getEmail());
                                startActivity(b);
                            }
                        });
                    }else{
                        card.setVisibility(View.GONE );
                    }
                }else if (result.getStatuspermohonanByStatus().getId() ==4){
                    if (hak.getMenudisposisi() ==1){
                        card.setVisibility(View.VISIBLE);
                        kirim.setText("Disposisikan");
                        kirim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent b = new Intent(getApplicationContext(), ProsesStatusActivity.class);
                                b.putExtra("id",result.getId());
                                b.putExtra("idproses",5);
                                b.putExtra("teks",kirim.getText().toString());
                                b.putExtra("email",result.getPenggunaByIdpengguna().getEmail());
                                startActivity(b);
                            }
                        });
                    }else{
                        card.setVisibility(View.GONE );
                    }
                }else if (result.getStatuspermohonanByStatus().getId() ==5){
                    if (hak.getMenuverifikasilapangan() ==1){
                        card.setVisibility(View.VISIBLE);
                        kirim.setText("Set Ke Draft Finish");
                        kirim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent b = new Intent(getApplicationContext(), ProsesStatusActivity.class);
                                b.putExtra("id",result.getId());
                                b.putExtra("idproses",6);
                                b.putExtra("teks",kirim.getText().toString());
                                b.putExtra("email",result.getPenggunaByIdpengguna().getEmail());
                                startActivity(b);
                            }
                        });
                    }else{
                        card.setVisibility(View.GONE );
                    }
                }else if ( result.getStatuspermohonanByStatus().getId() ==6){
                    if (hak.getMenudisetujui() ==1){
                        card.setVisibility(View.VISIBLE);
                        kirim.setText("SETUJUI");
                        kirim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent b = new Intent(getApplicationContext(), ProsesStatusActivity.class);
                                b.putExtra("id",result.getId());
                                b.putExtra("idproses",7);
                                b.putExtra("teks",kirim.getText().toString());
                                b.putExtra("email",result.getPenggunaByIdpengguna().getEmail());
                                startActivity(b);
                            }
                        });
                    }else{
                        card.setVisibility(View.GONE );
                    }
                }else {
                    card.setVisibility(View.GONE );
                }
                // The revision button is wired for every status and does not consult hak; it
                // always asks for idproses 8 with the label "Revisi" and waits for a result under
                // code 100.
                btrevisi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent a= new Intent(getApplicationContext(),SetRevisiActivity.class);
                        a.putExtra("id",result.getId());
                        a.putExtra("idproses",8);
                        a.putExtra("teks","Revisi");
                        a.putExtra("email",result.getPenggunaByIdpengguna().getEmail());

                        startActivityForResult(a,100);
                    }
                });

            }


        }

    }

    /**
     * Sets the application to status 2 on the server, then posts a log entry recording that it was
     * sent; on success it notifies the applicant's device and the verifiers and opens the detail
     * screen.
     */
    private class updatepermohonan extends AsyncTask<Void, Void, Permohnan> {
        SessionManager session;

        String idbaru,token;
        public updatepermohonan(String idbaru) {
            session = new SessionManager(getApplicationContext());
            this.idbaru = idbaru;

        }
        /**
         * Alternative constructor that also takes a token; onPostExecute overwrites token with
         * this device's Firebase token before using it.
         */
        public updatepermohonan(String idbaru,String token) {
            session = new SessionManager(getApplicationContext());
            this.idbaru = idbaru;
            this.token = token;

        }

        @Override
        protected Permohnan doInBackground(Void... params) {
            try {

                RestTemplate restTemplate = new RestTemplate();
                String url = "http://203.0.113.10:1234/itr/updatestatus";
                // Only id and status are set on the request body; every other field is whatever a
                // new Permohnan holds.
                Permohnan koor = new Permohnan();
                Logpermohonan logpermohonan = new Logpermohonan();
                // idbaru must be a decimal integer string, since Integer.valueOf parses it before
                // any request is made.
                koor.setId(Integer.valueOf(idbaru));
                koor.setStatuspermohonanByStatus(new Statuspermohonan(2));

                HashMap<String, String> user = session.getUserDetails();

                HttpHeaders headers = new HttpHeaders();
                headers.add("Authorization",user.get("token"));

                HttpEntity<Permohnan> request = new HttpEntity<>(koor,headers);
                // postForEntity throws on 4xx and 5xx responses, so reaching the next line means
                // the status update was accepted.
                ResponseEntity<Permohnan> res = restTemplate.postForEntity(url, request, Permohnan.class);

                Log.i("Test","Id laporan baru: "+res.getHeaders().getFirst("id"));
                // The response's id header replaces the activity's id field; when the header is
                // absent getFirst returns null and id becomes null.
                id = res.getHeaders().getFirst("id");
                Log.i("Test","ID BARU: "+idbaru);
                // The log entry is tied to idbaru, the id that was sent, not to the header value
                // just read.
                logpermohonan.setPermohnanByIdpermohonan(new Permohnan(Integer.valueOf(idbaru)));
                logpermohonan.setUser(user.get("name"));
                // The log time comes from the device clock, not from the server.
                logpermohonan.setWaktu(new Timestamp(System.currentTimeMillis()));
                logpermohonan.setKet("Permohonan ITR dikirim");
                HttpEntity<Logpermohonan> req = new HttpEntity<>(logpermohonan,headers);

                // The log response is not read, but a failure here still falls into the catches
                // below, so the task returns null even though the status update already succeeded.
                ResponseEntity<Logpermohonan> response = restTemplate.postForEntity("http://203.0.113.10:1234/logpermohonan",req, Logpermohonan.class);

                // Returns the request body, not the server's reply, purely as a non-null success
                // signal for onPostExecute.
                return koor;
            } catch (ResourceAccessException re) {
                Log.i("Test", "Terjadi eksepsi : " + re);
                return null;

            } catch (HttpServerErrorException re) {
                if (HttpStatus.UNAUTHORIZED == re.getStatusCode() || HttpStatus.FORBIDDEN == re.getStatusCode()) {
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + re);
                }
                return null;
            } catch (HttpClientErrorException re) {
                // 401 and 403 end the session and open login; any other 4xx is only logged. Every
                // failure path returns null.
                if (HttpStatus.UNAUTHORIZED == re.getStatusCode() || HttpStatus.FORBIDDEN == re.getStatusCode()) {
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + re);
                }
                return null;

            }
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(final Permohnan result) {
            // A null result covers every failure path above, so one toast serves for network,
            // client and server errors.
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            } else {
                Log.i("Test", "Suskses Simpan : ");
                // Sends this device a type 1 notification, then every verifier a type 2 one
                // through getlistPengguna. Both use id, the value from the response header, while
                // DetailITRActivity is opened with idbaru.
                token = FirebaseInstanceId.getInstance().getToken();
                new notifikasi("1 Permohonan anda telah dikirim ke Bidang Tata Ruang DPUPR",token,id,1).execute();
                new getlistPengguna(id).execute();
                Toast.makeText(getApplicationContext(), "Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG).show();
                Intent b = new Intent(getApplicationContext(), DetailITRActivity.class);
                b.putExtra("id",idbaru);
                startActivity(b);


            }
        }
    }

    /**
     * Fetches the verifier user list and sends each user a type 2 notification for idbaru, using
     * the device token stored on that user.
     */
    private class getlistPengguna extends AsyncTask<Void, Void, List<Pengguna>> {
        private List<Pengguna> result = new ArrayList<>();
        SessionManager session;
        List<Pengguna> ver = new ArrayList<>();
        String idbaru;

        public getlistPengguna(String idbaru) {
            session = new SessionManager(getApplicationContext());
            this.idbaru = idbaru;
        }

        @Override
        protected List<Pengguna> doInBackground(Void... params) {
            try {
                RestTemplate restTemplate = new RestTemplate();
                String url= "http://203.0.113.10:1234/user/verifikator";

                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();

                Log.i("Test","Token Aktif");
                requestHeaders.add("Authorization",user.get("token"));
                HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);

                ResponseEntity<List<Pengguna>> responseEntity =
                        restTemplate.exchange(url, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<Pengguna>>() {
                        });

                return responseEntity.getBody();
            } catch (ResourceAccessException re) {
                Log.i("Test", "Terjadi eksepsi : " + re);
                return null;

            } catch (HttpServerErrorException re) {
                // Any 5xx response logs the user out and opens login before returning null.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;

            } catch (HttpClientErrorException re) {
                if (HttpStatus.UNAUTHORIZED == re.getStatusCode() || HttpStatus.FORBIDDEN == re.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + re);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Log.i("Test", "Autorisasi ditolak : " + re);
                }
                return null;
            } catch (NullPointerException re){
                session = new SessionManager(getApplicationContext());
                session.logoutUser();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(List<Pengguna> result) {
            // A null list, from any failure, sends nothing, and so does an empty list. Each
            // returned user gets its own notifikasi task.
            if (result != null) {
                for (Pengguna ver : result) {
                    new notifikasi("1 Permohonan menunggu diVerifikasi", ver.getToken(), idbaru, 2).execute();
                }
            }
        }

    }

    // Sends a push notification to one device through the FCM HTTP endpoint
    private class notifikasi extends AsyncTask<Void, Void, Void>{


        /**
         * pesan is the notification body and token the target device's registration token; iditr
         * and jenis travel in the data payload for the receiving app.
         */
        String pesan,iditr,token;
        int jenis;
        public notifikasi(String pesan,String token,String iditr,int jenis){
            this.pesan = pesan;
            this.token = token;
            this.iditr = iditr;
            this.jenis = jenis;

        }
        @Override
        protected Void doInBackground(Void... param) {
            HttpURLConnection urlConnection = null;
            try {
                // Uses the FCM HTTP send endpoint, which takes the server key in the Authorization
                // header in the key= form.
                URL mUrl = new URL("https://fcm.googleapis.com/fcm/send");
                urlConnection = (HttpURLConnection) mUrl.openConnection();
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Authorization", "key=YOUR_FCM_SERVER_KEY");
                urlConnection.setRequestProperty("Content-Type", "application/json");

                // The body ends up as {"to": token, "notification": {"title": ..., "body": pesan},
                // "data": {"iditr": iditr, "jenis": jenis}}, with jenis written as a number.
                JSONObject json = new JSONObject();
                json.put("to", token);
                Log.e("Test", "TOken notifikasi firebase: "+token);
                JSONObject info = new JSONObject();
                info.put("title", "Batang S3");
                info.put("body", pesan);

                JSONObject data = new JSONObject();
                data.put("iditr", iditr);
                data.put("jenis",jenis);

                json.put("notification",info);
                json.put("data",data);

                // Writing and flushing the body and then calling getInputStream makes the
                // connection send the request and wait for the reply; the reply is not read.
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
                outputStreamWriter.write(json.toString());
                outputStreamWriter.flush();
                urlConnection.getInputStream();
            } catch (ResourceAccessException re) {
                Log.i("Test", "Terjadi eksepsi : " + re);
            } catch (HttpServerErrorException re) {

            }
            catch (Exception e) {
                // Every failure, including JSON and I/O errors, is only logged; the task returns
                // null either way, so callers never learn whether a notification went out.
                Log.i("Test", "Terjadi eksepsi : " + e);
            }

            return null;

        }



    }






}
