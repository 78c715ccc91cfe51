package com.jaldedex.livetrack.backend.myApi;

import com.jaldedex.livetrack.backend.myApi.model.TrackListModel;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.backend.myApi.model.TrackModelCollection;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

/**
 * Service definition for MyApi (v1).
 *
 * <p>
 * This service uses {@link MyApiRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class MyApi extends AbstractGoogleJsonClient {

  static {
    // Runs once when the class is loaded. If the library's major version is anything but 1, or the
    // minor version is below 15, checkState throws, the class fails to initialize, and no MyApi
    // can be created. A newer major version is rejected just as an older minor one is.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the myApi library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://livetrack.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "myApi/v1/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport, which should normally be:
   *        <ul>
   *        <li>Google App Engine:
   *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *        <li>Android: {@code newCompatibleTransport} from
   *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *        </li>
   *        </ul>
   * @param jsonFactory JSON factory, which may be:
   *        <ul>
   *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *        <li>Android Honeycomb or higher:
   *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *        </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public MyApi(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Goes through Builder so the default root URL and service path apply. Use Builder directly to
    // change those or to set an application name.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  MyApi(Builder builder) {
    // Package-private. It is reached through the public constructor or Builder.build, both of
    // which supply the URLs.
    super(builder);
  }

  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // Each factory method below calls this before returning its request, so this is where the
    // request initializer set on the Builder gets applied. The override adds no behaviour of its
    // own; it keeps one place for per-request setup.
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "deleteTrack".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link DeleteTrack#execute()} method to invoke the remote operation.
   *
   * @param trackID trackID
   * @return the request
   */
  public DeleteTrack deleteTrack(java.lang.Long trackID) throws java.io.IOException {
    // The request is initialized before it is handed out. As a result, any parameter the caller
    // sets afterwards overrides a value the request initializer put in.
    DeleteTrack result = new DeleteTrack(trackID);
    initialize(result);
    return result;
  }

  /**
   * Sends trackID to track/{trackID} with HTTP DELETE. The server's reply carries no body to read.
   */
  public class DeleteTrack extends MyApiRequest<Void> {

    private static final String REST_PATH = "track/{trackID}";

    /**
     * Create a request for the method "deleteTrack".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link DeleteTrack#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param trackID trackID
     */
    protected DeleteTrack(java.lang.Long trackID) {
      // No body is sent. Because the response type is Void, the response content is not parsed and
      // execute returns null on success.
      super(MyApi.this, "DELETE", REST_PATH, null, Void.class);
      // A null trackID throws NullPointerException here with this message, before the request can
      // be used. The check is plain constructor code, so it runs whatever the Builder's suppress
      // flags say.
      this.trackID = com.google.api.client.util.Preconditions.checkNotNull(trackID, "Required parameter trackID must be specified.");
    }

    /**
     * Each common setter is overridden only to narrow the return type, so calls can be chained on
     * DeleteTrack. The cast holds because the superclass setter returns the same object. Every
     * request class below repeats this pattern.
     */
    @Override
    public DeleteTrack setAlt(java.lang.String alt) {
      return (DeleteTrack) super.setAlt(alt);
    }

    @Override
    public DeleteTrack setFields(java.lang.String fields) {
      return (DeleteTrack) super.setFields(fields);
    }

    @Override
    public DeleteTrack setKey(java.lang.String key) {
      return (DeleteTrack) super.setKey(key);
    }

    @Override
    public DeleteTrack setOauthToken(java.lang.String oauthToken) {
      return (DeleteTrack) super.setOauthToken(oauthToken);
    }

    @Override
    public DeleteTrack setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (DeleteTrack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public DeleteTrack setQuotaUser(java.lang.String quotaUser) {
      return (DeleteTrack) super.setQuotaUser(quotaUser);
    }

    @Override
    public DeleteTrack setUserIp(java.lang.String userIp) {
      return (DeleteTrack) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.Long trackID;

    public java.lang.Long getTrackID() {
      return trackID;
    }

    public DeleteTrack setTrackID(java.lang.Long trackID) {
      this.trackID = trackID;
      return this;
    }

    /**
     * Sets a parameter by name. A name that matches a keyed field, such as "trackID", writes that
     * field and so changes the path. Any other name is sent as a query parameter.
     */
    @Override
    public DeleteTrack set(String parameterName, Object value) {
      return (DeleteTrack) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "editTrack".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link EditTrack#execute()} method to invoke the remote operation.
   *
   * @param trackID trackID
   * @param trackName trackName
   * @param privateTrack privateTrack
   * @param privateEmails privateEmails
   * @return the request
   */
  public EditTrack editTrack(java.lang.Long trackID, java.lang.String trackName, java.lang.Boolean privateTrack, java.lang.String privateEmails) throws java.io.IOException {
    EditTrack result = new EditTrack(trackID, trackName, privateTrack, privateEmails);
    initialize(result);
    return result;
  }

  /**
   * Sends a track's id, name, privacy flag and privateEmails value in one POST. All four are
   * carried in the path, not in a body.
   */
  public class EditTrack extends MyApiRequest<Void> {

    /**
     * Every value travels as a path segment, in this order. For example, trackID 42, trackName
     * "Run", privateTrack false and privateEmails "x" expand to editTrack/42/Run/false/x. String
     * values are percent-encoded during expansion. An empty string passes the null checks in the
     * constructor and leaves an empty segment in the path.
     */
    private static final String REST_PATH = "editTrack/{trackID}/{trackName}/{privateTrack}/{privateEmails}";

    /**
     * Create a request for the method "editTrack".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link EditTrack#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param trackID trackID
     * @param trackName trackName
     * @param privateTrack privateTrack
     * @param privateEmails privateEmails
     */
    protected EditTrack(java.lang.Long trackID, java.lang.String trackName, java.lang.Boolean privateTrack, java.lang.String privateEmails) {
      // POST with no body; everything the server receives is in the expanded path.
      super(MyApi.this, "POST", REST_PATH, null, Void.class);
      this.trackID = com.google.api.client.util.Preconditions.checkNotNull(trackID, "Required parameter trackID must be specified.");
      this.trackName = com.google.api.client.util.Preconditions.checkNotNull(trackName, "Required parameter trackName must be specified.");
      this.privateTrack = com.google.api.client.util.Preconditions.checkNotNull(privateTrack, "Required parameter privateTrack must be specified.");
      this.privateEmails = com.google.api.client.util.Preconditions.checkNotNull(privateEmails, "Required parameter privateEmails must be specified.");
    }

    @Override
    public EditTrack setAlt(java.lang.String alt) {
      return (EditTrack) super.setAlt(alt);
    }

    @Override
    public EditTrack setFields(java.lang.String fields) {
      return (EditTrack) super.setFields(fields);
    }

    @Override
    public EditTrack setKey(java.lang.String key) {
      return (EditTrack) super.setKey(key);
    }

    @Override
    public EditTrack setOauthToken(java.lang.String oauthToken) {
      return (EditTrack) super.setOauthToken(oauthToken);
    }

    @Override
    public EditTrack setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (EditTrack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public EditTrack setQuotaUser(java.lang.String quotaUser) {
      return (EditTrack) super.setQuotaUser(quotaUser);
    }

    @Override
    public EditTrack setUserIp(java.lang.String userIp) {
      return (EditTrack) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.Long trackID;

    public java.lang.Long getTrackID() {
      return trackID;
    }

    public EditTrack setTrackID(java.lang.Long trackID) {
      this.trackID = trackID;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String trackName;

    public java.lang.String getTrackName() {
      return trackName;
    }

    public EditTrack setTrackName(java.lang.String trackName) {
      this.trackName = trackName;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.Boolean privateTrack;

    public java.lang.Boolean getPrivateTrack() {
      return privateTrack;
    }

    public EditTrack setPrivateTrack(java.lang.Boolean privateTrack) {
      this.privateTrack = privateTrack;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String privateEmails;

    public java.lang.String getPrivateEmails() {
      return privateEmails;
    }

    public EditTrack setPrivateEmails(java.lang.String privateEmails) {
      this.privateEmails = privateEmails;
      return this;
    }

    @Override
    public EditTrack set(String parameterName, Object value) {
      return (EditTrack) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "endTrack".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link EndTrack#execute()} method to invoke the remote operation.
   *
   * @param trackID trackID
   * @return the request
   */
  public EndTrack endTrack(java.lang.Long trackID) throws java.io.IOException {
    EndTrack result = new EndTrack(trackID);
    initialize(result);
    return result;
  }

  /**
   * Bodyless POST to endTrack/{trackID}, with no response body to read.
   */
  public class EndTrack extends MyApiRequest<Void> {

    private static final String REST_PATH = "endTrack/{trackID}";

    /**
     * Create a request for the method "endTrack".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link EndTrack#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param trackID trackID
     */
    protected EndTrack(java.lang.Long trackID) {
      super(MyApi.this, "POST", REST_PATH, null, Void.class);
      this.trackID = com.google.api.client.util.Preconditions.checkNotNull(trackID, "Required parameter trackID must be specified.");
    }

    @Override
    public EndTrack setAlt(java.lang.String alt) {
      return (EndTrack) super.setAlt(alt);
    }

    @Override
    public EndTrack setFields(java.lang.String fields) {
      return (EndTrack) super.setFields(fields);
    }

    @Override
    public EndTrack setKey(java.lang.String key) {
      return (EndTrack) super.setKey(key);
    }

    @Override
    public EndTrack setOauthToken(java.lang.String oauthToken) {
      return (EndTrack) super.setOauthToken(oauthToken);
    }

    @Override
    public EndTrack setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (EndTrack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public EndTrack setQuotaUser(java.lang.String quotaUser) {
      return (EndTrack) super.setQuotaUser(quotaUser);
    }

    @Override
    public EndTrack setUserIp(java.lang.String userIp) {
      return (EndTrack) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.Long trackID;

    public java.lang.Long getTrackID() {
      return trackID;
    }

    public EndTrack setTrackID(java.lang.Long trackID) {
      this.trackID = trackID;
      return this;
    }

    @Override
    public EndTrack set(String parameterName, Object value) {
      return (EndTrack) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getTrack".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link GetTrack#execute()} method to invoke the remote operation.
   *
   * @param erabiltzailea erabiltzailea
   * @param trackID trackID
   * @param cursor cursor
   * @return the request
   */
  public GetTrack getTrack(java.lang.String erabiltzailea, java.lang.Long trackID, java.lang.String cursor) throws java.io.IOException {
    GetTrack result = new GetTrack(erabiltzailea, trackID, cursor);
    initialize(result);
    return result;
  }

  /**
   * The only GET request in this client. The response is read as a TrackModel.
   */
  public class GetTrack extends MyApiRequest<TrackModel> {

    /**
     * All three values are required path segments. For example, erabiltzailea "u", trackID 7 and
     * cursor "c" expand to trackmodel/u/7/c. An empty cursor passes the null check and leaves a
     * trailing empty segment.
     */
    private static final String REST_PATH = "trackmodel/{erabiltzailea}/{trackID}/{cursor}";

    /**
     * Create a request for the method "getTrack".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link GetTrack#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param erabiltzailea erabiltzailea
     * @param trackID trackID
     * @param cursor cursor
     */
    protected GetTrack(java.lang.String erabiltzailea, java.lang.Long trackID, java.lang.String cursor) {
      super(MyApi.this, "GET", REST_PATH, null, TrackModel.class);
      this.erabiltzailea = com.google.api.client.util.Preconditions.checkNotNull(erabiltzailea, "Required parameter erabiltzailea must be specified.");
      this.trackID = com.google.api.client.util.Preconditions.checkNotNull(trackID, "Required parameter trackID must be specified.");
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
    }

    /**
     * Makes HEAD execution public for this GET request only; the body just defers to the
     * superclass. The DELETE and POST requests in this client do not expose it.
     */
    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetTrack setAlt(java.lang.String alt) {
      return (GetTrack) super.setAlt(alt);
    }

    @Override
    public GetTrack setFields(java.lang.String fields) {
      return (GetTrack) super.setFields(fields);
    }

    @Override
    public GetTrack setKey(java.lang.String key) {
      return (GetTrack) super.setKey(key);
    }

    @Override
    public GetTrack setOauthToken(java.lang.String oauthToken) {
      return (GetTrack) super.setOauthToken(oauthToken);
    }

    @Override
    public GetTrack setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetTrack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetTrack setQuotaUser(java.lang.String quotaUser) {
      return (GetTrack) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetTrack setUserIp(java.lang.String userIp) {
      return (GetTrack) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String erabiltzailea;

    public java.lang.String getErabiltzailea() {
      return erabiltzailea;
    }

    public GetTrack setErabiltzailea(java.lang.String erabiltzailea) {
      this.erabiltzailea = erabiltzailea;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.Long trackID;

    public java.lang.Long getTrackID() {
      return trackID;
    }

    public GetTrack setTrackID(java.lang.Long trackID) {
      this.trackID = trackID;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public GetTrack setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @Override
    public GetTrack set(String parameterName, Object value) {
      return (GetTrack) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "myTracks".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link MyTracks#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public MyTracks myTracks() throws java.io.IOException {
    MyTracks result = new MyTracks();
    initialize(result);
    return result;
  }

  /**
   * POST with no path parameters and no body. The response is read as a TrackModelCollection.
   */
  public class MyTracks extends MyApiRequest<TrackModelCollection> {

    private static final String REST_PATH = "myTracks";

    /**
     * Create a request for the method "myTracks".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link MyTracks#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected MyTracks() {
      // Nothing is checked here because this request carries no parameters of its own.
      super(MyApi.this, "POST", REST_PATH, null, TrackModelCollection.class);
    }

    @Override
    public MyTracks setAlt(java.lang.String alt) {
      return (MyTracks) super.setAlt(alt);
    }

    @Override
    public MyTracks setFields(java.lang.String fields) {
      return (MyTracks) super.setFields(fields);
    }

    @Override
    public MyTracks setKey(java.lang.String key) {
      return (MyTracks) super.setKey(key);
    }

    @Override
    public MyTracks setOauthToken(java.lang.String oauthToken) {
      return (MyTracks) super.setOauthToken(oauthToken);
    }

    @Override
    public MyTracks setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (MyTracks) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public MyTracks setQuotaUser(java.lang.String quotaUser) {
      return (MyTracks) super.setQuotaUser(quotaUser);
    }

    @Override
    public MyTracks setUserIp(java.lang.String userIp) {
      return (MyTracks) super.setUserIp(userIp);
    }

    @Override
    public MyTracks set(String parameterName, Object value) {
      return (MyTracks) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "myTracksWithCursor".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link MyTracksWithCursor#execute()} method to invoke the remote operation.
   *
   * @param cursor cursor
   * @param cursorTime cursorTime
   * @return the request
   */
  public MyTracksWithCursor myTracksWithCursor(java.lang.String cursor, java.lang.Long cursorTime) throws java.io.IOException {
    MyTracksWithCursor result = new MyTracksWithCursor(cursor, cursorTime);
    initialize(result);
    return result;
  }

  /**
   * Unlike MyTracks, this request takes cursor and cursorTime in the path and reads a
   * TrackListModel, not a TrackModelCollection.
   */
  public class MyTracksWithCursor extends MyApiRequest<TrackListModel> {

    /**
     * cursorTime is written as a decimal number. For example, cursor "abc" and cursorTime 1500
     * expand to myTracksWithCursor/abc/1500. Both values are required, so neither may be null when
     * the request is built.
     */
    private static final String REST_PATH = "myTracksWithCursor/{cursor}/{cursorTime}";

    /**
     * Create a request for the method "myTracksWithCursor".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link MyTracksWithCursor#execute()} method to invoke the remote
     * operation. <p> {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param cursor cursor
     * @param cursorTime cursorTime
     */
    protected MyTracksWithCursor(java.lang.String cursor, java.lang.Long cursorTime) {
      super(MyApi.this, "POST", REST_PATH, null, TrackListModel.class);
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
      this.cursorTime = com.google.api.client.util.Preconditions.checkNotNull(cursorTime, "Required parameter cursorTime must be specified.");
    }

    @Override
    public MyTracksWithCursor setAlt(java.lang.String alt) {
      return (MyTracksWithCursor) super.setAlt(alt);
    }

    @Override
    public MyTracksWithCursor setFields(java.lang.String fields) {
      return (MyTracksWithCursor) super.setFields(fields);
    }

    @Override
    public MyTracksWithCursor setKey(java.lang.String key) {
      return (MyTracksWithCursor) super.setKey(key);
    }

    @Override
    public MyTracksWithCursor setOauthToken(java.lang.String oauthToken) {
      return (MyTracksWithCursor) super.setOauthToken(oauthToken);
    }

    @Override
    public MyTracksWithCursor setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (MyTracksWithCursor) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public MyTracksWithCursor setQuotaUser(java.lang.String quotaUser) {
      return (MyTracksWithCursor) super.setQuotaUser(quotaUser);
    }

    @Override
    public MyTracksWithCursor setUserIp(java.lang.String userIp) {
      return (MyTracksWithCursor) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public MyTracksWithCursor setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.Long cursorTime;

    public java.lang.Long getCursorTime() {
      return cursorTime;
    }

    public MyTracksWithCursor setCursorTime(java.lang.Long cursorTime) {
      this.cursorTime = cursorTime;
      return this;
    }

    @Override
    public MyTracksWithCursor set(String parameterName, Object value) {
      return (MyTracksWithCursor) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "startNewTrack".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link StartNewTrack#execute()} method to invoke the remote operation.
   *
   * @param trackName trackName
   * @param privateTrack privateTrack
   * @param privateEmails privateEmails
   * @return the request
   */
  public StartNewTrack startNewTrack(java.lang.String trackName, java.lang.Boolean privateTrack, java.lang.String privateEmails) throws java.io.IOException {
    StartNewTrack result = new StartNewTrack(trackName, privateTrack, privateEmails);
    initialize(result);
    return result;
  }

  /**
   * Sends trackName, privateTrack and privateEmails in the path of a bodyless POST and reads the
   * reply as a TrackModel.
   */
  public class StartNewTrack extends MyApiRequest<TrackModel> {

    /**
     * Boolean values are written as true or false in the path. For example, "Run", true and "x"
     * expand to startNewTrack/Run/true/x.
     */
    private static final String REST_PATH = "startNewTrack/{trackName}/{privateTrack}/{privateEmails}";

    /**
     * Create a request for the method "startNewTrack".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link StartNewTrack#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param trackName trackName
     * @param privateTrack privateTrack
     * @param privateEmails privateEmails
     */
    protected StartNewTrack(java.lang.String trackName, java.lang.Boolean privateTrack, java.lang.String privateEmails) {
      super(MyApi.this, "POST", REST_PATH, null, TrackModel.class);
      this.trackName = com.google.api.client.util.Preconditions.checkNotNull(trackName, "Required parameter trackName must be specified.");
      this.privateTrack = com.google.api.client.util.Preconditions.checkNotNull(privateTrack, "Required parameter privateTrack must be specified.");
      this.privateEmails = com.google.api.client.util.Preconditions.checkNotNull(privateEmails, "Required parameter privateEmails must be specified.");
    }

    @Override
    public StartNewTrack setAlt(java.lang.String alt) {
      return (StartNewTrack) super.setAlt(alt);
    }

    @Override
    public StartNewTrack setFields(java.lang.String fields) {
      return (StartNewTrack) super.setFields(fields);
    }

    @Override
    public StartNewTrack setKey(java.lang.String key) {
      return (StartNewTrack) super.setKey(key);
    }

    @Override
    public StartNewTrack setOauthToken(java.lang.String oauthToken) {
      return (StartNewTrack) super.setOauthToken(oauthToken);
    }

    @Override
    public StartNewTrack setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (StartNewTrack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public StartNewTrack setQuotaUser(java.lang.String quotaUser) {
      return (StartNewTrack) super.setQuotaUser(quotaUser);
    }

    @Override
    public StartNewTrack setUserIp(java.lang.String userIp) {
      return (StartNewTrack) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String trackName;

    public java.lang.String getTrackName() {
      return trackName;
    }

    public StartNewTrack setTrackName(java.lang.String trackName) {
      this.trackName = trackName;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.Boolean privateTrack;

    public java.lang.Boolean getPrivateTrack() {
      return privateTrack;
    }

    public StartNewTrack setPrivateTrack(java.lang.Boolean privateTrack) {
      this.privateTrack = privateTrack;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String privateEmails;

    public java.lang.String getPrivateEmails() {
      return privateEmails;
    }

    public StartNewTrack setPrivateEmails(java.lang.String privateEmails) {
      this.privateEmails = privateEmails;
      return this;
    }

    @Override
    public StartNewTrack set(String parameterName, Object value) {
      return (StartNewTrack) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "trackBerriaHasi".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link TrackBerriaHasi#execute()} method to invoke the remote operation.
   *
   * @param trackName trackName
   * @param privateTrack privateTrack
   * @return the request
   */
  public TrackBerriaHasi trackBerriaHasi(java.lang.String trackName, java.lang.Boolean privateTrack) throws java.io.IOException {
    TrackBerriaHasi result = new TrackBerriaHasi(trackName, privateTrack);
    initialize(result);
    return result;
  }

  /**
   * Same as StartNewTrack, but the path carries no privateEmails segment.
   */
  public class TrackBerriaHasi extends MyApiRequest<TrackModel> {

    private static final String REST_PATH = "trackBerriaHasi/{trackName}/{privateTrack}";

    /**
     * Create a request for the method "trackBerriaHasi".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link TrackBerriaHasi#execute()} method to invoke the remote operation.
     * <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param trackName trackName
     * @param privateTrack privateTrack
     */
    protected TrackBerriaHasi(java.lang.String trackName, java.lang.Boolean privateTrack) {
      super(MyApi.this, "POST", REST_PATH, null, TrackModel.class);
      this.trackName = com.google.api.client.util.Preconditions.checkNotNull(trackName, "Required parameter trackName must be specified.");
      this.privateTrack = com.google.api.client.util.Preconditions.checkNotNull(privateTrack, "Required parameter privateTrack must be specified.");
    }

    @Override
    public TrackBerriaHasi setAlt(java.lang.String alt) {
      return (TrackBerriaHasi) super.setAlt(alt);
    }

    @Override
    public TrackBerriaHasi setFields(java.lang.String fields) {
      return (TrackBerriaHasi) super.setFields(fields);
    }

    @Override
    public TrackBerriaHasi setKey(java.lang.String key) {
      return (TrackBerriaHasi) super.setKey(key);
    }

    @Override
    public TrackBerriaHasi setOauthToken(java.lang.String oauthToken) {
      return (TrackBerriaHasi) super.setOauthToken(oauthToken);
    }

    @Override
    public TrackBerriaHasi setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (TrackBerriaHasi) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public TrackBerriaHasi setQuotaUser(java.lang.String quotaUser) {
      return (TrackBerriaHasi) super.setQuotaUser(quotaUser);
    }

    @Override
    public TrackBerriaHasi setUserIp(java.lang.String userIp) {
      return (TrackBerriaHasi) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String trackName;

    public java.lang.String getTrackName() {
      return trackName;
    }

    public TrackBerriaHasi setTrackName(java.lang.String trackName) {
      this.trackName = trackName;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.Boolean privateTrack;

    public java.lang.Boolean getPrivateTrack() {
      return privateTrack;
    }

    public TrackBerriaHasi setPrivateTrack(java.lang.Boolean privateTrack) {
      this.privateTrack = privateTrack;
      return this;
    }

    @Override
    public TrackBerriaHasi set(String parameterName, Object value) {
      return (TrackBerriaHasi) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "uploadTrack".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link UploadTrack#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.jaldedex.livetrack.backend.myApi.model.TrackModel}
   * @return the request
   */
  public UploadTrack uploadTrack(com.jaldedex.livetrack.backend.myApi.model.TrackModel content) throws java.io.IOException {
    UploadTrack result = new UploadTrack(content);
    initialize(result);
    return result;
  }

  /**
   * Sends a whole TrackModel as the JSON body. There are no path parameters and no response body
   * to read.
   */
  public class UploadTrack extends MyApiRequest<Void> {

    private static final String REST_PATH = "uploadTrack";

    /**
     * Create a request for the method "uploadTrack".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link UploadTrack#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.jaldedex.livetrack.backend.myApi.model.TrackModel}
     */
    protected UploadTrack(com.jaldedex.livetrack.backend.myApi.model.TrackModel content) {
      // content becomes the JSON request body and is not null-checked here, unlike the path
      // parameters of the other requests.
      super(MyApi.this, "POST", REST_PATH, content, Void.class);
    }

    @Override
    public UploadTrack setAlt(java.lang.String alt) {
      return (UploadTrack) super.setAlt(alt);
    }

    @Override
    public UploadTrack setFields(java.lang.String fields) {
      return (UploadTrack) super.setFields(fields);
    }

    @Override
    public UploadTrack setKey(java.lang.String key) {
      return (UploadTrack) super.setKey(key);
    }

    @Override
    public UploadTrack setOauthToken(java.lang.String oauthToken) {
      return (UploadTrack) super.setOauthToken(oauthToken);
    }

    @Override
    public UploadTrack setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (UploadTrack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UploadTrack setQuotaUser(java.lang.String quotaUser) {
      return (UploadTrack) super.setQuotaUser(quotaUser);
    }

    @Override
    public UploadTrack setUserIp(java.lang.String userIp) {
      return (UploadTrack) super.setUserIp(userIp);
    }

    @Override
    public UploadTrack set(String parameterName, Object value) {
      return (UploadTrack) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "wayPointAdd".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link WayPointAdd#execute()} method to invoke the remote operation.
   *
   * @param trackID trackID
   * @param content the {@link com.jaldedex.livetrack.backend.myApi.model.WayPointModel}
   * @return the request
   */
  public WayPointAdd wayPointAdd(java.lang.Long trackID, com.jaldedex.livetrack.backend.myApi.model.WayPointModel content) throws java.io.IOException {
    WayPointAdd result = new WayPointAdd(trackID, content);
    initialize(result);
    return result;
  }

  /**
   * Sends one WayPointModel as the JSON body, with the track id in the path.
   */
  public class WayPointAdd extends MyApiRequest<Void> {

    private static final String REST_PATH = "wayPointAdd/{trackID}";

    /**
     * Create a request for the method "wayPointAdd".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link WayPointAdd#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param trackID trackID
     * @param content the {@link com.jaldedex.livetrack.backend.myApi.model.WayPointModel}
     */
    protected WayPointAdd(java.lang.Long trackID, com.jaldedex.livetrack.backend.myApi.model.WayPointModel content) {
      // trackID goes into the path and content into the body. Only trackID is checked for null.
      super(MyApi.this, "POST", REST_PATH, content, Void.class);
      this.trackID = com.google.api.client.util.Preconditions.checkNotNull(trackID, "Required parameter trackID must be specified.");
    }

    @Override
    public WayPointAdd setAlt(java.lang.String alt) {
      return (WayPointAdd) super.setAlt(alt);
    }

    @Override
    public WayPointAdd setFields(java.lang.String fields) {
      return (WayPointAdd) super.setFields(fields);
    }

    @Override
    public WayPointAdd setKey(java.lang.String key) {
      return (WayPointAdd) super.setKey(key);
    }

    @Override
    public WayPointAdd setOauthToken(java.lang.String oauthToken) {
      return (WayPointAdd) super.setOauthToken(oauthToken);
    }

    @Override
    public WayPointAdd setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (WayPointAdd) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public WayPointAdd setQuotaUser(java.lang.String quotaUser) {
      return (WayPointAdd) super.setQuotaUser(quotaUser);
    }

    @Override
    public WayPointAdd setUserIp(java.lang.String userIp) {
      return (WayPointAdd) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.Long trackID;

    public java.lang.Long getTrackID() {
      return trackID;
    }

    public WayPointAdd setTrackID(java.lang.Long trackID) {
      this.trackID = trackID;
      return this;
    }

    @Override
    public WayPointAdd set(String parameterName, Object value) {
      return (WayPointAdd) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "wayPointsAdd".
   *
   * This request holds the parameters needed by the myApi server.  After setting any optional
   * parameters, call the {@link WayPointsAdd#execute()} method to invoke the remote operation.
   *
   * @param trackID trackID
   * @param content the {@link com.jaldedex.livetrack.backend.myApi.model.WayPointList}
   * @return the request
   */
  public WayPointsAdd wayPointsAdd(java.lang.Long trackID, com.jaldedex.livetrack.backend.myApi.model.WayPointList content) throws java.io.IOException {
    WayPointsAdd result = new WayPointsAdd(trackID, content);
    initialize(result);
    return result;
  }

  /**
   * Same shape as WayPointAdd, but the body is a WayPointList, so several points travel in one
   * request.
   */
  public class WayPointsAdd extends MyApiRequest<Void> {

    private static final String REST_PATH = "wayPointsAdd/{trackID}";

    /**
     * Create a request for the method "wayPointsAdd".
     *
     * This request holds the parameters needed by the myApi server.  After setting any optional
     * parameters, call the {@link WayPointsAdd#execute()} method to invoke the remote operation. <p>
     * {@link MyApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param trackID trackID
     * @param content the {@link com.jaldedex.livetrack.backend.myApi.model.WayPointList}
     */
    protected WayPointsAdd(java.lang.Long trackID, com.jaldedex.livetrack.backend.myApi.model.WayPointList content) {
      // As in WayPointAdd, only trackID is checked; the list body is passed through as given.
      super(MyApi.this, "POST", REST_PATH, content, Void.class);
      this.trackID = com.google.api.client.util.Preconditions.checkNotNull(trackID, "Required parameter trackID must be specified.");
    }

    @Override
    public WayPointsAdd setAlt(java.lang.String alt) {
      return (WayPointsAdd) super.setAlt(alt);
    }

    @Override
    public WayPointsAdd setFields(java.lang.String fields) {
      return (WayPointsAdd) super.setFields(fields);
    }

    @Override
    public WayPointsAdd setKey(java.lang.String key) {
      return (WayPointsAdd) super.setKey(key);
    }

    @Override
    public WayPointsAdd setOauthToken(java.lang.String oauthToken) {
      return (WayPointsAdd) super.setOauthToken(oauthToken);
    }

    @Override
    public WayPointsAdd setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (WayPointsAdd) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public WayPointsAdd setQuotaUser(java.lang.String quotaUser) {
      return (WayPointsAdd) super.setQuotaUser(quotaUser);
    }

    @Override
    public WayPointsAdd setUserIp(java.lang.String userIp) {
      return (WayPointsAdd) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.Long trackID;

    public java.lang.Long getTrackID() {
      return trackID;
    }

    public WayPointsAdd setTrackID(java.lang.Long trackID) {
      this.trackID = trackID;
      return this;
    }

    @Override
    public WayPointsAdd set(String parameterName, Object value) {
      return (WayPointsAdd) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link MyApi}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The final false is the legacy data wrapper flag. With it off, JSON request and response
      // bodies are sent and read as plain objects, not wrapped in an outer "data" member. The root
      // URL and service path start from the defaults here and can be replaced with setRootUrl and
      // setServicePath before build.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link MyApi}. */
    @Override
    public MyApi build() {
      // Passes the builder itself to the constructor. Settings made on the builder before this
      // call decide the client's URLs, initializers and check flags.
      return new MyApi(this);
    }

    /**
     * The builder setters narrow the return type so configuration can be chained. The cast holds
     * because each superclass setter returns this builder.
     */
    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    /**
     * Affects only the checks the client library itself performs. The checkNotNull calls in each
     * request constructor run regardless of this flag.
     */
    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    /**
     * Suppresses both pattern and required-parameter checks. As with the flag above, the null
     * checks in the request constructors still run.
     */
    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link MyApiRequestInitializer}.
     */
    public Builder setMyApiRequestInitializer(
        MyApiRequestInitializer myapiRequestInitializer) {
      // Shares one slot with setGoogleClientRequestInitializer, so whichever of the two is called
      // last decides the initializer. Both the initializer set here and the HTTP request
      // initializer only take effect on requests created after build.
      return (Builder) super.setGoogleClientRequestInitializer(myapiRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
