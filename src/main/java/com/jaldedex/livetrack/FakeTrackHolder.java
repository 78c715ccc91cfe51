/*
 * Replays prerecorded routes from raw JSON resources as if they were live GPS fixes. The
 * constructor starts LoadPathTask, which reads and parses each resource off the main thread and
 * hands the list to onFakeTracksLoaded; that method shuffles the list and notifies the listener.
 * After that, newPath moves to the next route and starts a fresh Track with its first point. Each
 * getNextWayPoint call then appends the next point with a computed bearing, until the route runs
 * out and the listener gets onTrackFinished. currentPath, pathPoint and track are the state these
 * calls share.
 */
package com.jaldedex.livetrack;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FakeTrackHolder {

    private ArrayList<Path> paths;
    private int currentPath;
    private int pathPoint;
    private Track track;
    private OnFakeTracksLoadedListener listener;
    
    /**
     * Routes to replay; their order here is lost once onFakeTracksLoaded shuffles the loaded list.
     */
    private final static int[] pathResourceID = {
            R.raw.bergara,
            R.raw.donosti,
            R.raw.euiti,
            R.raw.gaztelugatxe,
            R.raw.naugthy_dog,
            R.raw.new_york
    };

    public FakeTrackHolder(Context c, OnFakeTracksLoadedListener pListener) {
        listener = pListener;
        LoadPathTask task = new LoadPathTask(c, this, pathResourceID);
        task.execute();
    }

    /**
     * Holds the holder and the Context as fields instead of being an inner class; doInBackground
     * parses and onPostExecute delivers the result on the main thread.
     */
    private static class LoadPathTask extends AsyncTask<Void, Void, ArrayList<Path>> {

        private FakeTrackHolder holder;
        private Context c;
        private int[] resourceID;

        private LoadPathTask(Context context, FakeTrackHolder pListener, int[] pResourceID) {
            c = context;
            holder = pListener;
            resourceID = pResourceID;
        }

        @Override
        protected void onPostExecute(ArrayList<Path> pPaths) {
            holder.onFakeTracksLoaded(pPaths);
        }

        @Override
        protected ArrayList<Path> doInBackground(Void... params) {
            return loadPaths();
        }

        /**
         * Reads the whole resource as UTF-8 text in 1024-char chunks; on a read error the stack
         * trace is printed and whatever was read so far, possibly nothing, is returned.
         */
        private String readFile(int resource) {

            InputStream is = c.getResources().openRawResource(resource);

            Writer writer = new StringWriter();

            char[] buffer = new char[1024];

            try {

                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                int n;

                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return writer.toString();

        }

        /**
         * Each resource must hold data.trackData with the point array at index 0, plus an integer
         * zoom. The try wraps the whole loop, so a parse error stops loading: routes parsed before
         * it are kept and the rest are dropped.
         */
        private ArrayList<Path> loadPaths() {

            ArrayList<Path> paths = new ArrayList<>();

            try {

                for (int i = 0; i < resourceID.length; i++) {

                    JSONObject jsonObject = new JSONObject(readFile(resourceID[i]));

                    Path p = new Path(
                            jsonObject.getJSONObject("data").getJSONArray("trackData").getJSONArray(0),
                            jsonObject.getInt("zoom")
                    );

                    paths.add(p);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return paths;
        }

    }

    private static class Path {

        public JSONArray points;
        public float zoom;

        public Path(JSONArray pPoints, float pZoom) {
            points = pPoints;
            zoom = pZoom;
        }

    }

    /**
     * Because currentPath is reset to 0 and newPath increments before use, the first route played
     * is index 1 of the shuffled list, or index 0 if only one route loaded.
     */
    public void onFakeTracksLoaded(ArrayList<Path> pPaths) {
        paths = pPaths;
        Collections.shuffle(paths);
        currentPath = 0;
        listener.onFakeTracksLoaded();
    }

    /**
     * False both before loading finishes and when no route parsed.
     */
    public boolean isLoaded() {
        return paths != null && paths.size() > 0;
    }

    /**
     * Needs a loaded list; returns the zoom of the route newPath last picked.
     */
    public float getCurrentZoom() {
        return paths.get(currentPath).zoom;
    }

    public Track getCurrentTrack() {
        return track;
    }

    public void newPath() {

        Log.d("Proba","New path");

        if (paths != null) {

            Log.d("Proba","Path ez da null");

            // Advances to the next route and wraps past the end, so the routes cycle in shuffled
            // order.
            currentPath++;

            Log.d("Proba","Current path: " + currentPath);

            if (currentPath >= paths.size()) {
                currentPath = 0;
            }

            track = new Track();

            // Set to -1 because getLatLng increments before reading, so the first point read is
            // point 0.
            pathPoint = -1;

            LatLng latLng = getLatLng();

            // The starting point has no previous point, so bearing and distance are 0 and speed
            // and altitude are -1.
            WayPoint wayPointModel = new WayPoint();
            wayPointModel.setLatitude(latLng.latitude);
            wayPointModel.setLongitude(latLng.longitude);
            wayPointModel.setSpeed(-1);
            wayPointModel.setAltitude(-1);
            wayPointModel.setAccuracy(5);
            wayPointModel.setMeters(0);
            wayPointModel.setBearing(0);
            track.addWayPoint(wayPointModel);

        }

    }

    /**
     * Needs newPath to have run so that track holds at least one point. The bearing runs from the
     * last stored point to the next route point; Location.bearingTo returns -180..180, so -90
     * becomes 270. Returns null once the route is used up.
     */
    public WayPoint getNextWayPoint() {

        WayPoint wayPointModel = new WayPoint();
        Location location1 = new Location("DUMMY");
        location1.setLatitude(track.getWayPoints().get(track.getWayPoints().size() - 1).getLatitude());
        location1.setLongitude(track.getWayPoints().get(track.getWayPoints().size() - 1).getLongitude());

        LatLng latLng = getLatLng();

        if (latLng != null) {

            Location location2 = new Location("DUMMY");
            location2.setLatitude(latLng.latitude);
            location2.setLongitude(latLng.longitude);

            wayPointModel.setLatitude(latLng.latitude);
            wayPointModel.setLongitude(latLng.longitude);

            double bearing = location1.bearingTo(location2);
            if (bearing < 0) {
                bearing += 360;
            }

            wayPointModel.setBearing(bearing);
            wayPointModel.setAccuracy(5);

            track.addWayPoint(wayPointModel);

        } else {
            wayPointModel = null;
        }

        return wayPointModel;
    }

    /**
     * Returns the next point of the current route, or null. Because pathPoint keeps growing, each
     * call past the last point returns null and calls onTrackFinished again; a JSON error also
     * gives null.
     */
    private LatLng getLatLng() {

        LatLng latLng = null;

        try {

            pathPoint++;

            int pathLength = paths.get(currentPath).points.length();

            if (pathPoint < pathLength) {
                latLng = new LatLng(
                        paths.get(currentPath).points.getJSONObject(pathPoint).getDouble("lat"),
                        paths.get(currentPath).points.getJSONObject(pathPoint).getDouble("lon")
                );
            } else {
                listener.onTrackFinished();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return latLng;

    }

    public interface OnFakeTracksLoadedListener {

        void onFakeTracksLoaded();
        void onTrackFinished();

    }

}
