package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps Circle (Play services cannot run here). The stand-in map
 * draws no circles, so only the centre is kept.
 */
public final class Circle {
    private LatLng center;

    public Circle(CircleOptions options) {
        center = options.center;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
    }
}
