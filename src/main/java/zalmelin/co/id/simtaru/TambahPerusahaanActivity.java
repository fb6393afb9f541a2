/*
 * Collects a company's registration data, including a deed date picked from a dialog or typed by
 * hand, and posts it as a Perusahaan linked to the signed-in user's email. The save button starts
 * tambahkan. That task reads the form fields, parses the deed date and sends the record. On
 * success it returns result code 2 to the caller and finishes.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Pengguna;
import zalmelin.co.id.simtaru.entiti.Perusahaan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class TambahPerusahaanActivity extends AppCompatActivity {
private EditText npwp,nama,alamat,direktur,telp,noakta,tglakta,notaris;
private Button tambah;
    /**
     * Used by showDatePickerDialog; it writes the picked date into tglakta in the format tambahkan
     * parses.
     */
    private DatePickerDialog.OnDateSetListener mydatasetlistener;
    /**
     * Last picked year, zero-based month and day, exactly as DatePicker reports them.
     */
    public int tahun,bulan,tanggal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_perusahaan);
        npwp=(EditText)findViewById(R.id.tambahperusahaannpwp);
        nama=(EditText)findViewById(R.id.tambahperusahaannama);
        alamat=(EditText)findViewById(R.id.tambahperusahaanalamat);
        direktur=(EditText)findViewById(R.id.tambahperusahaandirektur);
        telp=(EditText)findViewById(R.id.tambahperusahaantelp);
        noakta=(EditText)findViewById(R.id.tambahperusahaannoakta);
        tglakta=(EditText)findViewById(R.id.tambahperusahaantglakta);
        notaris=(EditText)findViewById(R.id.tambahperusahaannotaris);
        tambah=(Button)findViewById(R.id.tambahperusahaansimpan);
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new tambahkan().execute();
            }
        });
        mydatasetlistener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month index 2 is shown as 3. Day and month are
                // not zero-padded, which matches the d-M-yyyy pattern used when parsing.
                tglakta.setText(dayOfMonth + "-" +  (month+1) + "-" + year);
                tahun=year;
                bulan=month;
                tanggal=dayOfMonth;
            }
        };

    }
    /**
     * Public with a single View parameter, the signature an android:onClick handler in a layout
     * needs. It opens a date dialog preset to today in a Holo light theme with a transparent
     * window background and reports to mydatasetlistener.
     */
    public void showDatePickerDialog(View v) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog= new DatePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth,mydatasetlistener,  year,month,day);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }
    /**
     * Builds a Perusahaan from the form and posts it without an Authorization header. It returns
     * the local object on success and null after a connection, server, client or date parse error.
     */
    private class tambahkan extends AsyncTask<Void, Void, Perusahaan> {

        SessionManager session = new SessionManager(getApplicationContext());
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Perusahaan doInBackground(Void... params) {
            try {

                RestTemplate restTemplate= new RestTemplate();
                Perusahaan perusahaan=new Perusahaan();
                perusahaan.setNpwp(npwp.getText().toString());
                perusahaan.setNama(nama.getText().toString());
                perusahaan.setAlamat(alamat.getText().toString());
                perusahaan.setNamadirektur(direktur.getText().toString());
                perusahaan.setNotelp(telp.getText().toString());
                perusahaan.setNomorkata(noakta.getText().toString());
                // Amendment deed number, legal form and amendment date are fixed here rather than
                // taken from the form.
                perusahaan.setNomoraktaperubahan("");
                perusahaan.setKedudukanbadanhukum("PT");
                perusahaan.setTanggalaktaperubahan(null);
                HashMap<String, String> user = session.getUserDetails();
                Log.i("Test","Token Aktif");
                // The owning user is identified to the server by the email stored in the session.
                String name1 = user.get("email");
                Pengguna pengguna=new Pengguna(name1);
                perusahaan.setPenggunaByUser(pengguna);
                // the deed date as the field shows it, picked or typed
                SimpleDateFormat formatakta = new SimpleDateFormat("d-M-yyyy");
                // Non-lenient parsing rejects impossible dates such as day 31 of month 4 instead
                // of rolling them into the next month; the ParseException ends in the failure
                // toast.
                formatakta.setLenient(false);
                // The parsed date becomes a java.sql.Date through its epoch milliseconds.
                perusahaan.setTanggalakta(new Date(formatakta.parse(tglakta.getText().toString()).getTime()));
                perusahaan.setNotaris(notaris.getText().toString());
                HttpHeaders requestHeaders = new HttpHeaders();
                HttpEntity<Perusahaan> requestEntity = new HttpEntity<Perusahaan>(perusahaan,requestHeaders);
                String url="http://203.0.113.10:1234/perusahaan";
                // Success means postForEntity returned normally; the response body and headers are
                // not read.
                ResponseEntity<Perusahaan> response1 = restTemplate.postForEntity(url, requestEntity, Perusahaan.class);
                HttpHeaders responseHeaders = response1.getHeaders();
                return perusahaan;
            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : "+e);
                return null;
            }
            catch (HttpServerErrorException e) {
                Log.e("Terjadi Error :","masalah :"+e);
                return null;
            }
            catch (ParseException e) {
                Log.i("Test", "Tanggal akta tidak sesuai : "+e);
                return null;
            }
            catch (HttpClientErrorException e) {
                // On 401 or 403 the login screen is opened without clearing the session; other
                // client errors are only logged.
                if (HttpStatus.UNAUTHORIZED==e.getStatusCode() || HttpStatus.FORBIDDEN==e.getStatusCode()) {
                    Intent toMain = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(toMain);
                }
                else {  Log.i("Test", "Terjadi eksepsi Client : "+e); }
                return null;
            }
        }
        @Override
        protected void onPostExecute(Perusahaan perusahaan) {
            if (perusahaan==null){
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getApplicationContext(), "Data Perusahaan Berhasil disimpan.. ",Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // Result code 2 tells the calling activity that a company was saved.
                setResult(2, intent);
                finish();//finishing activity

            }
        }
    }
    /**
     * Date dialog that defaults to today. Its onDateSet is empty, so a date picked through it
     * changes nothing on the form.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
        }
    }
}
