/*
 * Draws a track profile on a white background: elevation from each point's index 1 in green and,
 * when speed reporting is on, speed from index 2 in blue, both against the x value from x(). Each
 * waypoint gets a dot on the x axis, and the largest x is printed at the bottom right. Points and
 * waypoints collect in two lists until reset or clearWaypoints; only reset calls invalidate, so
 * the setters and addDataPoints show on the next draw. onDraw passes one plot box and one maxX to
 * every drawSeries call, so both series and the dots share a horizontal scale.
 */
package com.jaldedex.livetrack.google_chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jaldedex.shared.WayPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Trackaren grafikoa: altuera (berdea) eta abiadura (urdina) distantziaren arabera, aukeratutako
 * unitateetan. Puntu bakoitza {km, altuera m, abiadura km/h, ...} da; NaN balioak ez dira marrazten.
 * Waypoint bakoitzak marka txiki bat du ardatzean.
 */
public class ChartView extends View {

    /**
     * Both factors apply only when metricUnits is false: KM_TO_MILES to distance and speed,
     * M_TO_FEET to elevation.
     */
    private static final double KM_TO_MILES = 0.621371192;
    private static final double M_TO_FEET = 3.28083990;

    /**
     * Going by the factors applied, index 0 is read as km, 1 as metres and 2 as a km-based speed;
     * a NaN at 1 or 2 drops that point from that series only.
     */
    private final List<double[]> dataPoints = new ArrayList<>();
    private final List<WayPoint> waypoints = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean metricUnits = true;
    private boolean chartByDistance = true;
    private boolean reportSpeed = true;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke is 3 dp and text 12 sp, so the chart follows screen density and font size; the
        // stroke width is also the radius of each waypoint dot.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMetricUnits(boolean metricUnits) {
        this.metricUnits = metricUnits;
    }

    public void setChartByDistance(boolean chartByDistance) {
        this.chartByDistance = chartByDistance;
    }

    public void setReportSpeed(boolean reportSpeed) {
        this.reportSpeed = reportSpeed;
    }

    public void addWaypoint(WayPoint waypoint) {
        waypoints.add(waypoint);
    }

    public void clearWaypoints() {
        waypoints.clear();
    }

    public void addDataPoints(List<double[]> points) {
        dataPoints.addAll(points);
    }

    public void reset() {
        dataPoints.clear();
        invalidate();
    }

    /**
     * The x value of point i: its distance in the chosen unit, or its place when not by distance.
     */
    private double x(int i) {
        if (!chartByDistance) {
            return i;
        }
        // Example: 10 km charts at 10 when metric and at 6.21 otherwise; when not charting by
        // distance, point 5 charts at 5 whatever its distance.
        return metricUnits ? dataPoints.get(i)[0] : dataPoints.get(i)[0] * KM_TO_MILES;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        int size = dataPoints.size();
        if (size == 0) {
            return;
        }
        // One text height is kept left of and below the axes and one above the plot, leaving room
        // for the label under the x axis.
        float left = getPaddingLeft() + paint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - paint.getTextSize();
        float width = getWidth() - getPaddingRight() - left;
        float height = bottom - getPaddingTop() - paint.getTextSize();
        // The scale comes from the last point alone, so a point with a larger x would draw past
        // the right edge; the 1e-6 floor stops a single point or zero distance from dividing by
        // zero.
        double maxX = Math.max(x(size - 1), 1e-6);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, left + width, bottom, paint);
        canvas.drawLine(left, bottom, left, bottom - height, paint);

        drawSeries(canvas, 1, metricUnits ? 1 : M_TO_FEET, Color.rgb(56, 142, 60), left, bottom, width, height, maxX);
        if (reportSpeed) {
            drawSeries(canvas, 2, metricUnits ? 1 : KM_TO_MILES, Color.rgb(25, 118, 210), left, bottom, width, height, maxX);
        }

        // drawSeries leaves the paint as a coloured stroke, so style and colour are set again
        // before the dots.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        for (WayPoint waypoint : waypoints) {
            double km = waypoint.getMeters() / 1000.0;
            double wx = chartByDistance ? (metricUnits ? km : km * KM_TO_MILES) : waypoints.indexOf(waypoint);
            canvas.drawCircle(left + (float) (wx / maxX * width), bottom, paint.getStrokeWidth(), paint);
        }
        canvas.drawText(String.format("%.2f %s", maxX, chartByDistance ? (metricUnits ? "km" : "mi") : ""),
                left + width - paint.measureText("0000.00 km"), getHeight() - getPaddingBottom(), paint);
    }

    /**
     * One series scaled to its own range, so elevation and speed both fill the chart's height.
     */
    private void drawSeries(Canvas canvas, int index, double factor, int color, float left, float bottom,
                            float width, float height, double maxX) {
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (double[] point : dataPoints) {
            if (!Double.isNaN(point[index])) {
                min = Math.min(min, point[index] * factor);
                max = Math.max(max, point[index] * factor);
            }
        }
        // If every value is NaN, min stays above max and nothing is drawn.
        if (min > max) {
            return;
        }
        // A span under 1 is widened to 1, so a flat series lies on the x axis instead of dividing
        // by zero. Example: elevations of 100 and 150 m give min 100 and range 50, so 150 plots at
        // the top; in feet they become 328.08 and 492.13.
        double range = Math.max(max - min, 1);
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < dataPoints.size(); i++) {
            double value = dataPoints.get(i)[index];
            if (Double.isNaN(value)) {
                continue;
            }
            float px = left + (float) (x(i) / maxX * width);
            float py = bottom - (float) ((value * factor - min) / range * height);
            if (started) {
                path.lineTo(px, py);
            } else {
                path.moveTo(px, py);
                started = true;
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
