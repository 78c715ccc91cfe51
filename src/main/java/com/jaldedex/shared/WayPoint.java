/*
 * Holds one track point: position, accuracy, speed, bearing, altitude, a meters value, and
 * creation and send times. It copies the point to and from an org.json object and the backend
 * WayPointModel. The JSON pair leaves out sendTime, so only the model conversion carries it, and a
 * JSON round trip resets it to 0.
 */
package com.jaldedex.shared;

import com.jaldedex.livetrack.backend.myApi.model.WayPointModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WayPoint implements Serializable {

    /**
     * These key names are shared by toJSONObject and the JSON constructor, so renaming one breaks
     * reading JSON written with the old name.
     */
    private static final String KEY_LATITUDE = "KEY_LATITUDE";
    private static final String KEY_LONGITUDE = "KEY_LONGITUDE";
    private static final String KEY_ACCURACY = "KEY_ACCURACY";
    private static final String KEY_SPEED = "KEY_SPEED";
    private static final String KEY_BEARING = "KEY_BEARING";
    private static final String KEY_ALTITUDE = "KEY_ALTITUDE";
    private static final String KEY_METERS =  "KEY_METERS";
    private static final String KEY_CREATE_TIME = "KEY_CREATE_TIME";

    private double latitude;
    private double longitude;
    private double accuracy;
    private double speed;
    private double bearing;
    private double altitude;
    private double meters;
    /**
     * Epoch milliseconds, as Track.toGPX formats it through new Date.
     */
    private long createTime;
    private long sendTime;

    /**
     * All fields stay 0 until set.
     */
    public WayPoint() {

    }
    /**
     * Keys are read in order, and a missing or non-numeric one throws, which is only printed. The
     * fields before it keep their values and the rest stay 0. For example, without KEY_SPEED,
     * speed, bearing, altitude, meters and createTime are all 0.
     */
    public  WayPoint(JSONObject pJson) {
        try {
            this.latitude = pJson.getDouble(KEY_LATITUDE);
            this.longitude = pJson.getDouble(KEY_LONGITUDE);
            this.accuracy = pJson.getDouble(KEY_ACCURACY);
            this.speed = pJson.getDouble(KEY_SPEED);
            this.bearing = pJson.getDouble(KEY_BEARING);
            this.altitude = pJson.getDouble(KEY_ALTITUDE);
            this.meters = pJson.getDouble(KEY_METERS);
            this.createTime = pJson.getLong(KEY_CREATE_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Org.json rejects NaN and infinite doubles with JSONException; the remaining puts are then
     * skipped and the partial object is returned.
     */
    public JSONObject toJSONObject() {
        JSONObject lReturn = new JSONObject();

        try {
            lReturn.put(KEY_LATITUDE, this.latitude);
            lReturn.put(KEY_LONGITUDE, this.longitude);
            lReturn.put(KEY_ACCURACY, this.accuracy);
            lReturn.put(KEY_SPEED, this.speed);
            lReturn.put(KEY_BEARING, this.bearing);
            lReturn.put(KEY_ALTITUDE, this.altitude);
            lReturn.put(KEY_METERS, this.meters);
            lReturn.put(KEY_CREATE_TIME, this.createTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lReturn;
    }

    /**
     * Copies all nine fields one to one; toWaypointModel is its exact inverse.
     */
    public WayPoint(WayPointModel pWayPointModel) {

        this.latitude = pWayPointModel.getLatitude();
        this.longitude = pWayPointModel.getLongitude();
        this.accuracy = pWayPointModel.getAccuracy();
        this.speed = pWayPointModel.getSpeed();
        this.bearing = pWayPointModel.getBearing();
        this.altitude = pWayPointModel.getAltitude();
        this.meters = pWayPointModel.getMeters();
        this.createTime = pWayPointModel.getCreateTime();
        this.sendTime = pWayPointModel.getSendTime();
    }

    /**
     * Builds a new model on each call; Track.toWayPointModel calls it once per point.
     */
    public WayPointModel toWaypointModel() {
        WayPointModel lWayPointModel = new WayPointModel();

        lWayPointModel.setLatitude(this.latitude);
        lWayPointModel.setLongitude(this.longitude);
        lWayPointModel.setAccuracy(this.accuracy);
        lWayPointModel.setSpeed(this.speed);
        lWayPointModel.setBearing(this.bearing);
        lWayPointModel.setAltitude(this.altitude);
        lWayPointModel.setMeters(this.meters);
        lWayPointModel.setCreateTime(this.createTime);
        lWayPointModel.setSendTime(this.sendTime);

        return lWayPointModel;
    }


    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getMeters() {
        return meters;
    }

    public void setMeters(double meters) {
        this.meters = meters;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
