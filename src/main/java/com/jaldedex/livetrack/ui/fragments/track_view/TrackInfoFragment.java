/*
 * Shows live and summary figures for a track inside a parent fragment that implements
 * DataListener. On resume it replays the parent's current track through onTrackLoaded and
 * registers for new waypoints; on pause it unregisters. Each waypoint first goes through
 * updateDataFromWaypoint, which keeps the running minimum, maximum and average speed and the
 * minimum and maximum altitude, and the latest values are then written to the views. Separately, a
 * Runnable on a Handler redraws the elapsed time every second from onStart until onStop, or until
 * a finished track is loaded. For a finished track the duration is fixed instead, from the last
 * waypoint's time.
 */
package com.jaldedex.livetrack.ui.fragments.track_view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedex.livetrack.CompassView;
import com.jaldedex.livetrack.R;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.UnitFormatter;
import com.jaldedex.shared.WayPoint;
import com.jaldedex.shared.listener.DataListener;
import com.jaldedex.shared.listener.WayPointReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Track bat dagoeneko ikusteko beharrezkoa den informazioari buruzko fragmentua.
 */

public class TrackInfoFragment extends Fragment implements WayPointReceiver {

    /**
     * Milliseconds between elapsed-time redraws.
     */
    private static final int UPDATE_INTERVAL = 1000;

    private Handler mHandler;
    private SimpleDateFormat sdfDate;
    private TextView dateText;
    private TextView latitudeText;
    private TextView longitudeText;
    private TextView accuracyText;
    private TextView speddText;
    private CompassView bearingCompass;
    private TextView altitudeText;
    private TextView distanceText;
    private TextView averageSpeedTextView;
    private TextView minSpeedTextView;
    private TextView maxSpeedTextView;
    private TextView minAltitudeTextView;
    private TextView maxAltitudeTextView;
    private TextView durationTextView;
    /**
     * -1 means no waypoint with that value has been seen yet. The views skip values that are still
     * -1.
     */
    private double acumulatedSpeed, averageSpeed, minSpeed, maxSpeed;
    private double minAltitude, maxAltitude;
    /**
     * Counts only waypoints that carry a speed, so the average ignores points without one.
     */
    private int wayPointsCountSpeed;
    /**
     * duration is in seconds. createTime is in milliseconds: it starts as the time the view was
     * created and is replaced by the track's start time once a track is loaded.
     */
    private long duration, createTime;
    /**
     * shouldUpdate keeps the duration Runnable rescheduling itself. trackFinished prevents onStart
     * from restarting it.
     */
    private boolean trackFinished, shouldUpdate;

