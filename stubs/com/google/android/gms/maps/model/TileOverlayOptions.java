package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps TileOverlayOptions (Play services cannot run here).
 */
public final class TileOverlayOptions {
    UrlTileProvider tileProvider;

    public TileOverlayOptions tileProvider(UrlTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
