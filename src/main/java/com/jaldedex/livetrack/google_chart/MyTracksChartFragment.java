/*
 * Draws a chart of a track's distance, altitude and speed, reading its data from the parent
 * fragment, which must implement DataListener. On resume the chart is reset, the parent's current
 * track is replayed, and the fragment registers as a waypoint receiver until pause. Each waypoint
 * becomes one seven-value point: distance in km, altitude, speed in km/h, and NaN for the other
 * series.
 */
package com.jaldedex.livetrack.google_chart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.livetrack.R;
import com.jaldedex.shared.ConfigurationManager;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;
import com.jaldedex.shared.listener.DataListener;
import com.jaldedex.shared.listener.WayPointReceiver;

import java.util.ArrayList;

//Trackaren datuen grafikoa erakusten duen fragmentua
public class MyTracksChartFragment extends Fragment implements WayPointReceiver {

    private ChartView chartView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The chart is plotted against distance and reports speed, in the unit system chosen in
        // ConfigurationManager.
        View v = inflater.inflate(R.layout.my_tracks_chart_layout, container, false);
        chartView = (ChartView) v.findViewById(R.id.chart_view_my_tracks);
        chartView.setMetricUnits(ConfigurationManager.isMetric(getActivity()));
        chartView.setChartByDistance(true);
        chartView.setReportSpeed(true);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting and replaying the whole track before registering means waypoints received
        // afterwards are appended to an up-to-date chart.
        chartView.reset();
        // A parent that does not implement DataListener causes a ClassCastException here.
        DataListener listener = (DataListener) getParentFragment();
        Track track = listener.getTrack();
        if (track != null){
            onTrackLoaded(listener.getTrack(), true);
        }
        listener.addWayPointReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DataListener) getParentFragment()).removeWayPointReceiver(this);
    }

    @Override
    public void onWayPointReceived(WayPoint data, boolean last) {
        chartView.addWaypoint(data);
        ArrayList<double[]> points = new ArrayList<>();
        double[] dataWayPoint = new double[7];
        // Meters to kilometers: 2500 m becomes 2.5.
        dataWayPoint[0] = data.getMeters() / 1000.0;
        // Negative altitude or speed is treated as missing and stored as NaN.
        if (data.getAltitude() < 0.0) {
            dataWayPoint[1] = Double.NaN;
        } else {
            dataWayPoint[1] = data.getAltitude();
        }
        if (data.getSpeed() < 0.0) {
            dataWayPoint[2] = Double.NaN;
        } else {
            // m/s to km/h: 5 m/s becomes 18.
            dataWayPoint[2] = data.getSpeed() * 3.6;
        }

        // The remaining series get no data from a waypoint.
        dataWayPoint[3] = Double.NaN;
        dataWayPoint[4] = Double.NaN;
        dataWayPoint[5] = Double.NaN;
        dataWayPoint[6] = Double.NaN;
        points.add(dataWayPoint);
        chartView.addDataPoints(points);
        chartView.invalidate();
    }

    @Override
    public void onTrackLoaded(Track track, boolean fullTrack) {
        if (track != null) {
            // A full track clears what is drawn first; otherwise its waypoints are appended to the
            // existing chart.
            if (fullTrack) {
                chartView.clearWaypoints();
                chartView.reset();
            }
            ArrayList<WayPoint> wayPoints = track.getWayPoints();
            for (int i = 0; i < wayPoints.size(); i++) {
                // Replaying through onWayPointReceived invalidates the chart once per waypoint.
                onWayPointReceived(wayPoints.get(i), false);
            }
        }
    }
}
