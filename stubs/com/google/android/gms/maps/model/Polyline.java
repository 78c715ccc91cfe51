package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' maps Polyline (Play services cannot run here). getPoints
 * returns a copy, as the real one does.
 */
public final class Polyline {
    private List<LatLng> points = new ArrayList<>();

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }
}
