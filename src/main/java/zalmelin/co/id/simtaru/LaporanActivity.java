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

import zalmelin.co.id.simtaru.adapter.LaporanAdapter;
import zalmelin.co.id.simtaru.entiti.Laporanmasyarakat;

/**
 * The public reports (laporan masyarakat).
 */
public class LaporanActivity extends AppCompatActivity {
    private List<Laporanmasyarakat> movieList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LaporanAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan);
        mAdapter = new LaporanAdapter(movieList, LaporanActivity.this);
        recyclerView = (RecyclerView) findViewById(R.id.feedlaporan);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        new getlist().execute();
    }

    private class getlist extends AsyncTask<Void, Void, List<Laporanmasyarakat>> {
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected List<Laporanmasyarakat> doInBackground(Void... params) {
            try {
                final String url = "http://203.0.113.10:1234/laporan";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                headers.add("Authorization", user.get("token"));
                HttpEntity<?> entity = new HttpEntity<Object>(headers);
                ResponseEntity<List<Laporanmasyarakat>> response = restTemplate.exchange(url, HttpMethod.GET, entity, new ParameterizedTypeReference<List<Laporanmasyarakat>>() {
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
        protected void onPostExecute(List<Laporanmasyarakat> result) {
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
