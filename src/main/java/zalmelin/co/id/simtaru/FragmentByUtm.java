/*
 * Lets the user enter a UTM easting and northing for the application whose id arrives in the
 * hosting activity's "id" intent extra, converts them to latitude and longitude, and posts them to
 * the server as a plot. Each click on the submit button starts a tambahplot task. Its onPreExecute
 * builds the session on the main thread, and doInBackground reads the id again, parses the two
 * fields, converts them and posts the plot with the session's Authorization token. It returns null
 * on any handled failure, so onPostExecute shows either a failure toast or a success toast and
 * then opens the detail screen for the same id. A 401 or 403 reply clears the session and opens
 * the login screen.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Plotpermohonan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import java.util.HashMap;

import org.dratara.utils.LatLonPoint;
import org.dratara.utils.UTMPoint;
import org.dratara.utils.UTMUtils;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class FragmentByUtm extends Fragment {

    private AutoCompleteTextView utmx, utmy;
    Button tambah;
    /**
     * Filled when the view is created; the task keeps its own idbaru and does not read this one.
     */
    String idbaru;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tambahkorbyutm, container, false);
        utmx=(AutoCompleteTextView)rootView.findViewById(R.id.utmx);
        utmy=(AutoCompleteTextView)rootView.findViewById(R.id.utmy);

        tambah=(Button)rootView.findViewById(R.id.submitutm);

        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new tambahplot().execute();
            }
        });

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // Stays null if the hosting activity's intent has no "id" extra.
            idbaru = extras.getString("id");

        }

        return rootView;
    }

    private class tambahplot extends AsyncTask<Void, Void, Plotpermohonan> {

        SessionManager session;
        /**
         * Set in doInBackground and read again by onPostExecute, which runs after it, to reopen
         * the detail screen for this id.
         */
        String idbaru;

        @Override
        protected void onPreExecute() {

            // The session is built on the main thread before the background work, while the
            // fragment is still attached.
            session = new SessionManager(getActivity().getApplicationContext());

        }

        @Override
        protected Plotpermohonan doInBackground(Void... voids) {

            try {
                Bundle extras = getActivity().getIntent().getExtras();
                if (extras != null) {
                    idbaru = extras.getString("id");

                }

                RestTemplate restTemplate = new RestTemplate();
                // Port 1234
                String urls ="http://203.0.113.10:1234/plot";

                // UTM zone 49 south to latitude/longitude
                LatLonPoint latLonPoint = UTMUtils.UTMtoLL(22, new UTMPoint(Float.parseFloat(utmx.getText().toString()),Float.parseFloat(utmy.getText().toString()),49,'S'));

                // The plot sent to the server holds only the parent application reference and the
                // converted coordinates.
                Plotpermohonan plot=new Plotpermohonan();


                // A null or non-numeric id throws NumberFormatException here, and so does an empty
                // or mistyped field in the parsing above; the catch below turns both into a
                // failure toast.
                plot.setPermohnanByIdpermohonan(new Permohnan(Integer.valueOf(idbaru)));
                Log.i("Test", "Detail Kordinat : " + latLonPoint.getLongitude()+" "+latLonPoint.getLatitude());
                // Latitudes south of the equator come out negative, and the server receives
                // decimal degrees.
                plot.setLatitude(latLonPoint.getLatitude());
                plot.setLongitude(latLonPoint.getLongitude());
                HttpHeaders headers = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();

                headers.add("Authorization", user.get("token"));

                HttpEntity<Plotpermohonan> req=new HttpEntity<>(plot, headers);


                // The response body is not used; the locally built plot is returned only so
                // onPostExecute sees a non-null success value.
                ResponseEntity<Plotpermohonan> responsepost=restTemplate.postForEntity(urls,req,Plotpermohonan.class);

                responsepost.getHeaders().getFirst("id");
                return plot;
            } catch (ResourceAccessException br) {
                // A network failure is only logged, and a 5xx reply is caught silently; both end
                // in a null result.
                Log.i("Test", "Terjadi eksepsi : " + br);
            } catch (HttpServerErrorException errsever) {
            } catch (HttpClientErrorException errclient) {
                if (getActivity() == null) return null; // the user has left the screen
                // A 401 or 403 means the stored token was rejected, so the session is cleared and
                // the login screen opens; other client errors are only logged.
                if (HttpStatus.UNAUTHORIZED == errclient.getStatusCode()
                        || HttpStatus.FORBIDDEN == errclient.getStatusCode()) {
                    session = new SessionManager(getActivity().getApplicationContext());
                    session.logoutUser();

                    Intent intent = new Intent(getActivity().getApplicationContext(),
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + errclient);
                }
            } catch (NumberFormatException errangka) {
                // an empty or mistyped coordinate, or no application id
                Log.i("Test", "Data belum lengkap : " + errangka);
            }
            // Every handled failure reaches this point, and the null result makes onPostExecute
            // show the failure toast.
            return null;
        }

        protected void onPostExecute(Plotpermohonan data) {
            if (getActivity() == null) return; // the user has left the screen
            if (data==null) {

                Toast.makeText(getActivity().getApplicationContext(),
                        "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();

            }else
            {

                Log.i("Test","Suskses Simpan : ");
                Toast.makeText(getActivity().getApplicationContext(),
                        "Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getActivity().getApplicationContext(),
                        DetailITRActivity.class);
                // Passes the task's own id so the detail screen reopens for the same application.
                intent.putExtra("id", idbaru);

                startActivity(intent);
            }
        }
    }
}
