package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps TileOverlayOptions (Play services cannot run here); the
 * stand-in map fetches no tiles, so the provider is not kept.
 */
public final class TileOverlayOptions {

    public TileOverlayOptions tileProvider(UrlTileProvider tileProvider) {
        return this;
    }
}
