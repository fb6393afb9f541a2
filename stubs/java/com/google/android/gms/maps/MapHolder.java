/* Part of the Google Maps stand-in: the plain map view that both map fragments show, and the
 * callbacks waiting for it. */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

class MapHolder {
    private GoogleMap map;
    private OnMapReadyCallback pending;

    View create(Context context) {
        TextView view = new TextView(context);
        map = new GoogleMap(view);
        if (pending != null) {
            pending.onMapReady(map);
            pending = null;
        }
        return view;
    }

    void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            pending = callback;
        }
    }
}
