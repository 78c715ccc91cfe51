package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' maps UiSettings (Play services cannot run here): it keeps the
 * settings; the stand-in map has no gestures or buttons to apply them to.
 */
public final class UiSettings {
    private boolean allGestures = true;
    private boolean compass = true;
    private boolean indoorLevelPicker = true;
    private boolean mapToolbar = true;
    private boolean myLocationButton;

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPicker = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
