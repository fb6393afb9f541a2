/*
 * Lets a user move one permit application to a new status, log the change and push notifications
 * about it. onCreate reads the application id, target status code, button label and owner email
 * from the Intent. It maps the code to a notification text (pesan), a log text (pesanlog) and a
 * user-group path (url), and shows a pledge dialog for codes 3 to 6. The button runs
 * updatepermohonan, which posts the status and then a log entry. On success it starts
 * getlistPengguna and getlistPenggunaOwn, and each sends one notifikasi per user they return.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Logpermohonan;
import zalmelin.co.id.simtaru.entiti.Pengguna;
import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Statuspermohonan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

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

/**
 * Holds the status chosen by the caller plus the texts derived from it in onCreate. The background
 * tasks below read these fields when they run.
 */
public class ProsesStatusActivity extends AppCompatActivity {
private Button proses;
private EditText catatan;
/**
 * Target status code from the "idproses" extra. It stays 0 when no extras arrive, and then none of
 * the status branches below match.
 */
public int idstatus;
/**
 * Application id from the "id" extra. It is passed to the tasks as a decimal string and parsed
 * back with Integer.valueOf.
 */
public int id;
    public String teks;
    /**
     * Owner email, used as the last path segment of the owner lookup in getlistPenggunaOwn.
     */
    public String email;
/**
 * Path segment after /user/ that selects which users are notified. Only codes 3 to 7 assign it.
 */
public String url;
/**
 * Body of the push sent to the group from url. It is also the text of the success toast.
 */
private String pesan;
    /**
     * Text stored in the log entry and pushed to the owner. A user note may be appended to it in
     * the log.
     */
    public String pesanlog;
    @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proses_status);

        catatan=(EditText)findViewById(R.id.ubahstatuscatatan);
        proses=(Button)findViewById(R.id.ubahstatusbtn);
        // Without extras, the fields keep their defaults: 0 for the ints and null for the strings.
        Bundle extras = getIntent().getExtras();
        if(extras !=null) {
            id = extras.getInt("id");
            idstatus=extras.getInt("idproses");
            teks=extras.getString("teks");
            email=extras.getString("email");
        }
        proses.setText(teks);
        proses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task. Nothing here stops a second tap from posting the
                // same status again.
                new updatepermohonan(Integer.toString(id)).execute();
            }
        });
        // Each known code sets the two message texts. Codes 1 and 2 do not choose a user group, so
        // url keeps its previous value (null on a fresh activity).
        if(idstatus==1)
        {
            pesan=  "1 Permohonan baru dibuat";
            pesanlog="Permohonan dibuat.";
        }
        if(idstatus==2)
        {
            pesan = "1 Permohonan Menunggu di Proses";
            pesanlog="Permohonan Dikirim.";
        }
        // From code 3 on, url names the group to notify. For example, code 5 makes getlistPengguna
        // request /user/lapangan.
        if(idstatus==3)
        {
            pesan=  "1 Permohonan Menunggu Di Verifikasi";
            pesanlog="Permohonan Mulai Diverifikasi.";
        url ="verifikator";
        }
        if(idstatus==4)
        {
            pesan=  "1 Permohonan Menunggu Di Disposisi";
            pesanlog="Permohonan DiVerifikasi Data";
            url="disposisi";
        }
        if(idstatus==5)
        {
            pesan= "1 Permohonan Siap Di Verifikasi Lapangan";
            pesanlog="Permohonan Di Disposisi";
            url="lapangan";
        }
        if(idstatus==6)
        {
            pesan = "1 Permohonan Menunggu Persetujuan";
            pesanlog="Permohonan selesi diproses (draft), Menunggu persetujuan";
            url="setuju";
        }
        if(idstatus==7)
        {
            pesan = "1 Permohonan di Setujui";
            pesanlog="Permohonan Disetujui. Selesai";
            url="alladmin";

        }
        // Codes 3 and 4 show the operator pledge. The accept button has no listener, so it only
        // closes the dialog and leaves the user on this screen.
        if(idstatus  == 4 || idstatus == 3)
            new AlertDialog.Builder(this)
                    .setTitle("Pakta Integritas Operator/Pemproses Permohonan ITR ")
                    .setMessage("Dalam rangka melaksanakan tugas sebagai operator aplikasi Batang Smart Spasial System OPD Tim Koordinasi Penataan Ruang Daerah di lingkungan Pemerintah Kabupaten Batang dengan ini menyatakan bahwa saya :" +"\n\n"+
                            "1.	Akan melaksanakan tugas operator aplikasi Batang Smart Spasial System secara jujur, transparan, dan profesional dalam arti akan mengerahkan segala kemampuan dan sumber daya secara optimal untuk memberikan hasil kerja terbaik serta akan melaksanakan tugas secara disiplin dan tepat waktu sesuai dengan rencana jadwal yang ditentukan;"+"\n"+"\n"+
                            "2.	Akan menginput hasil kajian / studi sektoral untuk referensi masukan dalam perencanaan ruang (rencana umum ataupun rencana rinci) yang nantinya dapat digunakan sebagai bahan pertimbangan dalam evaluasi atau peninjauan kembali rencana tataruang wilayah Kabupaten Batang;"+"\n"+"\n"+
                            "3.	Akan memperhatikan dan mempedomani RTRW Kabupaten Batang (indikasi program utama) dalam perumusan RPJPD, RPJMD, Renstra OPD yang dijabarkan ke dalam RKPD;"+"\n"+"\n"+
                            "4.	Akan menginput hasil kajian dan telaah hukum OPD sesuai ketentuan peraturan perundang-undangan sebagai bahan pertimbangan atau saran masukan di dalam pemberian perizinan pemanfaatan ruang di wilayah Kabupaten Batang dalam hal diperlukan Dinas Penanaman Modal dan Perijinan Terpadu Satu Pintu Kabupaten Batang dan/atau OPD lainnya terkait perizinan pemanfaatan ruang;"+"\n"+"\n"+
                            "5.	Akan menginput program pengawasan dan pengendalian sektoral dalam rangka mencegah pelanggaran tataruang di wilayah Kabupaten Batang;"+"\n"+"\n"+"" +
                            "6.	Akan menginput usulan rekomendasi bentuk sanksi atas pelanggaran pemanfaatan ruang dan/atau kerusakan fungsi lingkungan kepada TKPRD Kabupaten Batang;"+"\n"+"\n"+
                            "7.	Tidak akan meminta atau menerima sesuatu pemberian baik secara langsung atau tidak langsung berupa suap, hadiah, bantuan atau bentuk lainnya yang tidak sesuai dengan ketentuan yang berlaku dalam melaksanakan tugas sebagai Tim Koordinasi Penataan Ruang Daerah Kabupaten Batang yang patut diduga bahwa pemberi mempunyai hal yang bersangkutan dengan pekerjaan saya;"+"\n"
                            )
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("SAYA SETUJU", null)
                    .setNegativeButton("SAYA TIDAK BERSEDIA",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Declining opens the processing screen for the same application
                            // without posting any status. This activity is not finished, so it
                            // stays on the back stack.
                            Intent intent = new Intent(getApplicationContext(), PemprosesanITRActivity.class);
                            intent.putExtra("id",Integer.toString(id));
                            startActivity(intent);
                        }
                    } )
                    .show();
