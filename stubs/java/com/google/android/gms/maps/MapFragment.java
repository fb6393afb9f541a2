/* Stand-in for Google Maps' MapFragment (the Maps SDK is not served for this build):
 * a framework Fragment whose view is the plain map of GoogleMap. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final MapHolder holder = new MapHolder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return holder.create(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        holder.getMapAsync(callback);
    }
}
