/*
 * A map fragment that marks one coordinate. The constructor stores the point and requests the map.
 * Once the map is loaded, onMapReady adds the titled marker and centres the camera there, leaving
 * the zoom level unchanged.
 */
package zalmelin.co.id.simtaru;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map of an application's location, with a marker at its last coordinate.
 */
public class MapsFragmentClass extends MapFragment implements OnMapReadyCallback {
    private LatLng lokasi;

    public MapsFragmentClass(double latitude, double longitude) {
        lokasi = new LatLng(latitude, longitude);
        // The map arrives asynchronously, and lokasi has to be set before this call because
        // onMapReady reads it.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(lokasi).title("Lokasi Permohonan"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(lokasi));
    }
}
