/*
 * Lists the companies of the current user, which come inside the /user/current response, in a
 * RecyclerView whose adapter also receives application "id" as an integer. The add button opens
 * TambahPerusahaanActivity with request code 2. Coming back from that screen reloads the list, so
 * a newly added company shows up without restarting this screen.
 */
package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.springframework.core.ParameterizedTypeReference;

import java.util.ArrayList;
import java.util.List;

import zalmelin.co.id.simtaru.adapter.PerusahaanAdapter;
import zalmelin.co.id.simtaru.entiti.Pengguna;
import zalmelin.co.id.simtaru.entiti.Perusahaan;

/**
 * The current user's companies (badan hukum); choosing one sets it on application "id".
 */
public class ListBadanHukumActivity extends AppCompatActivity {
    private List<Perusahaan> perusahaanlist = new ArrayList<>();
    private PerusahaanAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_badan_hukum);
        // Passed to Integer.valueOf below, so the extra must be present and numeric; otherwise
        // creating the adapter throws.
        String idbaru = getIntent().getStringExtra("id");

        Button tambah = (Button) findViewById(R.id.bhtambah);
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TambahPerusahaanActivity.class);
                // Request code 2 is the one onActivityResult checks to trigger the reload.
                startActivityForResult(intent, 2);
            }
        });
        mAdapter = new PerusahaanAdapter(perusahaanlist, ListBadanHukumActivity.this, Integer.valueOf(idbaru));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.feedbadanhukum);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        getlist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every result code, including a cancelled add.
        if (requestCode == 2) {
            getlist();
        }
    }

    /**
     * Fetches the whole current user but keeps only its companies. The list instance stays the one
     * the adapter holds, so it is refilled in place.
     */
    private void getlist() {
        new GetTask<Pengguna>(this, "http://203.0.113.10:1234/user/current", new ParameterizedTypeReference<Pengguna>() {
        }) {
            @Override
            protected void show(Pengguna result) {
                perusahaanlist.clear();
                // Rows keep the order in which getPerusahaansByEmail returns them.
                perusahaanlist.addAll(result.getPerusahaansByEmail());
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
