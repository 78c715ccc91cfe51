package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps PolylineOptions (Play services cannot run here); the
 * stand-in map draws no lines, so it keeps nothing.
 */
public final class PolylineOptions {

    public PolylineOptions zIndex(float zIndex) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
