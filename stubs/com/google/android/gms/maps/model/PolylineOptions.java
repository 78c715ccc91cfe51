package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps PolylineOptions (Play services cannot run here).
 */
public final class PolylineOptions {
    float zIndex;
    int color = 0xFF000000;

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
