package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps Marker (Play services cannot run here). A flat marker
 * turns with its rotation; anchor (0.5, 0.5) centres its icon on the position.
 */
public final class Marker extends Shape {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean flat;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float rotation;

    public Marker(Runnable onChange, MarkerOptions options) {
        super(onChange);
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotation() {
        return flat ? rotation : 0;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
        changed();
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        changed();
    }
}
