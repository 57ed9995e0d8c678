// Stand-in for the AMap map SDK: a source of fixes for the map's my-location layer. The map calls
// activate() while it is resumed with the layer on, and deactivate() when that ends.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
