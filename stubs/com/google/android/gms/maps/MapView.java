package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Play services' MapView (Play services, the map renderer, cannot run here).
 * A plain view whose background colour tells its map's type; it draws no tiles and no shapes. Its
 * first zoom is the layout's cameraZoom. getMapAsync answers on the main thread.
 */
public class MapView extends FrameLayout {
    private static final int[] BACKGROUNDS = {
            Color.rgb(224, 224, 224), // none, as under a tile overlay
            Color.rgb(236, 229, 211), // normal
            Color.rgb(46, 74, 52),    // satellite
            Color.rgb(205, 222, 180), // terrain
            Color.rgb(62, 92, 70)     // hybrid
    };

    private final float cameraZoom;
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float zoom = 2;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("cameraZoom".equals(attrs.getAttributeName(i))) {
                zoom = attrs.getAttributeFloatValue(i, zoom);
            }
        }
        cameraZoom = zoom;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(this, cameraZoom);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    void showMapType(int type) {
        setBackgroundColor(BACKGROUNDS[type >= 0 && type < BACKGROUNDS.length ? type : 0]);
    }
}