// Codes 5 and 6 show the surveyor/verifier pledge. Codes 1, 2 and 7 show no dialog.
if(idstatus  == 5 || idstatus == 6)
    new AlertDialog.Builder(this)
            .setTitle("Pakta Integritas Surveyor / Verifikator ")
            .setMessage("Dalam rangka melaksanakan tugas sebagai Surveyor & Verifikator Portal Batang Smart Spasial System Pemerintah Kabupaten Batang dengan ini menyatakan bahwa saya :" +"\n\n"+
                    "1.	Akan melaksanakan tugas dengan disiplin, tanggungjawab dan profesional dalam arti akan mengerahkan segala kemampuan dan sumber daya secara optimal untuk memberikan hasil kerja terbaik dalam melaksanakan survey dan verifikasi pelayanan ITR Online dan laporan pengaduan masyarakat secara online; "+"\n"+"\n"+
                    "2.	Akan melaksanakan tugas surveyor dan verifikator secara disiplin dan tepat waktu sesuai dengan Standar Operasional Prosedur yang ditetapkan;"+"\n"+"\n"+
                    "3.	Akan melaporkan kepada pimpinan / yang berwenang apabila mengetahui ada indikasi pemalsuan atau pemberian keterangan palsu atau dokumentasi yang tidak sesuai dengan permohonan pelayanan atau laporan pengaduan;"+"\n"+"\n"+
                    "4.	Tidak akan meminta atau menerima sesuatu pemberian baik secara langsung atau tidak langsung berupa suap, hadiah, bantuan atau bentuk lainnya yang tidak sesuai dengan ketentuan yang berlaku dalam melaksanakan tugas sebagai surveyor dan verifikator Batang Smart Spasial System yang patut diduga bahwa pemberi mempunyai hal yang bersangkutan dengan pekerjaan saya;"+"\n"+"\n"+
                    "5.	Apabila saya melanggar hal-hal yang telah saya nyatakan dalam Pakta Integritas ini, saya bersedia dikenakan sangsi sesuai ketentuan peraturan perundang-undangan yang berlaku."+"\n"
            )
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton("SAYA SETUJU", null)
            .setNegativeButton("SAYA TIDAK BERSEDIA",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = new Intent(getApplicationContext(), PemprosesanITRActivity.class);
                    intent.putExtra("id",Integer.toString(id));
                    startActivity(intent);
                }
            } )
            .show();

    }
    /**
     * Fetches the users of one group and sends each a notification with pesan and jenis 2. The
     * group path and application id are fixed by the constructor.
     */
    private class getlistPengguna extends AsyncTask<Void, Void, List<Pengguna>> {
        private List<Pengguna> result = new ArrayList<Pengguna>();
        /**
         * The session is built when the task is created, on the thread that constructs it. Its
         * stored details supply the auth token.
         */
        SessionManager session =new SessionManager(getApplicationContext());
        List<Pengguna> ver=new ArrayList<Pengguna>();
        String urls="";
        String idbaru;
        public getlistPengguna(String idbaru,String urls){
            this.idbaru=idbaru;
            this.urls=urls;
        }
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected List<Pengguna> doInBackground(Void... params) {
            try {
                RestTemplate restTemplate = new RestTemplate();

                String url="http://203.0.113.10:1234";
                HttpHeaders headers = new HttpHeaders();
                HashMap<String,String> bacauser=session.getUserDetails();
                Log.i("Test","Token Aktif");
                headers.add("Authorization",bacauser.get("token"));
                HttpEntity<Object> entity = new HttpEntity<Object>(headers);

                // Sends a GET to base + "/user/" + urls, with the stored token as the raw
                // Authorization value. For example, urls "setuju" requests /user/setuju, and the
                // body is read as a JSON list of Pengguna.
                ResponseEntity<List<Pengguna>> list = restTemplate.exchange(url+"/user/"+urls, HttpMethod.GET, entity, new ParameterizedTypeReference<List<Pengguna>>(){});
                return list.getBody();

            }catch (ResourceAccessException e){
                Log.i("Test","Terjadi eksepsi : "+e);
                return null;
            }catch(NullPointerException e){
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }catch(HttpServerErrorException e){

                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }catch(HttpClientErrorException e){
                // Among 4xx responses, only 401 and 403 end the session. Other client errors are
                // logged, and no one is notified.
                if(HttpStatus.UNAUTHORIZED==e.getStatusCode() || HttpStatus.FORBIDDEN ==e.getStatusCode()){
                    Log.i("Test","Autorisasi ditolak : "+e);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test","Autorisasi ditolak : "+e);

                }
                return null;
            }
        }
        @Override
        protected void onPostExecute(final List<Pengguna> Verifikator) {
            // A null list means a failure that was handled above, so nothing is sent. An empty
            // list also sends nothing.
            if(Verifikator==null) {

            }else {
                for (Pengguna vers:Verifikator) {

                    // Starts one independent push task per returned user, each addressed to that
                    // user's stored token. The application id goes in as iditr.
                    new notifikasi(pesan,vers.getToken(),idbaru,2).execute();
                }

        }

        }
    }
    /**
     * Looks up the users returned for the owner email and sends each the log text with jenis 1.
     * Its error handling matches getlistPengguna.
     */
    private class getlistPenggunaOwn extends AsyncTask<Void, Void, List<Pengguna>> {
        private List<Pengguna> result = new ArrayList<Pengguna>();
        SessionManager session =new SessionManager(getApplicationContext());
        List<Pengguna> ver=new ArrayList<Pengguna>();
        String urls="";
        String idbaru;
        String email="";
        public getlistPenggunaOwn(String idbaru,String urls,String email){
            this.idbaru=idbaru;
            this.urls=urls;
            this.email=email;
        }
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected List<Pengguna> doInBackground(Void... params) {
            try {
                RestTemplate restTemplate = new RestTemplate();

                String url="http://203.0.113.10:1234/user/owner/"+email;
                HttpHeaders headers = new HttpHeaders();
                HashMap<String,String> bacauser=session.getUserDetails();
                Log.i("Test","Token Aktif");
                headers.add("Authorization",bacauser.get("token"));
                HttpEntity<Object> entity = new HttpEntity<Object>(headers);

                ResponseEntity<List<Pengguna>> list = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<List<Pengguna>>(){});
                return list.getBody();

            }catch (ResourceAccessException e){
                Log.i("Test","Terjadi eksepsi : "+e);
                return null;
            }catch(NullPointerException e){
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }catch(HttpServerErrorException e){

                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }catch(HttpClientErrorException e){
                if(HttpStatus.UNAUTHORIZED==e.getStatusCode() || HttpStatus.FORBIDDEN ==e.getStatusCode()){
                    Log.i("Test","Autorisasi ditolak : "+e);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Log.i("Test","Autorisasi ditolak : "+e);

                }
                return null;
            }
        }
        @Override
        protected void onPostExecute(final List<Pengguna> Verifikator) {
            if(Verifikator==null) {

            }else {
                for (Pengguna vers:Verifikator) {

                    // The owner receives pesanlog rather than pesan. For example, code 7 sends
                    // "Permohonan Disetujui. Selesai".
                    new notifikasi(pesanlog,vers.getToken(),idbaru,1).execute();
                }

            }

        }
    }
    // Sends a push notification to one device through the FCM HTTP endpoint.
    private class notifikasi extends AsyncTask<Void, Void, Void> {
        /**
         * Text shown as the notification body.
         */
        String pesan;
        String token;
        /**
         * Application id placed in the data payload, where the receiving app can read it.
         */
        String iditr;
        /**
         * Kind of notification: 2 for the group push, 1 for the owner push.
         */
        int jenis;
        public notifikasi(String pesan, String token,String iditr,int jenis){
            this.pesan=pesan;
            this.token=token;
            this.iditr=iditr;
            this.jenis=jenis;

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url=new URL("https://fcm.googleapis.com/fcm/send");
                HttpURLConnection conn= (HttpURLConnection) url.openConnection();
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Authorization", "key=YOUR_FCM_SERVER_KEY");
                conn.setRequestProperty("Content-Type","application/json");
                // Builds a payload of the form {"to": token, "notification": {"title", "body"},
                // "data": {"iditr", "jenis"}}. The notification part is what the device displays,
                // and the data part carries the ids.
                JSONObject json=new JSONObject();
                json.put("to",token);
                Log.e("Test","TOken notifikasi firebase: "+token);
                JSONObject info= new JSONObject();
                info.put("title", "Batang S3");
                info.put("body", pesan);
                JSONObject data= new JSONObject();
                data.put("iditr", iditr);
                data.put("jenis", jenis);

                json.put("notification", info);
                json.put("data", data);
                // The writer is flushed but not closed.
                OutputStreamWriter wr= new OutputStreamWriter(conn.getOutputStream());
                wr.write(json.toString());
                wr.flush();

                // Asking for the input stream completes the request and waits for the response.
                // For HTTP status 400 and above, HttpURLConnection throws an IOException here
                // instead, which reaches the generic catch.
                conn.getInputStream();
            }catch (ResourceAccessException e){
                Log.i("Test","Terjadi eksepsi : "+e);

            }catch(HttpServerErrorException e){

            }
            catch(Exception e){
                Log.i("Test","Terjadi eksepsi : "+e);
            }
            return null;
        }
    }

