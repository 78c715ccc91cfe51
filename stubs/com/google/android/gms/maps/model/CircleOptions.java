package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps CircleOptions (Play services cannot run here).
 */
public final class CircleOptions {
    LatLng center = new LatLng(0, 0);
    float strokeWidth;
    int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
