package com.jaldedex.livetrack.backend.myApi.model;

import java.util.List;

/**
 * Model definition for TrackListModel.
 *
 * <p>This is the Java data model class that specifies how to parse/serialize into the JSON that
 * is transmitted over HTTP when working with the myApi.
 * </p>
 *
 */
public final class TrackListModel extends com.google.api.client.json.GenericJson {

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
  private java.lang.Boolean fullList;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<TrackModel> tracks;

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
  public TrackListModel setCreateTime(java.lang.Long createTime) {
    this.createTime = createTime;
    // Returns this so setters can be chained.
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
  public TrackListModel setCursor(java.lang.String cursor) {
    this.cursor = cursor;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getFullList() {
    return fullList;
  }

  /**
   * @param fullList fullList or {@code null} for none
   */
  public TrackListModel setFullList(java.lang.Boolean fullList) {
    // null means the field was absent, which is distinct from false.
    this.fullList = fullList;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<TrackModel> getTracks() {
    // Returns the stored list itself, so changes to it change this model.
    return tracks;
  }

  /**
   * @param tracks tracks or {@code null} for none
   */
  public TrackListModel setTracks(List<TrackModel> tracks) {
    this.tracks = tracks;
    return this;
  }

  @Override
  public TrackListModel set(String fieldName, Object value) {
    // Narrows the inherited return type so chained calls keep the TrackListModel type.
    return (TrackListModel) super.set(fieldName, value);
  }

  @Override
  public TrackListModel clone() {
    return (TrackListModel) super.clone();
  }

}
