/*
 * Writes a track to a file in the app's external files directory on a background thread, as GPX or
 * KML depending on the constructor flag. doInBackground builds the file name from the track name
 * and id, stores the File in a field and writes the whole formatted track in one call.
 * onPostExecute then reads that field to show a dialog for the written file, or shows a toast when
 * the write returned false. Any IOException is caught and turns into a false result.
 */
package com.jaldedex.livetrack.ui.fragments.track_view;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.ui.TrackExportedDialog;
import com.jaldedex.shared.Track;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fitxategia Gpx edo Kml formatuan sortzeko klasea.
 */

public class ExportFileCreator extends AsyncTask<Void, Void, Boolean> {

    private Fragment fragment;
    private Track track;
    private File file;
    private boolean gpxMode;

    private static final String FILE_NAME_KML = "%s-%d.kml";
    private static final String FILE_NAME_GPX = "%s-%d.gpx";

    public ExportFileCreator(Fragment fragment, Track pTrack, boolean gpxMode) {
        this.fragment = fragment;
        track = pTrack;
        this.gpxMode = gpxMode;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean emaitza = false;
        String FILE_NAME;
        // getContext is called here on the background thread, so the fragment has to be attached
        // while the task runs.
        File path = fragment.getContext().getExternalFilesDir(null);
        if(gpxMode)
            FILE_NAME = FILE_NAME_GPX;
        else
            FILE_NAME = FILE_NAME_KML;
        // A track named Run with id 42 gives Run-42.gpx in GPX mode and Run-42.kml otherwise. A
        // later export of the same track in the same format overwrites the file.
        file = new File(path, String.format(FILE_NAME, track.getTrackName(),track.getTrackID()));
        try {
            FileOutputStream stream = new FileOutputStream(file);
            // The inner finally closes the stream whether or not write throws. The outer catch
            // handles IOExceptions from opening, writing and closing alike.
            try {
                if(gpxMode)
                    stream.write(track.toGPX().getBytes());
                else
                    stream.write(track.toKML().getBytes());
                // Set only after the full string has been written, so a failed write leaves the
                // result false.
                emaitza = true;
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return emaitza;
    }

    @Override
    protected void onPostExecute(Boolean emaitza) {
        // The user may have left the track meanwhile. A detached fragment has no context or
        // fragment manager and a paused one may have saved its state, so the result shows only
        // while the fragment is resumed.
        if (!fragment.isResumed())
            return;
        if(emaitza){
            String formatu;
            if (gpxMode)
                formatu = "GPX";
            else
                formatu = "KML";
            // The format label and the File stored by doInBackground are handed to the dialog.
            TrackExportedDialog newFragment = TrackExportedDialog.newInstance(formatu, file);
            newFragment.show(fragment.getFragmentManager(), "dialog");
        } else{
            Toast.makeText(fragment.getContext(), R.string.export_error, Toast.LENGTH_LONG).show();
        }
    }
}
