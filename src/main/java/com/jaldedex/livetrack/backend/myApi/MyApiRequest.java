package com.jaldedex.livetrack.backend.myApi;

/**
 * MyApi request: the client's standard query parameters, shared by every request of the service.
 *
 * @param <T> type of the response
 */
@SuppressWarnings("javadoc")
public abstract class MyApiRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  public MyApiRequest(MyApi client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @com.google.api.client.util.Key
  private java.lang.String alt;

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private java.lang.String fields;

  /** API key of the project. */
  @com.google.api.client.util.Key
  private java.lang.String key;

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private java.lang.String oauthToken;

  /** Returns the response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private java.lang.Boolean prettyPrint;

  /** Identifies a user for quota purposes. */
  @com.google.api.client.util.Key
  private java.lang.String quotaUser;

  /** IP address of the end user for whom the API call is being made. */
  @com.google.api.client.util.Key
  private java.lang.String userIp;

  public MyApiRequest<T> setAlt(java.lang.String alt) {
    this.alt = alt;
    return this;
  }

  public MyApiRequest<T> setFields(java.lang.String fields) {
    this.fields = fields;
    return this;
  }

  public MyApiRequest<T> setKey(java.lang.String key) {
    this.key = key;
    return this;
  }

  public MyApiRequest<T> setOauthToken(java.lang.String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  public MyApiRequest<T> setPrettyPrint(java.lang.Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  public MyApiRequest<T> setQuotaUser(java.lang.String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  public MyApiRequest<T> setUserIp(java.lang.String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public MyApiRequest<T> set(String parameterName, Object value) {
    return (MyApiRequest<T>) super.set(parameterName, value);
  }
}
