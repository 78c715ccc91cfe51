/*
 * Hosts a TrackOptionsView for one track, taking the track id from the TRACK_ID_ARGUMENT argument.
 * When resumed inside a parent fragment, it casts that parent to DataListener. If the parent has a
 * loaded track, it takes that track's id and pushes the track into the view. It then registers for
 * waypoint and track-load callbacks, and onPause unregisters. With no parent fragment, the view
 * keeps only the argument id.
 */
package com.jaldedex.livetrack.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.ui.TrackOptionsView;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;
import com.jaldedex.shared.listener.DataListener;
import com.jaldedex.shared.listener.WayPointReceiver;

public class TrackEditFragment extends Fragment implements WayPointReceiver {


    public static final String TRACK_ID_ARGUMENT = "TRACK_ID_ARGUMENT";
    private View mainView;
    private TrackOptionsView trackOptionsView;
    private long trackID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.track_edit, container, false);

        // Requires arguments to be set; a missing key yields 0.
        trackID = getArguments().getLong(TRACK_ID_ARGUMENT);


        trackOptionsView = (TrackOptionsView) mainView.findViewById(R.id.track_options_view);
        trackOptionsView.setTrackID(trackID);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A parent fragment that does not implement DataListener makes this cast throw
        // ClassCastException.
        DataListener listener = (DataListener) getParentFragment();
        if(listener != null ) {
            Track track =  listener.getTrack();
            if(track != null) {
                trackID = track.getTrackID();
                trackOptionsView.setTrackID(trackID);
                // updateValues is passed as true so the view fills its fields from the parent's
                // track.
                onTrackLoaded(listener.getTrack(), true);
            }
            listener.addWayPointReceiver(this);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        DataListener dataListener = (DataListener) getParentFragment();
        if(dataListener != null) {
            dataListener.removeWayPointReceiver(this);
        }
    }

    @Override
    public void onWayPointReceived(WayPoint data, boolean last) {

    }


    /**
     * Forwards a loaded track to the options view. Incoming waypoints are ignored.
     */
    @Override
    public void onTrackLoaded(Track track, boolean updateValues) {


        trackOptionsView.onTrackLoaded(track, updateValues);

    }
}
