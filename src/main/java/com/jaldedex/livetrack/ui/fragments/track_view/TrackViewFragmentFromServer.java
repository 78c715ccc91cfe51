/*
 * Loads a track from the backend API for the email and track id in the arguments. While the track
 * is unfinished, it polls for more waypoints every five seconds. Each request sends the cursor
 * returned by the previous one, starting from -1. Each answer's waypoints are appended to the held
 * track, and only the new part is passed to onTrackLoaded. Polling runs only between onStart and
 * onStop, which clears the run flag and cancels the current TrackLoader. loadTrack cancels any
 * loader still running before starting another, so only the latest one reaches onPostExecute.
 */
package com.jaldedex.livetrack.ui.fragments.track_view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.backend.myApi.MyApi;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;

import java.io.IOException;

/**
 * Zerbitzaritik panel ikustailetan jasotako trackak lortzen ditu.
 */

public class TrackViewFragmentFromServer extends BaseTrackViewEmailID {


    private static final int REFRESH_TIME = 5000;
    private String cursor;
    private boolean run;
    private boolean allDataCorrect;
    private TrackLoader loader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no track to ask for, so a no-data layout is shown and
        // loadTrack never sends a request.
        if (getArguments() != null) {
            cursor = "-1";
            allDataCorrect = true;

            // The track counts as the user's own when its email equals the signed-in account's
            // email.
            if (email != null && email.equals(KontuKudeatzaile.getEmail(getActivity()))) {
                isMyTrack = true;
            } else {
                isMyTrack = false;
            }
        } else {
            allDataCorrect = false;
            setHasOptionsMenu(false);
        }

        run = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return allDataCorrect ? super.onCreateView(inflater, container, savedInstanceState) : inflater.inflate(R.layout.track_view_no_data, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        run = true;
        if (allDataCorrect) {
            // A finished track is already complete, so returning to the screen does not fetch it
            // again.
            if (track == null || !track.isFinished()) {
                loadTrack();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing run also stops a delayed reload still queued on a handler, because that
        // callback checks run.
        run = false;
        if (loader != null) {
            if (!loader.isCancelled()) {
                loader.cancel(true);
            }
            loader = null;
        }
    }

    public void loadTrack() {
        if (run && allDataCorrect) {
            if (loader != null && !loader.isCancelled()) {
                loader.cancel(true);
            }
            loader = new TrackLoader();
            loader.execute();
        }
    }


    private class TrackLoader extends AsyncTask<Void, Void, TrackModel> {

        private boolean baimenError;

        @Override
        protected TrackModel doInBackground(Void... params) {

            TrackModel emaitza = null;

            if (!isCancelled() && getActivity() != null) {

                MyApi zerbitzaria = KontuKudeatzaile.getZerbitzaria(getActivity());

                try {
                    // A null cursor is treated as -1, the starting value.
                    if (cursor == null) {
                        cursor = "-1";
                    }
                    Log.d("Proba", "Cursor eskaeran: " + cursor);
                    // A blocking network call, made here because doInBackground runs off the main
                    // thread.
                    emaitza = zerbitzaria.getTrack(email, trackID, cursor).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An authorization failure is recognised only from the exception message text.
                    // It selects the permission snackbar instead of the generic error.
                    if (e.getMessage() != null && e.getMessage().contains("com.google.appengine.api.oauth.OAuthRequestException")) {
                        baimenError = true;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            return emaitza;
        }

        @Override
        protected void onPostExecute(TrackModel trackModel) {
            if (!isCancelled() && getActivity() != null) {
                if (trackModel != null) {

                    Log.d("Proba", "Cursor: " + trackModel.getCursor());

                    Track bezeroTrack = new Track(trackModel);

                    // The first response becomes the track. Later responses append their waypoints
                    // and take over the finished flag.
                    if (track == null) {
                        track = bezeroTrack;
                    } else {
                        for (int i = 0; i < bezeroTrack.getWayPoints().size(); i++) {
                            track.addWayPoint(bezeroTrack.getWayPoints().get(i));
                        }
                        track.setFinished(bezeroTrack.isFinished());
                    }

                    cursor = trackModel.getCursor();

                    // fullTrack is true only when the server returns the cursor -1.
                    boolean fullTrack = cursor.equals("-1");

                    // Only the waypoints from this response are passed on, not the accumulated
                    // track.
                    onTrackLoaded(bezeroTrack, fullTrack);

                    if (!track.isFinished()) {
                        // This Handler is created in onPostExecute, which runs on the main thread,
                        // so the delayed reload runs there as well.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (run) {
                                    loadTrack();
                                }
                            }
                        }, REFRESH_TIME);

                    }

                } else {
                    // Both snackbars offer a retry that calls loadTrack, which does nothing once
                    // run is false.
                    if (baimenError) {
                        Snackbar.make(mPager, R.string.track_not_permission, Snackbar.LENGTH_LONG).setAction(R.string.try_again, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadTrack();
                            }
                        }).show();
                    } else {
                        Snackbar.make(mPager, R.string.error_loading, Snackbar.LENGTH_LONG).setAction(R.string.try_again, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadTrack();
                            }
                        }).show();
                    }
                }
            }
        }
    }
}
