/*
 * Reads the owner's email and the track id from the fragment arguments in onCreate. It exposes
 * that email and a track field, which subclasses fill once they have loaded the track. It also
 * hands the track menu and its group to setID.
 */
package com.jaldedex.livetrack.ui.fragments.track_view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaldedex.livetrack.R;
import com.jaldedex.shared.Track;

/**
 * Track bat ikusteko fragment nagusia.
 */

public abstract class BaseTrackViewEmailID extends BaseTrackViewFragment{

    public static final String DATA_EMAIL = "DATA_EMAIL";
    public static final String DATA_TRACK_ID = "DATA_TRACK_ID";

    protected String email;
    protected long trackID;
    protected Track track;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            email = getArguments().getString(DATA_EMAIL);
            // Bundle.getLong returns 0 when the key is absent, so a missing id gives track 0
            // rather than an error.
            trackID = getArguments().getLong(DATA_TRACK_ID);
        }
        setID(R.menu.menu_track,R.id.group_track);
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Track getTrack() {
        return track;
    }

}
