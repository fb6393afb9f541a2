/*
 * Shows one forum thread, chosen by the "id" extra, together with its comments as a chat list.
 * onCreate reads the id, binds the header views and the message ListView, makes the floating
 * button open TambahKomentarForumActivity for the same id, and then starts getdata. getdata
 * fetches forum/{id} with the session token. Its onPostExecute fills in author, topic, body and
 * date and turns each Komentarforum into a ChatMessage for ChatAdapter. Errors end as null and a
 * toast, and a 401 or 403 also logs the user out.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.ChatAdapter;
import zalmelin.co.id.simtaru.entiti.ChatMessage;
import zalmelin.co.id.simtaru.entiti.Forum;
import zalmelin.co.id.simtaru.entiti.Komentarforum;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class FgdDetailActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ChatAdapter mAdapter;
    private List<ChatMessage> chatlist= new ArrayList<>();
    private Uri fileUri;
    private ListView messagesContainer;
    private CircleImageView take;
    private TextView userprofile,judul,waktu,isi;
    ImageButton edit,delete;
    private Button diskusi;
    private String id;
    String tkn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, id stays null and string concatenation later builds the path
        // "forum/null".
        setContentView(R.layout.activity_fgd_detail);Bundle extras=getIntent().getExtras();
        if (extras != null) {
             id= extras.getString("id");
        }
        FloatingActionButton fabtambah= (FloatingActionButton)findViewById(R.id.fabtambahkomendiskusi);
        fabtambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),TambahKomentarForumActivity.class);
                // The same forum id is passed on so that the new comment is added to this thread.
                i.putExtra("id",id);
                startActivity(i);
            }
        });

        messagesContainer = (ListView) findViewById(R.id.messagesContainer);
        userprofile=(TextView)findViewById(R.id.detailfgduser);
        judul=(TextView)findViewById(R.id.detailfgdtittle);
        waktu=(TextView)findViewById(R.id.detailfgdwaktu);
        isi=(TextView)findViewById(R.id.detailfgdisi);
        edit=(ImageButton)findViewById(R.id.detailfgdbtedit);
        delete=(ImageButton)findViewById(R.id.detailfgdbtdelete);
        diskusi=(Button)findViewById(R.id.detailfgdbtdiskusi);



       // Started only after the views are bound, because onPostExecute writes into them.
       new getdata().execute();
    }

    /**
     * Fetches a single Forum by id and, on success, fills the header views and the comment list.
     */
    private class getdata extends AsyncTask<Void, Void, Forum> {
        private Forum result = new Forum();
        SessionManager session = new SessionManager(getApplicationContext());
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Forum doInBackground(Void... params) {
            try {
                // The id from the intent is appended to the path as it is, without encoding.
                final String url = "http://203.0.113.10:1234/forum/"+id;
                RestTemplate restTemplate = new RestTemplate();
                //Tambahkan Authorisasi Header diexecute awal bersamaan dengan Rest request
                HttpHeaders httpheader= new HttpHeaders();
                HashMap<String,String>user= session.getUserDetails();
                Log.i("Test","Token Aktif");
                httpheader.add("Authorization",user.get("token"));
                //konfersi ke dalam obejck HttpEntity untu rest request
                HttpEntity<String> aEntity = new HttpEntity<String>(httpheader);
                //Kirim permintaan ke dalam Get dengan tambahan url dan Auth header
                result = restTemplate.exchange(url, HttpMethod.GET, aEntity, new ParameterizedTypeReference<Forum>() {}).getBody();

            }catch (ResourceAccessException e){
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e){
                // A 5xx gives the load-failed toast and keeps the session, unlike the 401/403 case
                // below.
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
        protected void onPostExecute(Forum result) {

                if (result==null) {

                    Toast.makeText(getApplicationContext(),"Data tidak berhasil di Load",Toast.LENGTH_LONG).show();
                }
                else{
                    // The author name is read through the nested Pengguna attached to the forum.
                    userprofile.setText(result.getPenggunaByEmail().getNama());
                    judul.setText(result.getTopik());
                    isi.setText(result.getKet());
                    // Dates are shown using their toString form, so their format depends on that
                    // type.
                    waktu.setText(result.getTglbuat().toString());
                    //Simpan data Session dalam vareabel HashMap pasangan=nilai
                    HashMap<String,String>user= session.getUserDetails();
                    for (Komentarforum c: result.getKomentarforumsById()){
                        ChatMessage m= new ChatMessage();
                        m.setDate(c.getTglkomentar().toString());
                        m.setMessage(c.getKet());
                        m.setUser(c.getPenggunaByEmail().getNama());

                        // The session "name" is compared case-insensitively with the commenter's
                        // email; a match sets the flag to false and every other comment sets it to
                        // true, and ChatAdapter receives this flag.
                        if (user.get("name").equalsIgnoreCase(c.getPenggunaByEmail().getEmail())){
                            m.setMe(false);
                        }else {
                            m.setMe(true);
                        }

                        // chatlist is a field, so each comment is appended to whatever the list
                        // already holds.
                        chatlist.add(m);
                    }
                   // A new adapter is built over the whole list and attached to the ListView.
                   mAdapter = new ChatAdapter(FgdDetailActivity.this, chatlist);
                   messagesContainer.setAdapter(mAdapter);
                   mAdapter.notifyDataSetChanged();
                }
        }
    }


}
