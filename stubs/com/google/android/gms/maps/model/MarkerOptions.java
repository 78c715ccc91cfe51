package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps MarkerOptions (Play services cannot run here).
 */
public final class MarkerOptions {
    LatLng position = new LatLng(0, 0);

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
