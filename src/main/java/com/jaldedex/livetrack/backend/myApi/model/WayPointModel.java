package com.jaldedex.livetrack.backend.myApi.model;

/**
 * Model definition for WayPoint.
 *
 * <p>This is the Java data model class that specifies how to parse/serialize into the JSON that
 * is transmitted over HTTP when working with the myApi.
 * </p>
 *
 */
public final class WayPointModel extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double accuracy;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double altitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double bearing;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long createTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double latitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double longitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double meters;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long sendTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double speed;

  /**
   * @return value or {@code null} for none
   */
  public Double getAccuracy() {
    // The Double fields are plain JSON numbers; null means absent, which is distinct from 0.0.
    return accuracy;
  }

  /**
   * @param accuracy accuracy or {@code null} for none
   */
  public WayPointModel setAccuracy(Double accuracy) {
    this.accuracy = accuracy;
    // Returns this so setters can be chained when building a waypoint.
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getAltitude() {
    return altitude;
  }

  /**
   * @param altitude altitude or {@code null} for none
   */
  public WayPointModel setAltitude(Double altitude) {
    this.altitude = altitude;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getBearing() {
    return bearing;
  }

  /**
   * @param bearing bearing or {@code null} for none
   */
  public WayPointModel setBearing(Double bearing) {
    this.bearing = bearing;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCreateTime() {
    // Sent as a JSON string, so a Long above 2^53 keeps its precision; for example 1234 travels as
    // "1234".
    return createTime;
  }

  /**
   * @param createTime createTime or {@code null} for none
   */
  public WayPointModel setCreateTime(Long createTime) {
    this.createTime = createTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getLatitude() {
    return latitude;
  }

  /**
   * @param latitude latitude or {@code null} for none
   */
  public WayPointModel setLatitude(Double latitude) {
    this.latitude = latitude;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getLongitude() {
    return longitude;
  }

  /**
   * @param longitude longitude or {@code null} for none
   */
  public WayPointModel setLongitude(Double longitude) {
    this.longitude = longitude;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMeters() {
    return meters;
  }

  /**
   * @param meters meters or {@code null} for none
   */
  public WayPointModel setMeters(Double meters) {
    this.meters = meters;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSendTime() {
    // Also sent as a JSON string, like createTime.
    return sendTime;
  }

  /**
   * @param sendTime sendTime or {@code null} for none
   */
  public WayPointModel setSendTime(Long sendTime) {
    this.sendTime = sendTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getSpeed() {
    return speed;
  }

  /**
   * @param speed speed or {@code null} for none
   */
  public WayPointModel setSpeed(Double speed) {
    this.speed = speed;
    return this;
  }

  @Override
  public WayPointModel set(String fieldName, Object value) {
    // Narrows the inherited return type so chained calls keep the WayPointModel type.
    return (WayPointModel) super.set(fieldName, value);
  }

  @Override
  public WayPointModel clone() {
    // Narrows the return type of the inherited clone.
    return (WayPointModel) super.clone();
  }

}
