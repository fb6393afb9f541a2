/*
 * Reads a single device position on demand. A caller constructs it with a Context and calls
 * getLocation. That call checks the enabled providers and the location permissions, briefly
 * registers this object as a listener, and takes the provider's last known fix, trying GPS first
 * and then network. It then unregisters and returns the fix. The listener callbacks are empty, so
 * location changes after the call never reach the stored field.
 */
package zalmelin.co.id.simtaru.adapter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

public class GPSTracker extends Service implements LocationListener {
    private final Context context;

    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;

    /**
     * Kept between calls; once it is non-null, both provider branches are skipped, so later calls
     * return the first fix obtained.
     */
    Location location;

    protected LocationManager locationManager;

    public GPSTracker(Context context) {
        this.context = context;
    }

    /**
     * Returns null when neither location permission is granted, when both providers are disabled,
     * or when no provider has a last known fix. Any exception is caught and dropped, and the
     * method then returns whatever fix was already stored.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                if (isGPSEnabled) {
                    if (location == null) {
                        // Registers for updates at most every 10000 ms or 10 m of movement; the
                        // value actually used comes from getLastKnownLocation, not from these
                        // updates.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, this);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    }
                }

                // fall back to the network provider when GPS gave no location
                if (location == null) {
                    if (isNetworkEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, this);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                }
                // one reading is all the callers take: the provider is not kept running
                locationManager.removeUpdates(this);
            }
        } catch (Exception e) {
        }
        return location;
    }

    /**
     * Returning null means the service offers no binding interface to clients.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }


}
