/*
 * Track view for the user's own live track. It reads the track from its parent and is registered
 * as a waypoint receiver only while resumed. It opens the share flow once, on the first track load
 * after setWaitingToShowShare armed it while the share-at-start setting was on.
 */
package com.jaldedex.livetrack.ui.fragments.live;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.ui.fragments.track_view.BaseTrackViewFragment;
import com.jaldedex.shared.ConfigurationManager;
import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.listener.DataListener;

public class LiveTrackViewFragment extends BaseTrackViewFragment {
    /**
     * Set only by setWaitingToShowShare and cleared right after shareTrack, so a pending share
     * fires at most once.
     */
    private boolean waitingToShowShare;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setID(R.menu.menu_track, R.id.group_track);
        isMyTrack = true;
    }

    @Override
    public String getEmail() {
        return KontuKudeatzaile
                .getEmail(getActivity());
    }

    @Override
    public Track getTrack() {
        return ((DataListener) getParentFragment()).getTrack();
    }

    @Override
    public void onResume() {
        // Registering in onResume and unregistering in onPause limits waypoint pushes to the
        // interval in which this fragment is resumed.
        super.onResume();
        ((DataListener) getParentFragment()).addWayPointReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DataListener) getParentFragment()).removeWayPointReceiver(this);
    }

    @Override
    public void onTrackLoaded(Track track, boolean fullTrack) {
        super.onTrackLoaded(track, fullTrack);
        // super.onTrackLoaded runs before this check, so the base class has handled the track
        // before sharing starts.
        if (waitingToShowShare) {
            shareTrack();
            waitingToShowShare = false;
        }
    }
    
    public void setWaitingToShowShare() {
        // When share-at-start is off, the flag is left unchanged.
        if (ConfigurationManager.getShareAtStart(getActivity()))
            waitingToShowShare = true;
    }
}
