/*
 * Keeps tracks as JSON text in app-private files named OFFLINE_FILE_NAME, then the username, then
 * the track ID. The public methods build that name to save, load or delete one track. getTracks
 * collects every file whose name starts with the prefix plus the username. Loading reads a file
 * back and rebuilds the Track through its JSON constructor. Failures are logged and give null or
 * are skipped, not thrown.
 */
package com.jaldedex.livetrack;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.jaldedex.shared.Track;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineTrackManager {

    private static final String OFFLINE_FILE_NAME = "offline_";

    public static Track getTrack(@NonNull Context c, String username, long id) {

        Track track;

        try {
            // A missing file gives null instead of an exception.
            track = loadTrack(c.openFileInput(OFFLINE_FILE_NAME + username + id));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            track = null;
            Log.e("ERROR", "Error loading offline track" + username + id);
        }

        return track;
    }

    public static void saveTrack(Context c, String username, Track track) {

        try {
            // MODE_PRIVATE replaces any file already saved under the same name, so saving a track
            // again overwrites it.
            saveTrack(c.openFileOutput(OFFLINE_FILE_NAME + username + track.getTrackID(), Context.MODE_PRIVATE), track);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static ArrayList<Track> getTracks(Context c, String username) {

        ArrayList<Track> tracks = new ArrayList<Track>();
        String[] files = c.fileList();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Matching is by name prefix, so the track IDs do not need to be known in advance.
                if (files[i].startsWith(OFFLINE_FILE_NAME + username)) {
                    try {
                        Track track = loadTrack(c.openFileInput(files[i]));
                        if (track != null) {
                            tracks.add(track);
                        } else {
                            Log.e("ERROR", "Error loading offline track" + files[i]);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return tracks;
    }

    public static void removeTrack(Context c, String username, long id) {

        // Removing a file that does not exist does nothing.
        File file = new File(c.getFilesDir(), OFFLINE_FILE_NAME + username + id);

        if (file.exists()) {
            file.delete();
        }

    }

    private static Track loadTrack(FileInputStream inputStream) {

        // Lines are joined without their line breaks, which JSON parsing does not need; unreadable
        // or malformed content gives null.
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        String line;

        try {
            while ((line = r.readLine()) != null) {
                total.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                r.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Track track= null;

        try {
            track = new Track(new JSONObject(total.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return track;

    }

    private static void saveTrack(FileOutputStream fos, Track track) {

        try {
            try {
                // The inner finally closes the stream even when the write fails; getBytes uses the
                // platform default charset.
                fos.write(track.toJSONObject().toString().getBytes());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
