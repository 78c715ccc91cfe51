package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps CircleOptions (Play services cannot run here); the
 * stand-in map draws no circles, so only the centre is kept.
 */
public final class CircleOptions {
    LatLng center = new LatLng(0, 0);

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        return this;
    }
}
