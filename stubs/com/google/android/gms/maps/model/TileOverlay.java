package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps TileOverlay (Play services cannot run here); remove takes
 * it off its map.
 */
public final class TileOverlay {
    private final Runnable onRemove;

    public TileOverlay(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
