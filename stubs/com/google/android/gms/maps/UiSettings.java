package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' maps UiSettings (Play services cannot run here): the stand-in
 * map has no gestures, compass or buttons, so there is nothing for these settings to change.
 */
public final class UiSettings {

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
