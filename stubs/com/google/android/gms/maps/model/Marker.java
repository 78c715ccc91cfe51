package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps Marker (Play services cannot run here). The stand-in map
 * draws no markers, so only the position is kept.
 */
public final class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setFlat(boolean flat) {
    }

    public void setAnchor(float u, float v) {
    }

    public void setRotation(float rotation) {
    }
}
