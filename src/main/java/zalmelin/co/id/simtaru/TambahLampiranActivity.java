/*
 * Adds an attachment record to one checklist item. The tambahlampiran task posts a Lampiranceklist
 * to /itr/tambahlampiran with the session token. The record holds the item id, the description
 * text and the inherited nama. On success the task opens DetailITRActivity for the inherited
 * application idbaru.
 */
package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

import java.util.HashMap;

import zalmelin.co.id.simtaru.entiti.Ceklistpermohonan;
import zalmelin.co.id.simtaru.entiti.Lampiranceklist;

/**
 * An attachment of checklist item "idceklist" of application "id": the file or photo is picked and
 * uploaded to upload.ceklist as TambahPenjelasanActivity does, then recorded for the item.
 */
public class TambahLampiranActivity extends TambahPenjelasanActivity {
    /**
     * 0 when the extra is missing.
     */
    int idceklist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's setup runs first, so the listener set next replaces any the parent put on
        // the same button.
        super.onCreate(savedInstanceState);
        idceklist = getIntent().getIntExtra("idceklist", 0);
        findViewById(R.id.uploadlampiranupload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new tambahlampiran().execute();
            }
        });
    }

    private class tambahlampiran extends AsyncTask<Void, Void, Lampiranceklist> {
        /**
         * Created together with each task, from the activity's application context.
         */
        SessionManager session = new SessionManager(getApplicationContext());

        @Override
        protected Lampiranceklist doInBackground(Void... params) {
            try {
                // The item id is set both as a plain field and as a Ceklistpermohonan reference,
                // so the request carries both forms.
                Lampiranceklist lampiran = new Lampiranceklist();
                lampiran.setIdceklist(idceklist);
                lampiran.setCeklistpermohonanByIdceklist(new Ceklistpermohonan(idceklist));
                lampiran.setKet(((EditText) findViewById(R.id.uplodlamirandeskripsi)).getText().toString());
                // nama comes from TambahPenjelasanActivity and is sent as the extension field.
                lampiran.setEkstensi(nama);
                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                requestHeaders.add("Authorization", user.get("token"));
                String url = "http://203.0.113.10:1234/itr/tambahlampiran";
                // The reply body is ignored, and the locally built lampiran is returned as the
                // success signal.
                new RestTemplate().postForEntity(url, new HttpEntity<Lampiranceklist>(lampiran, requestHeaders), Lampiranceklist.class);
                return lampiran;
            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e) {
                return null;
            } catch (HttpClientErrorException e) {
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    session.logoutUser();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Lampiranceklist lampiran) {
            if (lampiran == null) {
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG).show();
                Intent toMain = new Intent(getApplicationContext(), DetailITRActivity.class);
                // Passing idbaru as "id" reopens the detail screen for the same application.
                toMain.putExtra("id", idbaru);
                startActivity(toMain);
            }
        }
    }
}
