package backendstub;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.jaldedex.livetrack.backend.myApi.model.TrackListModel;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.backend.myApi.model.WayPointList;
import com.jaldedex.livetrack.backend.myApi.model.WayPointModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's backend, the Cloud Endpoints API behind MyApi, which no machine here can
 * reach. It serves on 127.0.0.1, under /_ah/api/myApi/v1/, the REST paths the app calls and keeps
 * the tracks of each user in memory. The user is the account that the bearer token names (the
 * GoogleAuthUtil stand-in gives the account name as the token).
 *
 * Start: java backendstub.MyApiServer PORT (the class path of the app's build).
 */
public class MyApiServer {

    public static final String BASE_PATH = "/_ah/api/myApi/v1/";
    private static final JsonFactory JSON = new JacksonFactory();

    private final HttpServer server;
    /** Stands for this run of the server in the list cursors, so a cursor of an earlier run is unknown. */
    private final String runId = UUID.randomUUID().toString().substring(0, 8);
    private final Map<String, UserTracks> users = new HashMap<>();

    /** The tracks of one user, with what the list cursor needs. */
    private static class UserTracks {
        final Map<Long, TrackModel> tracks = new HashMap<>();
        /** The order in which each track was made here; a list's createTime is the last one. */
        final Map<Long, Long> madeAt = new HashMap<>();
        long made;
        /** Grows whenever a track is changed or deleted, which a partial list could not tell. */
        long changes;
    }

    /** An answer other than success, with its HTTP status. */
    private static class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public MyApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE_PATH, this::handle);
    }

    public static void main(String[] args) throws IOException {
        MyApiServer server = new MyApiServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("MyApi stand-in serving on http://127.0.0.1:" + server.getPort() + BASE_PATH);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The root URL that MyApi.Builder.setRootUrl takes to reach this server. */
    public String getRootUrl() {
        return "http://127.0.0.1:" + getPort() + "/_ah/api/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath().substring(BASE_PATH.length());
            String[] segments = rawPath.split("/");
            for (int i = 0; i < segments.length; i++) {
                segments[i] = URLDecoder.decode(segments[i], "UTF-8");
            }
            String user = user(exchange);
            Object answer;
            synchronized (this) {
                answer = dispatch(exchange, exchange.getRequestMethod() + " " + segments[0],
                        Arrays.copyOfRange(segments, 1, segments.length), user);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                send(exchange, 200, JSON.toString(answer));
            }
        } catch (ApiError e) {
            send(exchange, e.status, "{\"error\":{\"code\":" + e.status + ",\"message\":"
                    + JSON.toString(e.getMessage()) + "}}");
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":{\"code\":400,\"message\":" + JSON.toString(String.valueOf(e)) + "}}");
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(HttpExchange exchange, String call, String[] args, String user)
            throws IOException, ApiError {
        switch (call) {
            case "POST uploadTrack":
                uploadTrack(user, JSON.createJsonParser(body(exchange)).parseAndClose(TrackModel.class));
                return null;
            case "POST wayPointsAdd":
                append(ownTrack(user, Long.parseLong(args[0])), JSON.createJsonParser(body(exchange))
                        .parseAndClose(WayPointList.class).getWaypoints());
                tracksOf(user).changes++;
                return null;
            case "POST editTrack":
                TrackModel track = ownTrack(user, Long.parseLong(args[0]));
                track.setTrackName(args[1]);
                track.setPrivateTrack(Boolean.parseBoolean(args[2]));
                track.setPrivateEmails(args[3].equals("-1") ? "" : args[3]);
                tracksOf(user).changes++;
                return null;
            case "DELETE track":
                ownTrack(user, Long.parseLong(args[0]));
                tracksOf(user).tracks.remove(Long.parseLong(args[0]));
                tracksOf(user).changes++;
                return null;
            case "GET trackmodel":
                return trackModel(user, args[0], Long.parseLong(args[1]), args[2]);
            case "POST myTracksWithCursor":
                return myTracks(user, args[0], Long.parseLong(args[1]));
            default:
                throw new ApiError(404, "No such method: " + call);
        }
    }

    /** The request's JSON; the client sends it gzipped. */
    private static InputStream body(HttpExchange exchange) throws IOException {
        return "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
    }

    /** The account named by "Authorization: Bearer NAME"; without one the caller is not signed in. */
    private static String user(HttpExchange exchange) throws ApiError {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            throw new ApiError(401, "com.google.api.server.spi.response.UnauthorizedException: User not signed in");
        }
        return authorization.substring(7);
    }

    private UserTracks tracksOf(String user) {
        UserTracks tracks = users.get(user);
        if (tracks == null) {
            tracks = new UserTracks();
            users.put(user, tracks);
        }
        return tracks;
    }

    private TrackModel ownTrack(String user, long trackID) throws ApiError {
        TrackModel track = tracksOf(user).tracks.get(trackID);
        if (track == null) {
            throw new ApiError(404, "Track " + trackID + " not found");
        }
        return track;
    }

    /** Makes the caller's track, or updates it and appends the waypoints it does not hold yet. */
    private void uploadTrack(String user, TrackModel upload) throws ApiError {
        if (upload.getTrackID() == null) {
            throw new ApiError(400, "trackID is required");
        }
        UserTracks mine = tracksOf(user);
        TrackModel track = mine.tracks.get(upload.getTrackID());
        if (track == null) {
            track = new TrackModel().setTrackID(upload.getTrackID()).setCreateTime(upload.getCreateTime())
                    .setWayPoints(new ArrayList<WayPointModel>()).setFinished(false);
            mine.tracks.put(upload.getTrackID(), track);
            mine.madeAt.put(upload.getTrackID(), ++mine.made);
        } else {
            mine.changes++;
        }
        track.setTrackName(upload.getTrackName());
        track.setPrivateTrack(Boolean.TRUE.equals(upload.getPrivateTrack()));
        track.setPrivateEmails(upload.getPrivateEmails() == null || upload.getPrivateEmails().equals("-1")
                ? "" : upload.getPrivateEmails());
        if (upload.getFinished() != null) {
            track.setFinished(upload.getFinished());
        }
        append(track, upload.getWayPoints());
    }

    private static void append(TrackModel track, List<WayPointModel> wayPoints) {
        if (wayPoints == null) {
            return;
        }
        List<WayPointModel> held = track.getWayPoints();
        for (WayPointModel wayPoint : wayPoints) {
            boolean known = false;
            for (WayPointModel h : held) {
                known |= h.getCreateTime() != null && h.getCreateTime().equals(wayPoint.getCreateTime());
            }
            if (!known) {
                held.add(wayPoint);
            }
        }
    }

    /**
     * The owner's track from the cursor on (the number of waypoints already sent; "-1" from the
     * start). A private track is for its owner and its emails. The answer's cursor is "-1" when it
     * holds the whole of a finished track, so the viewer takes it as the full track.
     */
    private TrackModel trackModel(String user, String owner, long trackID, String cursor) throws ApiError {
        UserTracks ownerTracks = users.get(owner);
        TrackModel track = ownerTracks != null ? ownerTracks.tracks.get(trackID) : null;
        if (track == null) {
            throw new ApiError(404, "Track " + trackID + " not found");
        }
        if (Boolean.TRUE.equals(track.getPrivateTrack()) && !owner.equals(user)
                && !Arrays.asList(track.getPrivateEmails().split(",")).contains(user)) {
            throw new ApiError(403, "com.google.appengine.api.oauth.OAuthRequestException: "
                    + "this track is private");
        }
        int from = cursor.equals("-1") ? 0 : Math.min(Integer.parseInt(cursor), track.getWayPoints().size());
        List<WayPointModel> wayPoints = track.getWayPoints();
        boolean whole = from == 0 && Boolean.TRUE.equals(track.getFinished());
        return new TrackModel().setTrackID(track.getTrackID()).setCreateTime(track.getCreateTime())
                .setTrackName(track.getTrackName()).setPrivateTrack(track.getPrivateTrack())
                .setPrivateEmails(track.getPrivateEmails()).setFinished(track.getFinished())
                .setWayPoints(new ArrayList<>(wayPoints.subList(from, wayPoints.size())))
                .setCursor(whole ? "-1" : String.valueOf(wayPoints.size()));
    }

    /**
     * The caller's tracks: every one (fullList) for an unknown cursor or when tracks changed since
     * it; else only those made after cursorTime.
     */
    private TrackListModel myTracks(String user, String cursor, long cursorTime) {
        UserTracks mine = tracksOf(user);
        String current = runId + "-" + mine.changes;
        boolean full = !cursor.equals(current);
        List<TrackModel> list = new ArrayList<>();
        for (TrackModel track : mine.tracks.values()) {
            if (full || mine.madeAt.get(track.getTrackID()) > cursorTime) {
                list.add(track);
            }
        }
        return new TrackListModel().setFullList(full).setTracks(list).setCursor(current)
                .setCreateTime(mine.made);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
