/*
 * Hosts a Google MapView inside this layout and draws a live track on it as a line of received
 * positions, a flat arrow marker and a circle sized to the fix's accuracy. The owner calls
 * onCreate first and then forwards the activity lifecycle calls. The map arrives asynchronously in
 * onMapReady. Zoom, padding, touch, the loaded callback and the first track or waypoint can be set
 * before that; they are kept in fields, applied in onMapReady, and then the map is handed to the
 * caller's callback.
 */
package com.jaldedex.livetrack.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldedex.livetrack.R;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;
import com.jaldedex.shared.listener.WayPointReceiver;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class BaseMapView extends LinearLayout implements WayPointReceiver, OnMapReadyCallback {

    /**
     * Null until onMapReady runs; until then, settings and track data go to fields that onMapReady
     * applies.
     */
    protected GoogleMap map;
    private MapView mapView;

    protected View copyrightLayout;
    /**
     * Left, top, right, bottom, in the order map.setPadding takes them, kept so padding requested
     * before the map exists reaches it later.
     */
    protected int[] paddings;

    private Polyline polyline;
    protected Marker marker;
    private Circle circle;

    /**
     * Data that arrived before the map was ready. Both buffering paths write it only while it is
     * null, so only the first track or waypoint is kept.
     */
    private Track savedTrack;
    /**
     * -1 means no zoom was requested, so the camera keeps its own zoom.
     */
    private float zoomLevel;
    private boolean touchEnabled;
    private boolean animateMove;
    private OnMapReadyCallback onMapReadyCallback;
    private GoogleMap.OnMapLoadedCallback onMapLoaded;

    /**
     * Set at the end of onCreate; until then the lifecycle forwarders do nothing, because the
     * MapView does not exist yet.
     */
    private boolean created;

    public BaseMapView(final Context pContext) {
        super(pContext);
        init(pContext);
    }

    public BaseMapView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
        init(pContext);
    }

    public BaseMapView(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        init(pContext);
    }

    protected void init(Context c) {
        paddings = new int[4];
        zoomLevel = -1;
        touchEnabled = true;

        animateMove = true;

        for (int i = 0; i < 4; i++) {
            paddings[i] = 0;
        }
    }

    public void setAnimateMove(boolean pAnimate) {
        animateMove = pAnimate;
    }

    /**
     * Inflates the map layout into this view and starts the MapView. With createMapObject false,
     * the map is only requested later through getMapAsync. In the layout editor the Maps SDK is
     * skipped and the view only inflates.
     */
    public void onCreate(final Context pContext, boolean createMapObject, OnMapReadyCallback callback, Bundle savedInstanceState) {
        this.onMapReadyCallback = callback;

        if (!isInEditMode())
            MapsInitializer.initialize(getContext());

        LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.map_custom_layout, this);
        mapView = (MapView) findViewById(R.id.mapview);
        copyrightLayout = findViewById(R.id.map_box_copyright_layout);
        copyrightLayout.setVisibility(View.GONE);

        if (!isInEditMode()) {
            mapView.onCreate(savedInstanceState);
            if (createMapObject)
                mapView.getMapAsync(this);
        }

        created = true;
    }

    public void getMapAsync() {
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        if (zoomLevel > -1)
            map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));

        if (onMapLoaded != null)
            map.setOnMapLoadedCallback(onMapLoaded);

        setTouchEnabled();
        map.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);

        if (savedTrack != null)
            onTrackLoaded(savedTrack, true);

        if (onMapReadyCallback != null)
            onMapReadyCallback.onMapReady(googleMap);
    }

    /**
     * Before the map exists the listener is kept and attached in onMapReady; after that it goes
     * straight to the map.
     */
    public void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback listener) {
        if (map != null)
            map.setOnMapLoadedCallback(listener);
        else
            onMapLoaded = listener;
    }

    /**
     * Creates the line, circle and marker only where the field is null, so it can run before every
     * update and rebuilds whatever onTrackLoaded discarded after map.clear. Needs map to be set.
     */
    protected void createMapObjects() {
        if (polyline == null) {
            PolylineOptions rectOptions =
                    new PolylineOptions()
                            .zIndex(2)
                            .color(getResources().getColor(R.color.accent));
            polyline = map.addPolyline(rectOptions);
        }

        LatLng latLng = new LatLng(0, 0);

        if (circle == null) {
            CircleOptions circleOptions = new CircleOptions()
                    .strokeWidth(0)
                    .center(latLng)
                    .fillColor(getResources().getColor(R.color.location_blue));
            circle = map.addCircle(circleOptions);
        }

        //default marker icon
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(latLng));
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.flecha_txikia));
            marker.setFlat(true);
            marker.setAnchor(0.5f, 0.5f);
        }
    }

    @Override
    public void onWayPointReceived(final WayPoint data, boolean last) {
        if (map != null) {
            if (last) {
                createMapObjects();

                final LatLng pos = new LatLng(data.getLatitude(), data.getLongitude());
                List<LatLng> points = polyline.getPoints();
                points.add(pos);
                polyline.setPoints(points);
                marker.setRotation((float) data.getBearing());
                circle.setCenter(pos);
                // The accuracy becomes the circle radius in metres, e.g. 12 gives a 12 m circle.
                circle.setRadius(data.getAccuracy());
                marker.setPosition(pos);

                CameraPosition currentCameraPosition = map.getCameraPosition();

                float bearing;
                // A bearing of -1 or less means none was given, and the camera keeps its current
                // bearing. E.g. 90 turns the camera to face east, while -1 leaves it as it is.
                if (data.getBearing() > -1)
                    bearing = (float) data.getBearing();
                else
                    bearing = currentCameraPosition.bearing;

                float newZoom;
                // zoomLevel holds the last setZoomLevel value, before or after the map was ready.
                if (zoomLevel < 0)
                    newZoom = currentCameraPosition.zoom;
                else
                    newZoom = zoomLevel;

                CameraPosition newBearingPosition = new CameraPosition.Builder()
                        .bearing(bearing).zoom(newZoom).tilt(currentCameraPosition.tilt).target(pos)
                        .build();

                final CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(newBearingPosition);

                if (animateMove)
                    map.animateCamera(cameraUpdate);
                else
                    map.moveCamera(cameraUpdate);
            }
        } else {
            if (savedTrack == null) {
                savedTrack = new Track();
                savedTrack.addWayPoint(data);
            }
        }
    }

    @Override
    public void onTrackLoaded(Track track, boolean fullTrack) {
        if (map != null && track != null) {
            List<WayPoint> wayPoints = track.getWayPoints();

            if (fullTrack) {
                map.clear();
                circle = null;
                marker = null;
                polyline = null;
            }

            if (wayPoints != null && wayPoints.size() > 0) {
                createMapObjects();
                int size = wayPoints.size() - 1;
                List<LatLng> points = polyline.getPoints();

                LatLng pos;
                for (int i = 0; i < size; i++) {
                    pos = new LatLng(wayPoints.get(i).getLatitude(), wayPoints.get(i).getLongitude());
                    points.add(pos);
                }

                polyline.setPoints(points);
                onWayPointReceived(wayPoints.get(size), true);
            }
        } else {
            // Without a map, the first track is kept for onMapReady.
            if (savedTrack == null) {
                savedTrack = track;
            }
        }
    }

    /**
     * Forwards the host's lifecycle to the MapView, only once onCreate has created it.
     */
    public void onPause() {
        if (mapView != null && created) {
            mapView.onPause();
        }
    }

    public void onResume() {
        if (mapView != null && created) {
            mapView.onResume();
        }
    }

    public void onLowMemory() {
        if (mapView != null && created) {
            mapView.onLowMemory();
        }
    }

    public void onDestroy() {
        if (mapView != null && created) {
            mapView.onDestroy();
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        if (mapView != null && created) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        if (map != null)
            setTouchEnabled();
    }

    /**
     * One flag switches gestures, compass, indoor picker and toolbar together, while the
     * my-location button stays off either way. Needs map to be set.
     */
    private void setTouchEnabled() {
        UiSettings settings = map.getUiSettings();
        settings.setAllGesturesEnabled(touchEnabled);
        settings.setCompassEnabled(touchEnabled);
        settings.setIndoorLevelPickerEnabled(touchEnabled);
        settings.setMapToolbarEnabled(touchEnabled);
        settings.setMyLocationButtonEnabled(false);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (paddings == null)
            paddings = new int[4];
        paddings[0] = left;
        paddings[1] = top;
        paddings[2] = right;
        paddings[3] = bottom;
        if (map != null)
            map.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }

    /**
     * Once the map exists the zoom is also applied at once. It is stored either way, so waypoint
     * moves keep the latest zoom.
     */
    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }
}
