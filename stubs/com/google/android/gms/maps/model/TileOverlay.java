package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps TileOverlay (Play services cannot run here); remove takes
 * it off its map.
 */
public final class TileOverlay {
    public final UrlTileProvider tileProvider;
    private final Runnable onRemove;

    public TileOverlay(TileOverlayOptions options, Runnable onRemove) {
        tileProvider = options.tileProvider;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
