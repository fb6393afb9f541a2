/*
 * Shows the forum feed in a list and lets the user open the screen for starting a new discussion.
 * onCreate starts a background GET for the forum list; the task appends the entries to forumlist,
 * the same list the adapter holds, and tells the adapter to redraw. The list call sends the
 * session token, and a 5xx response, a 401 or 403 response, or a null pointer during the call logs
 * the user out and opens the login screen. The floating button first shows an integrity pledge
 * dialog and opens the new-discussion screen only once the user agrees.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.FeedAdapter;
import zalmelin.co.id.simtaru.entiti.Forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

public class fgd extends AppCompatActivity{

    private TextView mTextMessage;
    private FeedAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * The adapter keeps this same list object, so filling it and calling notifyDataSetChanged is
     * how loaded entries appear.
     */
    private List<Forum> forumlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgd);
        // The task starts before the adapter exists, which works because onPostExecute runs on the
        // main thread, after onCreate has returned.
        new getlistforum().execute();
        mAdapter = new FeedAdapter(forumlist, getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.rvFeed);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The list is still empty at this point; entries show only after the task finishes.
        mAdapter.notifyDataSetChanged();


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabforum);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirming opens TambahDiskusiActivity; the negative button has a null listener,
                // so it only closes the dialog.
                new AlertDialog.Builder(fgd.this)
                        .setTitle("Pakta Integritas OPD TKPRD ")
                        .setMessage("Dalam rangka melaksanakan tugas sebagai anggota Tim Koordinasi Penataan Ruang Daerah (TKPRD) Kabupaten Batang dengan ini menyatakan bahwa saya :\n\n1.\tAkan melaksanakan fungsi membantu pelaksanaan tugas Bupati Batang dalam pelaksanaan koordinasi penataan ruang daerah secara jujur, transparan, obyektif, normatif dan profesional dalam arti akan mengerahkan segala kemampuan dan sumber daya secara optimal untuk memberikan hasil kerja terbaik bagi terwujudnya ruang wilayah Kabupaten Batang yang aman, nyaman, produktif dan berkelanjutan;\n\n2.\tAkan memberikan input hasil kajian / studi sektoral untuk referensi masukan dalam perencanaan ruang (rencana umum ataupun rencana rinci) yang nantinya dapat digunakan sebagai bahan pertimbangan dalam evaluasi atau peninjauan kembali rencana tataruang wilayah Kabupaten Batang;\n\n3.\tAkan mengkoordinasikan sinkronisasi RTR Kabupaten dengan RPJPD dan/atau RPJMD dengan memperhatikan dan mempedomani RTRW Kabupaten Batang (indikasi program utama) dalam perumusan RPJPD, RPJMD, Renstra OPD yang dijabarkan ke dalam RKPD;\n\n4.\tAkan memberikan input hasil kajian dan telaah hukum OPD sesuai ketentuan peraturan perundang-undangan sebagai bahan pertimbangan atau saran masukan di dalam pemberian perizinan pemanfaatan ruang di wilayah Kabupaten Batang dalam hal diperlukan Dinas Penanaman Modal dan Perijinan Terpadu Satu Pintu Kabupaten Batang atau OPD lainnya terkait perizinan pemanfaatan ruang;\n\n5.\tOPD tidak akan mengedepankan dan/atau mengutamakan program sektoral masing-masing (ego sektoral) dalam rangka mewujudkan keharmonisan dan keterpaduan penataan ruang wilayah Kabupaten Batang; \n\n6.\tAkan memberikan input program pengawasan dan pengendalian sektoral dalam rangka mencegah pelanggaran tataruang di wilayah Kabupaten Batang;\n\n7.\tAkan memberikan input usulan rekomendasi bentuk sanksi atas pelanggaran pemanfaatan ruang dan/atau kerusakan fungsi lingkungan kepada Tim Koordinasi Penataan Ruang Daerah Kabupaten Batang);\n\n8.\tTidak akan meminta atau menerima sesuatu pemberian baik secara langsung atau tidak langsung berupa suap, hadiah, bantuan atau bentuk lainnya yang tidak sesuai dengan ketentuan yang berlaku dalam melaksanakan tugas sebagai Tim Koordinasi Penataan Ruang Daerah Kabupaten Batang yang patut diduga bahwa pemberi mempunyai hal yang bersangkutan dengan pekerjaan saya;\n\n9.\tApabila saya melanggar hal-hal yang telah saya nyatakan dalam Pakta Integritas ini, saya bersedia dikenakan sangsi sesuai ketentuan peraturan perundang-undangan yang berlaku.\n")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("SAYA SETUJU", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(getApplicationContext(), TambahDiskusiActivity.class);
                                startActivity(intent);
                            }})
                        .setNegativeButton("Batal", null).show();

            }
        });

    }
    @Override
    public void onBackPressed() {
        // Back always goes to Main2Activitytes, clearing the activities above it if it is already
        // on the stack, rather than popping to the previous screen.
        startActivity(new Intent(this,Main2Activitytes.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Loads the forum list off the main thread and adds it to forumlist on success; every failure
     * returns null.
     */
    private class getlistforum extends AsyncTask<Void, Void, List<Forum>> {
        private List<Forum> result = new ArrayList<Forum>();
        /**
         * Created along with the task object, so it is built on the main thread when execute is
         * called in onCreate.
         */
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<Forum> doInBackground(Void... arg0) {
            try {

                final String url = "http://203.0.113.10:1234/forum";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders requestHeaders = new HttpHeaders();

                HashMap<String, String> user = session.getUserDetails();
                String token  = user.get("token");
                Log.i("Test","Token Aktif");
                // The stored token is sent as the whole Authorization value, without any scheme
                // prefix added here.
                requestHeaders.add("Authorization",token);

                HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

                // The ParameterizedTypeReference keeps the List<Forum> element type despite
                // generic erasure, so each JSON item is read as a Forum.
                ResponseEntity<List<Forum>> responseEntity =
                        restTemplate.exchange(url, HttpMethod.GET, requestEntity,
                                new ParameterizedTypeReference<List<Forum>>(){});

                return responseEntity.getBody();
            }

            catch (ResourceAccessException exc){
                // A connection or I/O failure only logs; the session is kept and the list stays
                // empty.
                Log.i("Test","Terjadi eksepsi : "+exc);
                return null;
            }

            catch (  HttpServerErrorException exc ) {

                // A 5xx response is treated like an ended session: the user is logged out and sent
                // to the login screen.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
            catch (HttpClientErrorException e) {
                // Only 401 and 403 log the user out; any other 4xx status is just logged.
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()   )
                {
                    Log.i("Test","Autorisasi ditolak : "+e);
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Log.i("Test","Autorisasi ditolak : "+e);
                }
                return null;

            }
            catch ( NullPointerException e ){
                // Any null pointer inside the request, such as from missing session details, is
                // handled as an expired session.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Forum> result) {
            // On null nothing changes; on success entries are appended, not replacing what the
            // list already holds.
            if (result != null) {

                for (Forum forum : result) {
                    forumlist.add(forum);
                }
                mAdapter.notifyDataSetChanged();

            }

        }
    }
}
