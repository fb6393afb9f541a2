/*
 * Lists the public reports. The RecyclerView is bound to laporanlist before loading starts, then a
 * GetTask fetches the reports and refills that same list.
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

import zalmelin.co.id.simtaru.adapter.LaporanAdapter;
import zalmelin.co.id.simtaru.entiti.Laporanmasyarakat;

/**
 * The public reports (laporan masyarakat).
 */
public class LaporanActivity extends AppCompatActivity {
    /**
     * The adapter holds this exact list instance, so the list is cleared and refilled in place,
     * never replaced.
     */
    private List<Laporanmasyarakat> laporanlist = new ArrayList<>();
    private LaporanAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan);

        mAdapter = new LaporanAdapter(laporanlist, LaporanActivity.this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.feedlaporan);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Runs once per onCreate. On failure the list stays empty and GetTask shows its toast.
        new GetTask<List<Laporanmasyarakat>>(this, "http://203.0.113.10:1234/laporan",
                new ParameterizedTypeReference<List<Laporanmasyarakat>>() {
                }) {
            @Override
            protected void show(List<Laporanmasyarakat> result) {
                // Clearing first makes a repeated load replace the rows rather than append to
                // them, and notifyDataSetChanged redraws every row.
                laporanlist.clear();
                laporanlist.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
