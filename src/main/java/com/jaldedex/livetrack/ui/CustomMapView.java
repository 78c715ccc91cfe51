package com.jaldedex.livetrack.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldedex.livetrack.Konfigurazioa;
import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.ui.fragments.track_view.MapManager;
import com.jaldedex.shared.listener.WayPointReceiver;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.TileOverlay;

public class CustomMapView extends BaseMapView implements WayPointReceiver, OnMapReadyCallback {

    private int mapType;

    private TileOverlay overlay;
    protected int paddingCopyright;

    public CustomMapView(final Context pContext) {
        super(pContext);
    }

    public CustomMapView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public CustomMapView(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    protected void init(final Context pContext) {
        super.init(pContext);
        mapType = Konfigurazioa.getMapType(pContext);
        onCreate(pContext, true, null, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        copyrightLayout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) copyrightLayout.getLayoutParams();
        copyrightLayout.setLayoutParams(params);
        copyrightLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.map_box_copyright).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mapbox.com/map-feedback/"));
                getContext().startActivity(myIntent);
            }
        });
        findViewById(R.id.openstreetmap_copyright).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.openstreetmap.org/copyright"));
                getContext().startActivity(myIntent);
            }
        });
        paddingCopyright = copyrightLayout.getMeasuredHeight();
        setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }

    /**
     * Without a map only the type is stored, and onMapReady applies it.
     */
    public void mapTypeChanged(int pMapType) {
        mapType = pMapType;
        if (map != null) {
            overlay = MapManager.setMapType(map, mapType, overlay, copyrightLayout);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs before the map type is set, so the type is applied after the saved track has been
        // redrawn. The returned overlay is kept so the next call receives it.
        super.onMapReady(googleMap);

        overlay = MapManager.setMapType(googleMap, mapType, overlay, copyrightLayout);
    }

    @Override
    protected void createMapObjects() {
        // A null marker means the objects are being created, either for the first drawing or after
        // map.clear in onTrackLoaded, which also removes the tile overlay, so the map type is
        // applied again.
        boolean cleared = marker == null;
        super.createMapObjects();
        if (cleared)
            overlay = MapManager.setMapType(map, mapType, overlay, copyrightLayout);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, paddingCopyright + bottom);
    }
}