    /**
     * Reused for every waypoint, so its time is formatted without creating a new Date each time.
     */
    private Date ordua;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.track_info_layout, container, false);

        // These starting values of -1 and 0 are what the unset checks in updateDataFromWaypoint
        // rely on.
        averageSpeed = minSpeed = maxSpeed = minAltitude = maxAltitude = -1;
        acumulatedSpeed = wayPointsCountSpeed = 0;

        createTime = System.currentTimeMillis();

        mHandler = new Handler();
        sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ordua = new Date();

        dateText = (TextView) v.findViewById(R.id.info_date);
        latitudeText = (TextView) v.findViewById(R.id.info_latitude);
        longitudeText = (TextView) v.findViewById(R.id.info_longitude);
        accuracyText = (TextView) v.findViewById(R.id.info_accuracy);
        speddText = (TextView) v.findViewById(R.id.info_speed);
        bearingCompass = (CompassView) v.findViewById(R.id.info_bearing);
        altitudeText = (TextView) v.findViewById(R.id.info_altitude);
        distanceText = (TextView) v.findViewById(R.id.info_distance);
        averageSpeedTextView = (TextView) v.findViewById(R.id.info_average_speed);
        minSpeedTextView = (TextView) v.findViewById(R.id.info_min_speed);
        maxSpeedTextView = (TextView) v.findViewById(R.id.info_max_speed);
        minAltitudeTextView = (TextView) v.findViewById(R.id.info_min_altitude);
        maxAltitudeTextView = (TextView) v.findViewById(R.id.info_max_altitude);
        durationTextView = (TextView) v.findViewById(R.id.info_duration);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parent is cast to DataListener, so this fragment only works nested in a parent that
        // implements it; any other parent causes a ClassCastException.
        DataListener listener = ((DataListener) getParentFragment());
        Track track = listener.getTrack();
        if (track != null) {
            // Replaying the whole track fills the views before live waypoints arrive.
            onTrackLoaded(listener.getTrack(), true);
        }
        listener.addWayPointReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DataListener) getParentFragment()).removeWayPointReceiver(this);
    }

    /**
     * Waypoint bat jasotakoan erabilitako datuak eeguneratzen ditu.
     *
     * @param data Erabilitako waypointa.
     */

    private void updateDataFromWaypoint(WayPoint data) {

        // A speed of -1 or less means the waypoint has none, so it is left out of all speed
        // statistics.
        if (data.getSpeed() > -1) {
            if (data.getSpeed() > maxSpeed) {
                maxSpeed = data.getSpeed();
            }
            // minSpeed below 0 means it is still unset, so the first valid speed is taken whatever
            // its size.
            if (minSpeed < 0 || data.getSpeed() < minSpeed) {
                minSpeed = data.getSpeed();
            }
            acumulatedSpeed += data.getSpeed();
            wayPointsCountSpeed++;
            // For example, speeds 4, 2 and 6 give a minimum of 2, a maximum of 6 and an average of
            // (4+2+6)/3 = 4.
            averageSpeed = acumulatedSpeed / wayPointsCountSpeed;
        }
        if (data.getAltitude() > -1) {
            if (data.getAltitude() > maxAltitude) {
                maxAltitude = data.getAltitude();
            }
            // minAltitude below 0 counts as unset, so the first valid altitude is taken.
            if (minAltitude < 0 || data.getAltitude() < minAltitude) {
                minAltitude = data.getAltitude();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!trackFinished) {
            shouldUpdate = true;
            // Running the Runnable directly draws the duration at once. It then reposts itself
            // every second while shouldUpdate holds.
            updateDuration.run();
        } else {
            shouldUpdate = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        shouldUpdate = false;
        // Removing pending posts stops the loop immediately. Clearing shouldUpdate alone would
        // stop it only after the run already queued.
        mHandler.removeCallbacks(updateDuration);
    }

    @Override
    public void onWayPointReceived(WayPoint data, boolean b) {

        // Statistics are updated first so that the summary views below already include this
        // waypoint.
        updateDataFromWaypoint(data);

        ordua.setTime(data.getCreateTime());
        dateText.setText(sdfDate.format(ordua));
        latitudeText.setText(String.valueOf(data.getLatitude()));
        longitudeText.setText(String.valueOf(data.getLongitude()));
        accuracyText.setText(UnitFormatter.getDistanceString(getActivity(), data.getAccuracy()));

        // -1 marks a missing speed, which is shown as the no-data text.
        if (data.getSpeed() > -1) {
            speddText.setText(UnitFormatter.getSpeedString(getActivity(), data.getSpeed()));
        } else {
            speddText.setText(R.string.no_data);
        }

        // The compass is disabled when there is no bearing. Otherwise the bearing is truncated to
        // whole degrees.
        if (data.getBearing() > -1) {
            bearingCompass.setEnabled(true);
            bearingCompass.setTargetBearing((int) data.getBearing());
        } else {
            bearingCompass.setEnabled(false);
        }

        if (data.getAltitude() > -1) {
            altitudeText.setText(UnitFormatter.getAltitudeString(getActivity(), data.getAltitude()));
        } else {
            altitudeText.setText(R.string.no_data);
        }

        distanceText.setText(UnitFormatter.getDistanceString(getActivity(), data.getMeters()));

        // Each summary view keeps its previous text until its value has been set by a valid
        // waypoint.
        if (averageSpeed > -1) {
            averageSpeedTextView.setText(UnitFormatter.getSpeedString(getActivity(), averageSpeed));
        }

        if (maxSpeed > -1) {
            maxSpeedTextView.setText(UnitFormatter.getSpeedString(getActivity(), maxSpeed));
        }

        if (minSpeed > -1) {
            minSpeedTextView.setText(UnitFormatter.getSpeedString(getActivity(), minSpeed));
        }

        if (minAltitude > -1) {
            minAltitudeTextView.setText(UnitFormatter.getAltitudeString(getActivity(), minAltitude));
        }

        if (maxAltitude > -1) {
            maxAltitudeTextView.setText(UnitFormatter.getAltitudeString(getActivity(), maxAltitude));
        }
    }

    /**
     * The boolean argument is not used here.
     */
    @Override
    public void onTrackLoaded(Track track, boolean b) {

        if (track != null) {

            // A finished track stops the duration loop because its duration no longer grows.
            if (track.isFinished()) {
                shouldUpdate = false;
                mHandler.removeCallbacks(updateDuration);
            }

            trackFinished = track.isFinished();
            // From here on, durations are measured from the track's own start time.
            createTime = track.getCreateTime();

            if (track.getWayPoints() != null && track.getWayPoints().size() > 0) {

                // size holds the index of the last waypoint, not the count.
                int size = track.getWayPoints().size() - 1;

                if (trackFinished) {
                    Log.d("Proba", "Last Time: " + track.getWayPoints().get(size).getCreateTime());
                    Log.d("Proba", "Create Time: " + createTime);
                    // Converts milliseconds to whole seconds. For example, a last waypoint
                    // 3,725,000 ms after the start gives 3725 s.
                    duration = (track.getWayPoints().get(size).getCreateTime() - createTime) / 1000;
                    updateDurationText();
                }

                // All waypoints but the last only feed the statistics. The last one goes through
                // onWayPointReceived, which adds it to the statistics and refreshes every view.
                for (int i = 0; i < size; i++) {
                    updateDataFromWaypoint(track.getWayPoints().get(i));
                }

                onWayPointReceived(track.getWayPoints().get(track.getWayPoints().size() - 1), true);
            }
        }
    }

    /**
     * Computes elapsed seconds from createTime to now and reposts itself after UPDATE_INTERVAL
     * while shouldUpdate is true.
     */
    Runnable updateDuration = new Runnable() {
        @Override
        public void run() {
            duration = (System.currentTimeMillis() - createTime) / 1000;
            updateDurationText();
            if (shouldUpdate)
                mHandler.postDelayed(updateDuration, UPDATE_INTERVAL);
        }
    };

    private void updateDurationText() {
        // Hours are not wrapped: 3725 s gives 1:02:05 and 90000 s gives 25:00:00.
        String durationText = String.format("%d:%02d:%02d", duration / 3600, (duration % 3600) / 60, (duration % 60));
        durationTextView.setText(durationText);
    }
}
