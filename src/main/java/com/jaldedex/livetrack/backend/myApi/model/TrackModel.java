package com.jaldedex.livetrack.backend.myApi.model;

import java.util.List;

/**
 * Model definition for Track.
 *
 * <p>This is the Java data model class that specifies how to parse/serialize into the JSON that
 * is transmitted over HTTP when working with the myApi.
 * </p>
 *
 */
public final class TrackModel extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long createTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String cursor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean finished;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String privateEmails;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean privateTrack;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long trackID;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String trackName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<WayPointModel> wayPoints;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getCreateTime() {
    // Sent as a JSON string, so a Long above 2^53 keeps its precision; for example 1234 travels as
    // "1234".
    return createTime;
  }

  /**
   * @param createTime createTime or {@code null} for none
   */
  public TrackModel setCreateTime(java.lang.Long createTime) {
    this.createTime = createTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getCursor() {
    return cursor;
  }

  /**
   * @param cursor cursor or {@code null} for none
   */
  public TrackModel setCursor(java.lang.String cursor) {
    this.cursor = cursor;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getFinished() {
    // null means the field was absent, which is distinct from false; finishUpload sends this model
    // with it set to true.
    return finished;
  }

  /**
   * @param finished finished or {@code null} for none
   */
  public TrackModel setFinished(java.lang.Boolean finished) {
    this.finished = finished;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getPrivateEmails() {
    return privateEmails;
  }

  /**
   * @param privateEmails privateEmails or {@code null} for none
   */
  public TrackModel setPrivateEmails(java.lang.String privateEmails) {
    this.privateEmails = privateEmails;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getPrivateTrack() {
    return privateTrack;
  }

  /**
   * @param privateTrack privateTrack or {@code null} for none
   */
  public TrackModel setPrivateTrack(java.lang.Boolean privateTrack) {
    this.privateTrack = privateTrack;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getTrackID() {
    // Also sent as a JSON string, like createTime, so large IDs are not rounded.
    return trackID;
  }

  /**
   * @param trackID trackID or {@code null} for none
   */
  public TrackModel setTrackID(java.lang.Long trackID) {
    this.trackID = trackID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTrackName() {
    return trackName;
  }

  /**
   * @param trackName trackName or {@code null} for none
   */
  public TrackModel setTrackName(java.lang.String trackName) {
    this.trackName = trackName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<WayPointModel> getWayPoints() {
    // Returns the stored list itself, not a copy.
    return wayPoints;
  }

  /**
   * @param wayPoints wayPoints or {@code null} for none
   */
  public TrackModel setWayPoints(List<WayPointModel> wayPoints) {
    // Keeps a reference to the given list; later edits to that list show up in the next
    // serialization.
    this.wayPoints = wayPoints;
    return this;
  }

  @Override
  public TrackModel set(String fieldName, Object value) {
    // Narrows the inherited return type so chained calls keep the TrackModel type.
    return (TrackModel) super.set(fieldName, value);
  }

  @Override
  public TrackModel clone() {
    // Narrows the return type of the inherited clone.
    return (TrackModel) super.clone();
  }

}
