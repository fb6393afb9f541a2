/* Stand-in for Google Maps' MapView (the Maps SDK is not served for this build); the code only
 * declares fields of it. */
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
