/*
 * Holds one recorded route as a list of WayPoint objects plus its ID, name, privacy flag, email
 * string, finished flag, cursor and creation time. It converts the route to and from the backend
 * TrackModel and an org.json object, and renders it as GPX or KML text. The TrackModel and JSON
 * constructors mirror toTrackModel and toJSONObject. Each hands per-point work to WayPoint,
 * through toWayPointList, toWayPointModel and WayPoint's own JSON methods. Identity rests on
 * trackID alone, so equals and hashCode treat two instances with the same ID as the same track,
 * whatever their waypoints.
 */
package com.jaldedex.shared;

import android.util.Log;

import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.backend.myApi.model.WayPointModel;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Track implements Serializable {
    private static final String KEY_TRACK_ID = "KEY_TRACK_ID";
    private static final String KEY_TRACK_NAME = "KEY_TRACK_NAME";
    private static final String KEY_TRACK_PRIVATE = "KEY_TRACK_PRIVATE";
    private static final String KEY_TRACK_PRIVATE_EMAILS = "KEY_TRACK_PRIVATE_EMAILS";
    private static final String KEY_TRACK_CREATE_TIME = "KEY_TRACK_CREATE_TIME";
    private static final String KEY_TRACK_FINISHED = "KEY_TRACK_FINISHED";
    private static final String KEY_TRACK_WAYPOINTS = "KEY_TRACK_WAYPOINTS";
    private static final String KEY_TRACK_CURSOR = "KEY_TRACK_CURSOR";
    /**
     * The first two constructors set this to the construction time in milliseconds, so two tracks
     * built in the same millisecond get the same ID and compare equal.
     */
    private long trackID;
    private long createTime;
    private boolean privateTrack;
    private String trackName;
    private String privateEmails;
    private ArrayList<WayPoint> wayPoints;
    private boolean finished;
    /**
     * Only filled from a TrackModel or from JSON; toTrackModel does not write it, so it is not
     * carried into the backend model.
     */
    private String cursor;

    public Track() {
        trackID = System.currentTimeMillis();
        createTime = trackID;
        privateEmails = "";
        privateTrack = false;
        wayPoints = new ArrayList<>();
        finished = false;
        trackName = "";
        cursor = null;
    }

    public Track(String pTrackName, boolean pPrivate, String pPrivateEmails) {
        this.trackID = System.currentTimeMillis();
        this.trackName = pTrackName;
        this.privateTrack = pPrivate;
        this.privateEmails = pPrivateEmails;
        this.createTime = trackID;
        this.finished = false;
        this.wayPoints = new ArrayList<>();
        this.cursor = null;
    }

    /**
     * Unlike the other two constructors, createTime comes from the clock rather than from the ID,
     * and finished and cursor are left at their Java defaults, false and null.
     */
    public Track(long pTrackID, String pTrackName, boolean pPrivate, String pPrivateEmails) {
        this.trackID = pTrackID;
        this.trackName = pTrackName;
        this.privateTrack = pPrivate;
        this.privateEmails = pPrivateEmails;
        this.createTime = System.currentTimeMillis();
        this.wayPoints = new ArrayList<>();
    }


    public void setTrackID(long trackID) {
        this.trackID = trackID;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setPrivateTrack(boolean privateTrack) {
        this.privateTrack = privateTrack;
    }

    public void setPrivateEmails(String privateEmails) {
        this.privateEmails = privateEmails;
    }

    /**
     * Values the model lacks fall back as follows: createTime to 0, privateEmails to an empty
     * string, waypoints to an empty list. finished, cursor and privateTrack keep their Java
     * defaults, and trackName is copied as is, so it may be null.
     */
    public Track(TrackModel pTrackModel) {
        this.trackID = pTrackModel.getTrackID();

        if(pTrackModel.getCreateTime() == null)
            this.createTime = 0;
        else
            this.createTime = pTrackModel.getCreateTime();
        if(pTrackModel.getPrivateEmails() == null)
            this.privateEmails = "";
        else
            this.privateEmails = pTrackModel.getPrivateEmails();
        if(pTrackModel.getWayPoints() == null)
            this.wayPoints = new ArrayList<>();
        else
            this.wayPoints = toWayPointList(pTrackModel.getWayPoints());
        if(pTrackModel.getFinished() != null)
            this.finished = pTrackModel.getFinished();
        if(pTrackModel.getCursor() != null)
            this.cursor = pTrackModel.getCursor();
        if(pTrackModel.getPrivateTrack() != null)
            this.privateTrack = pTrackModel.getPrivateTrack();
        this.trackName = pTrackModel.getTrackName();
    }

    public TrackModel toTrackModel() {
        TrackModel lTrackModel = new TrackModel();
        lTrackModel.setTrackID(this.trackID);
        lTrackModel.setCreateTime(this.createTime);
        lTrackModel.setFinished(this.finished);
        lTrackModel.setPrivateTrack(privateTrack);
        lTrackModel.setPrivateEmails(this.privateEmails);
        // Each waypoint is converted with toWaypointModel into a new list, so a later addWayPoint
        // on this track does not reach the returned model's list.
        lTrackModel.setWayPoints(toWayPointModel(this.wayPoints));
        lTrackModel.setTrackName(trackName);

        return lTrackModel;
    }

    /**
     * Rebuilds a track from toJSONObject output. A null name is not written there, so a missing
     * name reads as null. Any other missing required key throws JSONException,
     * which is only logged. Fields read before the failure keep their values and the rest stay at
     * Java defaults. If the waypoint key is absent or parsing stops before it, wayPoints stays
     * null.
     */
    public Track(JSONObject pJson) {
        try {
            this.trackID = pJson.getLong(KEY_TRACK_ID);
            this.trackName = pJson.optString(KEY_TRACK_NAME, null);

            this.privateTrack = pJson.getBoolean(KEY_TRACK_PRIVATE);
            if (pJson.has(KEY_TRACK_PRIVATE_EMAILS))
                this.privateEmails = pJson.getString(KEY_TRACK_PRIVATE_EMAILS);
            this.finished = pJson.getBoolean(KEY_TRACK_FINISHED);
            if (pJson.has(KEY_TRACK_CURSOR))
                this.cursor = pJson.getString(KEY_TRACK_CURSOR);
            this.createTime = pJson.getLong(KEY_TRACK_CREATE_TIME);
            if (pJson.has(KEY_TRACK_WAYPOINTS)) {
                JSONArray lWaypoints = pJson.getJSONArray(KEY_TRACK_WAYPOINTS);
                int lNWaypoints = lWaypoints.length();

                this.wayPoints = new ArrayList<>(lNWaypoints);

                for( int lI = 0; lI< lNWaypoints; lI++)
                    this.wayPoints.add(new WayPoint(lWaypoints.getJSONObject(lI)));

            }
        } catch (JSONException e) {

            Log.d("Proba", "Erroreren bat egon da");
            e.printStackTrace();
        }
    }

    /**
     * Org.json drops a key whose value is null, so a null name, cursor or email string is left
     * out, and the JSON constructor then restores it as null. A JSONException stops the remaining
     * puts, and the partly filled object is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject lResult = new JSONObject();
        try {
            lResult.put(KEY_TRACK_ID, this.trackID);
            lResult.put(KEY_TRACK_NAME, trackName);
            lResult.put(KEY_TRACK_PRIVATE, this.privateTrack);
            lResult.put(KEY_TRACK_PRIVATE_EMAILS, this.privateEmails);
            lResult.put(KEY_TRACK_FINISHED,this.finished);
            lResult.put(KEY_TRACK_CURSOR, this.cursor);
            lResult.put(KEY_TRACK_CREATE_TIME, this.createTime);

            JSONArray lWaypoints = new JSONArray();
            // A null or empty list writes an empty array, so a round trip through the JSON
            // constructor yields an empty list, not null.
            if( this.wayPoints != null &&  this.wayPoints.size() > 0)
                for( WayPoint lWp : this.wayPoints)
                    lWaypoints.put(lWp.toJSONObject());

            lResult.put(KEY_TRACK_WAYPOINTS, lWaypoints);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lResult;
    }

    /**
     * Returns the live list, so callers that add or remove items change this track.
     */
    public ArrayList<WayPoint> getWayPoints() {
        return this.wayPoints;
    }

    /**
     * Builds a fresh model list on each call.
     */
    public ArrayList<WayPointModel> getWayPointsModel() {
        return this.toWayPointModel(this.wayPoints);
    }

    /**
     * Needs wayPoints to be non-null, which the JSON constructor does not ensure when parsing
     * stops early or the waypoint key is missing.
     */
    public void addWayPoint(WayPoint wayPoint) {
        this.wayPoints.add(wayPoint);
    }

    public long getTrackID() {
        return trackID;
    }


    public boolean isPrivateTrack() {
        return privateTrack;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getCursor() {return cursor; }

    public String getTrackName() {
        return trackName;
    }

    /**
     * Builds GPX 1.1 text by hand: metadata and trk both carry the escaped name, then one trkpt
     * per waypoint in list order inside a single trkseg. A null name is written as the text null,
     * since both append and %s print a null String that way.
     */
    public String toGPX() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // The time is in UTC with second precision. For example, createTime 0 is written as
        // 1970-01-01T00:00:00Z.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        df.setTimeZone(tz);

        StringBuilder lGpxString = new StringBuilder();
        int i;
        lGpxString.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>");
        lGpxString.append("\n");
        lGpxString.append("<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\" creator=\"LiveTracking\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">");

        lGpxString.append("\n");
        lGpxString.append("<metadata>\n<name>");
        lGpxString.append(escapeXml(this.trackName));
        lGpxString.append("</name>");
        lGpxString.append("\n");
        lGpxString.append("</metadata>");

        lGpxString.append("\n");
        lGpxString.append("<trk>");

        lGpxString.append("\n");

        lGpxString.append(String.format("<name>%s</name>", escapeXml(this.trackName)));

        lGpxString.append("\n");
        lGpxString.append("<trkseg>");

        lGpxString.append("\n");
        int lNWaypoints = this.wayPoints.size();
        for (i = 0; i < lNWaypoints; i++) {
            WayPoint lCurrentWayPoint = this.wayPoints.get(i);
            lGpxString.append("<trkpt lat=\"");
            // String.valueOf always uses a dot as decimal separator, so coordinates do not depend
            // on the device locale.
            lGpxString.append(String.valueOf(lCurrentWayPoint.getLatitude()));
            lGpxString.append("\" lon=\"");
            lGpxString.append(String.valueOf(lCurrentWayPoint.getLongitude()));
            lGpxString.append("\">");
            lGpxString.append("<time>");

            // The waypoint's createTime is taken as epoch milliseconds.
            lGpxString.append(df.format(new Date(lCurrentWayPoint.getCreateTime())));

            lGpxString.append("</time>");

            // Elevation is written only when strictly positive, so a point whose altitude is 0.0
            // gets no ele element.
            if (lCurrentWayPoint.getAltitude() > 0.0)
                lGpxString.append("<ele>" + String.valueOf(lCurrentWayPoint.getAltitude()) + "</ele>");

            // Speed and course use >= 0, so unlike elevation a zero value is still written; only
            // negative values are skipped.
            if (lCurrentWayPoint.getSpeed() >= 0.0) {
                lGpxString.append("<speed>");
                lGpxString.append(String.valueOf(lCurrentWayPoint.getSpeed()));
                lGpxString.append("</speed>");
            }

            if (lCurrentWayPoint.getBearing() >= 0.0) {
                lGpxString.append("<course>");
                lGpxString.append(String.valueOf(lCurrentWayPoint.getBearing()));
                lGpxString.append("</course>");
            }

            lGpxString.append("</trkpt>");

            lGpxString.append("\n");
        }
        lGpxString.append("</trkseg>");
        lGpxString.append("\n");
        lGpxString.append("</trk>");

        lGpxString.append("\n");
        lGpxString.append("</gpx>");

        return lGpxString.toString();
    }


    /**
     * Writes one Placemark whose LineString lists every waypoint as lon,lat,alt, one per line, in
     * list order.
     */
    public String toKML() {
        StringBuilder lKmlString = new StringBuilder();
        lKmlString.append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>");
        lKmlString.append("\n");
        lKmlString.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\">");
        lKmlString.append("\n");
        lKmlString.append("<Document>");
        lKmlString.append("\n");
        lKmlString.append(String.format(Locale.ENGLISH, "<name>%s</name>", escapeXml(this.trackName)));
        lKmlString.append("<Placemark>");
        lKmlString.append("<LineString>");
        lKmlString.append("\n");
        lKmlString.append("<extrude>1</extrude>");
        lKmlString.append("<tessellate>1</tessellate>");
        lKmlString.append("<altitudeMode>absolute</altitudeMode>");
        lKmlString.append("<coordinates>");

        int i;
        int lNWaypoints = this.wayPoints.size();
        for (i = 0; i < lNWaypoints; i++) {
            WayPoint lCurrentWayPoint = this.wayPoints.get(i);
            // Locale.ENGLISH keeps a dot decimal separator, %f prints six decimals, and the
            // altitude is cast to int, truncating toward zero. For example lon -2.5, lat 43.3, alt
            // 12.9 becomes -2.500000,43.300000,12.
            lKmlString.append(String.format(Locale.ENGLISH, "%f,%f,%d", lCurrentWayPoint.getLongitude(), lCurrentWayPoint.getLatitude(), (int)lCurrentWayPoint.getAltitude()));
            lKmlString.append("\n");
        }

        lKmlString.append("</coordinates>");
        lKmlString.append("\n");
        lKmlString.append("</LineString>");
        lKmlString.append("\n");
        lKmlString.append("</Placemark>");
        lKmlString.append("\n");
        lKmlString.append("</Document>");
        lKmlString.append("\n");
        lKmlString.append("</kml>");

        return lKmlString.toString();
    }

    // Escapes XML special characters; null is passed through unchanged
    private static String escapeXml(String pText) {
        if (pText == null)
            return null;
        // The ampersand is replaced first so that the ampersands added by the later entities are
        // not escaped again; done last, < would become &amp;lt;. For example a<b&c becomes
        // a&lt;b&amp;c.
        return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long pCreateTime) {
       this.createTime = pCreateTime;
    }

    public String getPrivateEmails() {
        return privateEmails;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public boolean equals(Object o) {
        // Compares trackID only; name, flags and waypoints are ignored.
        return (o instanceof  Track) && (this.trackID == ((Track)o).trackID);
    }

    @Override
    public int hashCode() {
        // From trackID alone, as equals is.
        return Long.valueOf(trackID).hashCode();
    }

    /**
     * pWayPoints must be non-null; the TrackModel constructor checks this before calling.
     */
    private ArrayList<WayPoint> toWayPointList(List<WayPointModel> pWayPoints) {
        ArrayList<WayPoint> lWayPoint = new ArrayList<>();
        int lNWayPoints = pWayPoints.size();
        for(int lI = 0; lI < lNWayPoints; lI++)
            lWayPoint.add(new WayPoint(pWayPoints.get(lI)));

        return  lWayPoint;
    }

    /**
     * Accepts a null list and returns an empty one, which covers a track whose wayPoints the JSON
     * constructor left null.
     */
    private ArrayList<WayPointModel> toWayPointModel(List<WayPoint> pWayPoints) {
        ArrayList<WayPointModel> lWayPointModel = new ArrayList<>();
        if(pWayPoints != null) {
            int lNWayPoints = pWayPoints.size();
            for(int lI = 0; lI < lNWayPoints; lI++)
                lWayPointModel.add(pWayPoints.get(lI).toWaypointModel());
        }
        return  lWayPointModel;
    }
}
