package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps BitmapDescriptor (Play services cannot run here): the
 * drawable resource that a marker shows.
 */
public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
