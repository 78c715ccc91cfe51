package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' maps OnMapReadyCallback (Play services cannot run here).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
