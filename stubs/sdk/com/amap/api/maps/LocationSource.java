/* Stand-in for the AMap map SDK's LocationSource: an app-supplied source of positions for the my-location layer. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    /** Start locating and report each position to the listener. */
    void activate(OnLocationChangedListener listener);

    /** Stop locating. */
    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
