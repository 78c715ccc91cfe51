package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * Stand-in for Google Play services' MapView (Play services, the map renderer, cannot run here).
 * A plain view that draws its GoogleMap's shapes in Web Mercator around the camera: a background
 * colour per map type, no tiles. Its first zoom is the layout's cameraZoom. getMapAsync answers on
 * the main thread.
 */
public class MapView extends FrameLayout {
    private static final int[] BACKGROUNDS = {
            Color.rgb(224, 224, 224), // none, or under a tile overlay
            Color.rgb(236, 229, 211), // normal
            Color.rgb(46, 74, 52),    // satellite
            Color.rgb(205, 222, 180), // terrain
            Color.rgb(62, 92, 70)     // hybrid
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> icons = new SparseArray<>();
    private final float cameraZoom;
    private GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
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
            map = new GoogleMap(new Runnable() {
                @Override
                public void run() {
                    postInvalidate();
                }
            }, cameraZoom);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        int type = map.getMapType();
        canvas.drawColor(map.tileOverlays.isEmpty() && type >= 0 && type < BACKGROUNDS.length
                ? BACKGROUNDS[type] : BACKGROUNDS[0]);

        CameraPosition camera = map.getCameraPosition();
        int[] padding = map.padding;
        float centerX = padding[0] + (getWidth() - padding[0] - padding[2]) / 2f;
        float centerY = padding[1] + (getHeight() - padding[1] - padding[3]) / 2f;
        double worldSize = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        float[] center = project(camera.target, worldSize);

        canvas.save();
        canvas.rotate(-camera.bearing, centerX, centerY);
        canvas.translate(centerX - center[0], centerY - center[1]);

        paint.setStyle(Paint.Style.FILL);
        for (Circle circle : map.circles) {
            float[] p = project(circle.getCenter(), worldSize);
            double metersPerPixel = 40075016.686 * Math.cos(Math.toRadians(circle.getCenter().latitude)) / worldSize;
            paint.setColor(circle.fillColor);
            canvas.drawCircle(p[0], p[1], (float) (circle.getRadius() / metersPerPixel), paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        for (Polyline polyline : map.polylines) {
            List<LatLng> points = polyline.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] p = project(points.get(i), worldSize);
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            paint.setColor(polyline.color);
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            float[] p = project(marker.getPosition(), worldSize);
            Bitmap icon = marker.getIcon() != null ? icon(marker.getIcon().resourceId) : null;
            canvas.save();
            canvas.rotate(marker.getRotation(), p[0], p[1]);
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() * marker.getAnchorU(),
                        p[1] - icon.getHeight() * marker.getAnchorV(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 6 * getResources().getDisplayMetrics().density, paint);
            }
            canvas.restore();
        }
        canvas.restore();
    }

    private Bitmap icon(int resourceId) {
        Bitmap icon = icons.get(resourceId);
        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), resourceId);
            icons.put(resourceId, icon);
        }
        return icon;
    }

    private static float[] project(LatLng point, double worldSize) {
        double sinLat = Math.sin(Math.toRadians(point.latitude));
        double x = (point.longitude + 180) / 360 * worldSize;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        return new float[]{(float) x, (float) y};
    }
}
