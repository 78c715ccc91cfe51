/*
 * Shows a track read from the local database. onCreate starts a background load by the email and
 * track id that the base class has just read from the arguments. The result is stored in the track
 * field and handed to onTrackLoaded on the main thread.
 */
package com.jaldedex.livetrack.ui.fragments.track_view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldedex.livetrack.OfflineTrackManager;
import com.jaldedex.shared.Track;

/**
 * Datu basetik kargatutako track bat erakusten du.
 */

public class TrackViewFromOffline extends BaseTrackViewEmailID {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so email and trackID are set before the loader reads them.
        TrackDatuBaseLoader loader = new TrackDatuBaseLoader(getContext());
        loader.execute();
    }

    private class TrackDatuBaseLoader extends AsyncTask<Void, Void, Track> {

        private Context context;

        public TrackDatuBaseLoader(@NonNull Context pCntx) {
            context = pCntx;
        }

        @Override
        protected Track doInBackground(Void... params) {
            return OfflineTrackManager.getTrack(context, email, trackID);
        }

        @Override
        protected void onPostExecute(Track pTrack) {
            // Stored and passed to onTrackLoaded even when the lookup returned null.
            track = pTrack;
            onTrackLoaded(track, true);
        }
    }
}
