/*
 * Builds Mapbox raster tile URLs for the tile overlay that MapManager adds to the map. The
 * constructor turns a TYPE_MAP_MAPBOX constant into a Mapbox map id. getTileUrl fills that id, the
 * zoom, x, y and the token into the URL template.
 */
package com.jaldedex.livetrack.ui.fragments.track_view;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Mapboxeko tile-ak lortzeko urls sortzen ditu.
 */

public class MapBoxProvider extends UrlTileProvider {


    private static final String BASE_URL_MAPBOX = "https://api.mapbox.com/v4/%s/%d/%d/%d@2x.png256?access_token=%s";
    public static final int TYPE_MAP_MAPBOX_STREETS = 5;
    public static final int TYPE_MAP_MAPBOX_SATELLITE = 6;
    public static final int TYPE_MAP_MAPBOX_STREET_SATELLITE = 7;
    public static final int TYPE_MAP_MAPBOX_OUTDORRS = 8;
    public static final int TYPE_MAP_MAPBOX_RUN_BIKE_HIKE = 9;
    private static final String[] mapTypes = {"mapbox.streets", "mapbox.satellite", "mapbox.streets-satellite", "mapbox.outdoors", "mapbox.run-bike-hike"};
    private static final String TOKEN = "YOUR_MAPBOX_ACCESS_TOKEN";

    private String mapType;

    public MapBoxProvider(int mapType) {
        super(512, 512);
        // Constants 5 to 9 map to indexes 0 to 4. For example, TYPE_MAP_MAPBOX_STREET_SATELLITE
        // (7) gives index 2, mapbox.streets-satellite. Any other value throws
        // ArrayIndexOutOfBoundsException.
        this.mapType = mapTypes[mapType - TYPE_MAP_MAPBOX_STREETS];
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {

        // Stays null if the URL cannot be built, which the tile provider treats as no tile for
        // that position.
        URL url = null;
        try {
            url = new URL(String.format(BASE_URL_MAPBOX, mapType, z, x, y, TOKEN));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;

    }
}
