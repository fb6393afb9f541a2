/* Stand-in for Google Maps' GoogleMap, a renderer that can't be had here: it keeps its markers
 * and camera and shows them plainly, one line each, in a TextView. */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng camera;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.target;
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        if (camera != null) {
            text.append("Kamera: ").append(camera).append('\n');
        }
        for (MarkerOptions m : markers) {
            text.append("Penanda: ").append(m.getTitle()).append(" (").append(m.getPosition()).append(")\n");
        }
        view.setText(text.toString().trim());
    }
}
