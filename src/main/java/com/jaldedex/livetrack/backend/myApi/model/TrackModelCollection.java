package com.jaldedex.livetrack.backend.myApi.model;

/**
 * Model definition for TrackModelCollection.
 *
 * <p>This is the Java data model class that specifies how to parse/serialize into the JSON that
 * is transmitted over HTTP when working with the myApi.
 * </p>
 *
 */
public final class TrackModelCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<TrackModel> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<TrackModel> getItems() {
    // null when the response has no items, so check it before iterating.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public TrackModelCollection setItems(java.util.List<TrackModel> items) {
    this.items = items;
    return this;
  }

  @Override
  public TrackModelCollection set(String fieldName, Object value) {
    // Narrows the inherited return type for chaining.
    return (TrackModelCollection) super.set(fieldName, value);
  }

  @Override
  public TrackModelCollection clone() {
    return (TrackModelCollection) super.clone();
  }

}
