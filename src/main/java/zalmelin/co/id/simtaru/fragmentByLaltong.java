/*
 * Lets the user send one latitude/longitude point for an application whose id comes in the host
 * activity's "id" extra. On view creation it reads the current location once and fills the two
 * coordinate fields. The map button opens a place picker whose result overwrites both fields. The
 * add button starts tambahplot, which reads the fields, posts them with the session token, and on
 * success opens DetailITRActivity for the same id.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.GPSTracker;
import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Plotpermohonan;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.MapView;

import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class fragmentByLaltong extends Fragment {
    /**
     * Both constants are 1, but one is a permission request code and the other an activity request
     * code, so they arrive in different callbacks.
     */
    private static final int REQUEST_LOCATION = 1;
    private GPSTracker gpsTracker;
    double latitude;
    double longitude;
    private AutoCompleteTextView lattext;
    private AutoCompleteTextView lontext;
    private Location mLocation;
    private MapView mapView;
    Button editmap;
    Button tambah;
    /**
     * Set from the intent extras in onCreateView; tambahplot keeps its own separate copy.
     */
    String idbaru;

    int PLACE_PICKER_REQUEST = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tambahkorbylanglot, container, false);
        // The permission prompt does not block, so the location below is read whether or not the
        // user has granted access yet.
        ActivityCompat.requestPermissions(getActivity(), new String[]{ACCESS_FINE_LOCATION},REQUEST_LOCATION);
        gpsTracker = new GPSTracker(getActivity().getApplicationContext());
        // The location is read only once here; moving later does not update the fields.
        mLocation = gpsTracker.getLocation();
        latitude = mLocation.getLatitude();
        longitude = mLocation.getLongitude();
        editmap = (Button)layout.findViewById(R.id.lihatmaps);
        lattext = (AutoCompleteTextView) layout.findViewById(R.id.korbylat);
        lontext = (AutoCompleteTextView) layout.findViewById(R.id.korbylong);
        tambah = (Button)layout.findViewById(R.id.tomboltambahkorbylat);
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new tambahplot().execute();
            }
        });
        lattext.setText(Double.toString(latitude));
        lontext.setText(Double.toString(longitude));

        // The "id" extra names the application the point belongs to; without extras idbaru stays
        // null.
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras !=null)
        {
            idbaru = extras.getString("id");
        }

        editmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try
                {
                    Intent intent = builder.build(getActivity());
                    // Started through the fragment, so the picker's answer reaches this fragment's
                    // onActivityResult with PLACE_PICKER_REQUEST.
                    startActivityForResult(intent,PLACE_PICKER_REQUEST);
                }
                catch (GooglePlayServicesRepairableException e)
                {
                    e.printStackTrace();
                }
                catch (GooglePlayServicesNotAvailableException e)
                {
                    e.printStackTrace();
                }
            }
        });
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is a static constant of Activity, read here through the instance; a cancelled
        // picker leaves the fields unchanged.
        if (requestCode==PLACE_PICKER_REQUEST && resultCode == getActivity().RESULT_OK)
        {
            Place place = PlacePicker.getPlace(data,getActivity());
            // The picked place replaces both the fields and the latitude/longitude members.
            latitude=place.getLatLng().latitude;
            longitude=place.getLatLng().longitude;
            lattext.setText(""+latitude);
            lontext.setText(""+longitude);
        }
    }
    /**
     * Posts the point in the background and returns the sent object on success or null on any
     * handled failure, and onPostExecute reports the result.
     */
    private class tambahplot extends AsyncTask<Void, Void, Plotpermohonan> {
        @Override
        protected void onPreExecute() {

        }

        /**
         * Built when the button creates the task, which needs the fragment still attached at that
         * moment.
         */
        SessionManager session = new SessionManager(getActivity().getApplicationContext());
        /**
         * This field hides the fragment's idbaru; it is the value later passed to
         * DetailITRActivity.
         */
        String idbaru;

        @Override
        protected Plotpermohonan doInBackground(Void... arg0) {
            try {
                Bundle params = getActivity().getIntent().getExtras();
                if(params !=null){
                    // The id is read again from the activity's extras on every run.
                    idbaru = params.getString("id");
                }
                final String url = "http://203.0.113.10:1234/plot";
                RestTemplate restTemplate = new RestTemplate();
                Plotpermohonan data = new Plotpermohonan();
                // For an "id" extra of "15" and fields "-6.9" and "109.7", the request links to
                // Permohnan(15) with latitude -6.9 and longitude 109.7; a null id makes
                // Integer.valueOf throw NumberFormatException.
                data.setPermohnanByIdpermohonan(new Permohnan(Integer.valueOf(idbaru)));
                data.setLatitude(Double.parseDouble(lattext.getText().toString()));
                data.setLongitude(Double.parseDouble(lontext.getText().toString()));

                HttpHeaders requestHeader = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                String token  = user.get("token");
                requestHeader.add("Authorization",token);
                HttpEntity<Plotpermohonan> request = new HttpEntity<Plotpermohonan>(data,requestHeader);
                // The point is sent as the request body with the token as the Authorization value.
                ResponseEntity<Plotpermohonan> responseEntity = restTemplate.postForEntity(url,request, Plotpermohonan.class);
                responseEntity.getHeaders().getFirst("id");

                // The locally built object, not the response body, is returned; being non-null is
                // what marks success.
                return data;
            }
            catch (ResourceAccessException exc){
                Log.i("Test","Terjadi eksepsi : "+exc);
                return null;
            }
            catch (HttpServerErrorException exc){
                // A 5xx response only returns null, so the user sees the failure toast without
                // being logged out.
                return null;
            }
            catch (HttpClientErrorException e){
                if (getActivity() == null) return null; // the user has left the screen
                // 401 or 403 ends the session and opens the login screen; other 4xx statuses are
                // only logged.
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()   )
                {
                    session = new SessionManager(getActivity().getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Log.i("Test","Terjadi eksepsi Client : "+e);
                }
                return null;
            }
            catch (NumberFormatException e){
                // an empty or mistyped coordinate, or no application id
                Log.i("Test","Data belum lengkap : "+e);
                return null;
            }


        }

        @Override
        protected void onPostExecute(Plotpermohonan result) {
            if (getActivity() == null) return; // the user has left the screen
            if (result == null) {
                Toast.makeText(getActivity().getApplicationContext(),"Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
            }
            else {
                Log.i("Test", "Suskses Simpan : ");
                Toast.makeText(getActivity().getApplicationContext(),"Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG).show();
                // On success the detail screen opens for the same application id.
                Intent detail = new Intent(getActivity().getApplicationContext(), DetailITRActivity.class);
                detail.putExtra ("id", idbaru);
                startActivity(detail);
            }

        }
    }

}
