package com.jaldedex.livetrack.backend.myApi.model;

/**
 * Model definition for WayPointList.
 *
 * <p>This is the Java data model class that specifies how to parse/serialize into the JSON that
 * is transmitted over HTTP when working with the myApi.
 * </p>
 *
 */
public final class WayPointList extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<WayPointModel> waypoints;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<WayPointModel> getWaypoints() {
    // null, not an empty list, until set; TrackUploader checks for null before size.
    return waypoints;
  }

  /**
   * @param waypoints waypoints or {@code null} for none
   */
  public WayPointList setWaypoints(java.util.List<WayPointModel> waypoints) {
    // Stores the list as given; TrackUploader passes fresh copies so a queued upload is not
    // changed by later edits.
    this.waypoints = waypoints;
    return this;
  }

  @Override
  public WayPointList set(String fieldName, Object value) {
    return (WayPointList) super.set(fieldName, value);
  }

  @Override
  public WayPointList clone() {
    return (WayPointList) super.clone();
  }

}
