package com.google.android.gms.maps.model;

/**
 * Part of the stand-in for Google Play services' maps: a shape on the map that tells its map when
 * it changes, so the map is drawn again.
 */
abstract class Shape {
    private final Runnable onChange;

    Shape(Runnable onChange) {
        this.onChange = onChange;
    }

    void changed() {
        onChange.run();
    }
}
