package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalmelin.co.id.simtaru.adapter.BeritaAdapter;
import zalmelin.co.id.simtaru.entiti.Berita;

/**
 * The news items of one category ("id" 1 to 8), each opening BeritaActivity.
 */
public class ListBeritaActivity extends AppCompatActivity {
    private List<Berita> movieList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BeritaAdapter mAdapter;
    private int kategori;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_berita);
        kategori = getIntent().getIntExtra("id", 1);
        mAdapter = new BeritaAdapter(movieList, ListBeritaActivity.this);
        recyclerView = (RecyclerView) findViewById(R.id.feedlistberita);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        new getlist().execute();
    }

    private class getlist extends AsyncTask<Void, Void, List<Berita>> {
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected List<Berita> doInBackground(Void... params) {
            try {
                final String url = "http://203.0.113.10:1234/berita/kategori/" + kategori + "";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                headers.add("Authorization", user.get("token"));
                HttpEntity<?> entity = new HttpEntity<Object>(headers);
                ResponseEntity<List<Berita>> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<List<Berita>>() {
                });
                return response.getBody();
            } catch (ResourceAccessException eks) {
                Log.i("Test", "Terjadi eksepsi : " + eks);
                return null;
            } catch (HttpServerErrorException eks) {
                Log.i("Test", "Terjadi eksepsi Server : " + eks);
                return null;
            } catch (HttpClientErrorException eks) {
                if (HttpStatus.UNAUTHORIZED == eks.getStatusCode() || HttpStatus.FORBIDDEN == eks.getStatusCode()) {
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + eks);
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Berita> result) {
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();
            } else {
                movieList.clear();
                movieList.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
