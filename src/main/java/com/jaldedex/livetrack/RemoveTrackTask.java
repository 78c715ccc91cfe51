/*
 * Deletes one track in the background and then notifies the listener on the main thread. Offline
 * tracks are deleted as local files; other tracks are deleted through the server client. Only an
 * IOException from the server call makes the result false.
 */
package com.jaldedex.livetrack;

import android.content.Context;
import android.os.AsyncTask;

import com.jaldedex.livetrack.listener.TrackRemoveListener;
import com.jaldedex.shared.KontuKudeatzaile;

import java.io.IOException;

public class RemoveTrackTask extends AsyncTask<Void,Void,Boolean> {

    private long trackID;
    private TrackRemoveListener listener;
    private Context c;
    private String username;
    private boolean offline;

    public RemoveTrackTask(Context context, String pUsername, long pTrackID, boolean pOffline, TrackRemoveListener pListener) {
        trackID = pTrackID;
        username = pUsername;
        listener = pListener;
        offline = pOffline;
        c = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        Boolean res;

        try {

            if (offline) {
                OfflineTrackManager.removeTrack(c, username, trackID);
            } else {
                // For this branch the listener must also be a Context, because it is cast to one
                // to reach the server client.
                KontuKudeatzaile.getZerbitzaria((Context) listener).deleteTrack(trackID).execute();
            }

            res = true;
        } catch (IOException e) {
            e.printStackTrace();
            res = false;
        }

        return res;
    }

    @Override
    protected void onPostExecute(Boolean done) {

        // trackRemoved is called only when the removal succeeded, so a failed delete keeps the
        // track shown.
        if (listener != null && done) {
            listener.trackRemoved(trackID);
        }

    }

}