/**
 * Posts the new status for one application, then posts a log entry for it. A non-null result tells
 * onPostExecute that both requests went through.
 */
private class updatepermohonan extends AsyncTask<Void, Void, Permohnan> {

    String idbaru;
    /**
     * Push token, given either by the second constructor or by onPostExecute.
     */
    String token;
    SessionManager session = new SessionManager(getApplicationContext());
    public updatepermohonan(String idbaru) {
        this.idbaru=idbaru;
    }
    public updatepermohonan(String idbaru,String token) {
        this.idbaru=idbaru;
        this.token=token;

    }
    @Override


    protected Permohnan doInBackground(Void... params) {
        try {
            RestTemplate restTemplate = new RestTemplate();
             // The request body carries only the id and the new status. For example, id "42" with
             // idstatus 5 sends application 42 with status 5.
             Permohnan permohon = new Permohnan();
            permohon.setId(Integer.valueOf(idbaru));
            permohon.setStatuspermohonanByStatus(new Statuspermohonan(idstatus));

            HashMap<String, String> bacauser = session.getUserDetails();
            HttpHeaders headers = new HttpHeaders();
            headers.add("Authorization", bacauser.get("token"));
            HttpEntity<Permohnan> re = new HttpEntity<>(permohon, headers);

            // A 4xx or 5xx reply throws here, before the log entry is built. A log entry is
            // therefore only posted after the status update is accepted.
            ResponseEntity<Permohnan> r = restTemplate.postForEntity("http://203.0.113.10:1234/itr/updatestatus", re, Permohnan.class);
            HttpHeaders ned = r.getHeaders();
            ned.getFirst("id");
            Log.i("Test", "Id laporan baru: " + ned.getFirst("id"));
            Log.i("Test","ID BARU: "+idbaru);
            // The log entry records the application, the session user's name, the current time and
            // the status text.
            Logpermohonan logpermohonan = new Logpermohonan();
            Permohnan per=new Permohnan(Integer.valueOf(idbaru));
            logpermohonan.setPermohnanByIdpermohonan(per);
            logpermohonan.setUser(bacauser.get("name"));
            logpermohonan.setWaktu(new Timestamp(System.currentTimeMillis()));
            String ket="";
            // Builds the note suffix. With code 5 and note "ok", ket is " Catatan : ok" and the
            // stored text is "Permohonan Di Disposisi  Catatan : ok", with a double space. An
            // empty note leaves pesanlog followed by one space.
            if(!catatan.getText().toString().equalsIgnoreCase("")){
                ket=" Catatan : "+catatan.getText().toString();
            }
            logpermohonan.setKet(pesanlog+" "+ket);
            HttpEntity<Logpermohonan> log = new HttpEntity<>(logpermohonan, headers);
            // If this second request fails, the catches below return null and the user sees the
            // failure toast, although the status update before it was accepted.
            ResponseEntity<Logpermohonan> logs = restTemplate.postForEntity("http://203.0.113.10:1234/logpermohonan", log, Logpermohonan.class);
            HttpHeaders logss = logs.getHeaders();

        // Returns the object that was sent, not the server's reply. The caller only checks it for
        // null.
        return permohon;
        } catch (ResourceAccessException e) {
            Log.i("Test", "Terjadi eksepsi : " + e);
            return null;
        } catch (HttpServerErrorException e) {
            if(HttpStatus.UNAUTHORIZED==e.getStatusCode() || HttpStatus.FORBIDDEN ==e.getStatusCode()){
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }else {
                Log.i("Test", "Terjadi eksepsi Client : " + e);
            }
            return null;
        } catch (HttpClientErrorException e) {
            // A rejected token (401 or 403) ends the session and opens the login screen. Other
            // client errors are only logged.
            if(HttpStatus.UNAUTHORIZED==e.getStatusCode() || HttpStatus.FORBIDDEN ==e.getStatusCode()){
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
        // On success, notifications go out in the background while the user is already sent on.
        // The group push uses url, the owner push uses email, and the toast shows pesan.
        if (result != null) {
            Log.i("Test", "Suskses Simpan : ");
            token= FirebaseInstanceId.getInstance().getToken();
            // The activity's id is the same value that was passed in as idbaru.
            new getlistPengguna(Integer.toString(id),url ).execute();
            new getlistPenggunaOwn(Integer.toString(id),"usernya",email ).execute();
            Toast.makeText(getApplicationContext(), pesan, Toast.LENGTH_LONG).show();
            // Opens the processing screen with the id as a string extra. This activity stays
            // underneath it.
            Intent intent=new Intent(getApplicationContext(),PemprosesanITRActivity.class);
            intent.putExtra("id",idbaru);
            startActivity(intent);

        } else {
            // On failure, no notification is sent and the user stays here, so the button can be
            // pressed again.
            Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    protected void onPreExecute() {
    }
}


}
