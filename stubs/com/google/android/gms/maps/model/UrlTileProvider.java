package com.google.android.gms.maps.model;

import java.net.URL;

/**
 * Stand-in for Google Play services' maps UrlTileProvider (Play services cannot run here). The
 * stand-in map fetches no tiles; it only keeps the provider.
 */
public abstract class UrlTileProvider {
    public final int width;
    public final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
