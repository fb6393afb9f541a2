/*
 * Lists the news of one category. The category number is read from extra "id" and appended to the
 * request path, and the result refills the list bound to the RecyclerView.
 */
package zalmelin.co.id.simtaru;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.springframework.core.ParameterizedTypeReference;

import java.util.ArrayList;
import java.util.List;

import zalmelin.co.id.simtaru.adapter.BeritaAdapter;
import zalmelin.co.id.simtaru.entiti.Berita;

/**
 * The news items of one category ("id" 1 to 8), each opening BeritaActivity.
 */
public class ListBeritaActivity extends AppCompatActivity {
    private List<Berita> beritalist = new ArrayList<>();
    private BeritaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_berita);
        // 1 is used only when the extra is absent; a present value is passed on unchecked.
        int kategori = getIntent().getIntExtra("id", 1);

        mAdapter = new BeritaAdapter(beritalist, ListBeritaActivity.this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.feedlistberita);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // For example, kategori 3 requests /berita/kategori/3.
        new GetTask<List<Berita>>(this, "http://203.0.113.10:1234/berita/kategori/" + kategori,
                new ParameterizedTypeReference<List<Berita>>() {
                }) {
            @Override
            protected void show(List<Berita> result) {
                // Clearing before adding keeps a reload from duplicating rows, and
                // notifyDataSetChanged redraws them.
                beritalist.clear();
                beritalist.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
