/*
 * Replaces MapstesActivity's map setup. When the map is ready, it asks GPSTracker for the device
 * location and, if there is one, marks it and moves the camera to it.
 */
package zalmelin.co.id.simtaru;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import zalmelin.co.id.simtaru.adapter.GPSTracker;

/**
 * MapstesActivity's map with a marker at the device's last known location.
 */
public class MylocationActivity extends MapstesActivity {

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Location location = new GPSTracker(getApplicationContext()).getLocation();
        // With no location, the map keeps no marker and its default camera position.
        if (location == null) {
            return;
        }
        LatLng posisi = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.addMarker(new MarkerOptions().position(posisi).title("Lokasi Saya"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(posisi));
    }
}
