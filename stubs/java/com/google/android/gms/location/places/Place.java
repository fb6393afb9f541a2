/* Stand-in for the Places API's Place (the place picker is not served for this build). */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
