// Stand-in for the AMap map SDK: a map that draws nothing. It keeps the my-location layer's state
// and, like the real map, activates the location source while its MapView is resumed and the
// layer is enabled, and deactivates it otherwise.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private final UiSettings uiSettings = new UiSettings();
    private LocationSource source;
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean active;

    private final LocationSource.OnLocationChangedListener layer =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // nothing is drawn
                }
            };

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        setActive(false);
        this.source = source;
        update();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        update();
    }

    public void moveCamera(CameraUpdate update) {
        // nothing is drawn, so there is no view to move
    }

    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        update();
    }

    private void update() {
        setActive(resumed && myLocationEnabled && source != null);
    }

    private void setActive(boolean on) {
        if (on == active || source == null) {
            return;
        }
        active = on;
        if (on) {
            source.activate(layer);
        } else {
            source.deactivate();
        }
    }
}
