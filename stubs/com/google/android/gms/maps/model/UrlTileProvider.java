package com.google.android.gms.maps.model;

import java.net.URL;

/**
 * Stand-in for Google Play services' maps UrlTileProvider (Play services cannot run here). The
 * stand-in map fetches no tiles.
 */
public abstract class UrlTileProvider {

    public UrlTileProvider(int width, int height) {
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
