package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps Circle (Play services cannot run here): radius in meters.
 */
public final class Circle extends Shape {
    public final int fillColor;
    private LatLng center;
    private double radius;

    public Circle(Runnable onChange, CircleOptions options) {
        super(onChange);
        fillColor = options.fillColor;
        center = options.center;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        changed();
    }

    public void setRadius(double radius) {
        this.radius = radius;
        changed();
    }
}
