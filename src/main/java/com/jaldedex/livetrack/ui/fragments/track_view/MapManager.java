/*
 * Switches a GoogleMap between its built-in map types and Mapbox tile layers. getMapType turns a
 * menu item id into a type code: Google's own codes lie below
 * MapBoxProvider.TYPE_MAP_MAPBOX_STREETS and the Mapbox codes start at it. setMapType applies such
 * a code. The caller keeps the returned TileOverlay and must pass it back on the next call, so
 * that the previous Mapbox layer is removed.
 */
package com.jaldedex.livetrack.ui.fragments.track_view;

import android.support.annotation.Nullable;
import android.view.View;

import com.jaldedex.livetrack.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

/**
 * Maparen mapa mota aldatzeko helburua duen utilerie klasea.
 */

public final class MapManager {

    private MapManager() {

    }

    public static TileOverlay setMapType(GoogleMap map, int mapType, TileOverlay mapBoxTiles, @Nullable View mapBoxLogo) {
        // Removing any current overlay first means that switching between two Mapbox types, or
        // from Mapbox to Google, never leaves two layers stacked.
        if (mapBoxTiles != null) {
            mapBoxTiles.remove();
            mapBoxTiles = null;
        }
        // Google codes go straight to the map. For example, MAP_TYPE_SATELLITE (2) hides the
        // Mapbox logo and shows Google satellite imagery.
        if (mapType < MapBoxProvider.TYPE_MAP_MAPBOX_STREETS) {
            if (mapBoxLogo != null) mapBoxLogo.setVisibility(View.INVISIBLE);
            map.setMapType(mapType);
        } else {
            if (mapBoxLogo != null) mapBoxLogo.setVisibility(View.VISIBLE);
            // MAP_TYPE_NONE stops Google base tiles from being drawn underneath the Mapbox
            // overlay.
            map.setMapType(GoogleMap.MAP_TYPE_NONE);
            mapBoxTiles = map.addTileOverlay(new TileOverlayOptions().tileProvider(new MapBoxProvider(mapType)));
        }
        // Null after a Google type, or the newly added overlay after a Mapbox type.
        return mapBoxTiles;
    }

    public static int getMapType(int id) {
        // Stays -1 for any menu id not listed below.
        int mod = -1;
        switch (id) {
            case R.id.map_type_normal:
                mod = GoogleMap.MAP_TYPE_NORMAL;
                break;
            case R.id.map_type_satellite:
                mod = GoogleMap.MAP_TYPE_SATELLITE;
                break;
            case R.id.map_type_hybrid:
                mod = GoogleMap.MAP_TYPE_HYBRID;
                break;
            case R.id.map_type_terrain:
                mod = GoogleMap.MAP_TYPE_TERRAIN;
                break;
            case R.id.map_type_mapbox_normal:
                mod = MapBoxProvider.TYPE_MAP_MAPBOX_STREETS;
                break;
            case R.id.map_type_mapbox_satellite:
                mod = MapBoxProvider.TYPE_MAP_MAPBOX_SATELLITE;
                break;
            case R.id.map_type_mapbox_hybrid:
                mod = MapBoxProvider.TYPE_MAP_MAPBOX_STREET_SATELLITE;
                break;
            case R.id.map_type_mapbox_outdoor:
                mod = MapBoxProvider.TYPE_MAP_MAPBOX_OUTDORRS;
                break;
            case R.id.map_type_mapbox_run_bike_hike:
                mod = MapBoxProvider.TYPE_MAP_MAPBOX_RUN_BIKE_HIKE;
                break;
        }
        return mod;
    }
}
