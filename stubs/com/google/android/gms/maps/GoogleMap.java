/*
 * Unlike Play services, no method checks that it runs on the main thread, and the stored padding
 * never moves the camera.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleMap (Play services, the map renderer, cannot run here).
 * It keeps the map type, which its MapView shows as a colour, the camera, padding and shapes. A
 * loaded callback is called once, on the main thread, when the map has content.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<TileOverlay> tileOverlays = new ArrayList<>();
    final int[] padding = new int[4];
    private int mapType;
    private CameraPosition camera;
    private OnMapLoadedCallback loadedCallback;
    private boolean loadPosted;

    GoogleMap(MapView view, float zoom) {
        this.view = view;
        camera = new CameraPosition(new LatLng(0, 0), zoom, 0, 0);
        setMapType(MAP_TYPE_NORMAL);
    }

    private void changed() {
        boolean hasContent = !polylines.isEmpty() || !markers.isEmpty() || !circles.isEmpty()
                || !tileOverlays.isEmpty();
        if (loadedCallback != null && hasContent && !loadPosted) {
            loadPosted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadPosted = false;
                    OnMapLoadedCallback callback = loadedCallback;
                    loadedCallback = null;
                    if (callback != null) {
                        callback.onMapLoaded();
                    }
                }
            });
        }
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.showMapType(mapType);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
    }

    public void animateCamera(CameraUpdate update) {
        // Unlike Play services, the camera jumps to the new position at once, with no animation.
        moveCamera(update);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Polyline addPolyline(PolylineOptions options) {
        // The options are dropped here, whereas Play services builds the line from their points,
        // colour and width.
        Polyline polyline = new Polyline();
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        changed();
        return circle;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        final TileOverlay[] overlay = new TileOverlay[1];
        overlay[0] = new TileOverlay(new Runnable() {
            @Override
            public void run() {
                tileOverlays.remove(overlay[0]);
            }
        });
        tileOverlays.add(overlay[0]);
        changed();
        return overlay[0];
    }

    public void clear() {
        polylines.clear();
        markers.clear();
        circles.clear();
        tileOverlays.clear();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        changed();
    }
}
