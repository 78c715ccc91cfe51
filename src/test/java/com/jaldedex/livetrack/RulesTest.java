/*
 * Checks the rules that the other tests rely on, without the screens. It covers which GPS fixes
 * the recording listener keeps and how it adds up distance, and how the cached track list merges
 * full and partial answers and orders them. It also covers how imperial and metric values are
 * formatted and what the GPX export writes. The track list is read back from its cache to check
 * what was stored.
 */
package com.jaldedex.livetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import com.jaldedex.livetrack.backend.myApi.model.TrackListModel;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.data_modeloak.TrackList;
import com.jaldedex.shared.ConfigurationManager;
import com.jaldedex.shared.GPSListener.GPSListener;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.UnitFormatter;
import com.jaldedex.shared.WayPoint;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that recording, the list cache, the units and the export rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestSupport {

    /**
     * A fix at longitude -2.0; an accuracy of 0 or less is not set, so that fix carries no
     * accuracy at all.
     */
    private static Location fix(double latitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-2.0);
        if (accuracy > 0) {
            location.setAccuracy(accuracy);
        }
        return location;
    }

    @Test
    public void fixesAreKeptByAccuracyAndSpacingAndAddUpTheirDistance() {
        signIn(EMAIL);
        Zerbitzua service = Robolectric.buildService(Zerbitzua.class).create().get();
        GPSListener listener = new GPSListener(service, "Walk", false, "");
        listener.init(new TrackUploader(service));

        listener.onLocationChanged(fix(43.30000, 30));
        // At 30 m accuracy a point must be 10 m away from the last kept one: 5.6 m is not.
        listener.onLocationChanged(fix(43.30005, 30));
        // 0.0002 degrees of latitude north of the first point is about 22.2 m, which is beyond 10
        // m, so it is kept.
        listener.onLocationChanged(fix(43.30020, 30));
        // 70 m accuracy or worse, or none at all, is never kept.
        listener.onLocationChanged(fix(43.31000, 70));
        listener.onLocationChanged(fix(43.32000, 0));
        // At 5 m accuracy, 0.0001 degrees on from the last kept point is about 11.1 m, which
        // brings the total to about 33.3 m, within 0.2 of 33.4.
        listener.onLocationChanged(fix(43.30030, 5));

        assertEquals(3, listener.track.getWayPoints().size());
        WayPoint second = listener.track.getWayPoints().get(1);
        assertEquals(22.2, second.getMeters(), 0.2);
        // The fixes carry no speed, and the kept point records -1.
        assertEquals(-1, second.getSpeed(), 0);
        assertEquals(33.4, listener.track.getWayPoints().get(2).getMeters(), 0.2);
        listener.cancel();
    }

    @Test
    public void trackListReplacesOnAFullListAppendsOtherwiseAndCachesNewestFirst() {
        signIn(EMAIL);
        TrackList list = TrackList.getTracklist(app);
        assertEquals("-1", list.getCursor());
        TrackModel old = MyTracksTest.track(1000, "Old", 0).toTrackModel();
        TrackModel newer = MyTracksTest.track(2000, "Newer", 0).toTrackModel();
        TrackModel newest = MyTracksTest.track(3000, "Newest", 1).toTrackModel();

        assertTrue(list.addTracks(app, new TrackListModel().setFullList(true).setCursor("c1").setCreateTime(1L)
                .setTracks(Arrays.asList(old, newer))));
        assertTrue(list.addTracks(app, new TrackListModel().setFullList(false).setCursor("c2").setCreateTime(2L)
                .setTracks(Arrays.asList(newest))));
        // A partial answer with no tracks reports false and leaves the last answer's cursor and
        // time, c2 and 2, in the cache.
        assertFalse(list.addTracks(app, new TrackListModel().setFullList(false).setCursor("c3").setCreateTime(3L)));

        TrackList cached = TrackList.getTracklist(app);
        assertEquals("c2", cached.getCursor());
        assertEquals(2L, cached.getCreateTime());
        // The cache is ordered newest first by creation time: 3000, 2000, 1000.
        assertEquals(Arrays.asList("Newest", "Newer", "Old"), Arrays.asList(cached.get(0).getTrackName(),
                cached.get(1).getTrackName(), cached.get(2).getTrackName()));
        assertEquals(1, cached.get(0).getWayPoints().size());

        // A full answer replaces everything, so one track is left.
        list.addTracks(app, new TrackListModel().setFullList(true).setCursor("c4").setCreateTime(4L)
                .setTracks(Arrays.asList(newer)));
        assertEquals(1, TrackList.getTracklist(app).size());

        // Tracks made at the same time keep their order from one load to the next, and a track
        // with no name keeps its time and points in the cache.
        TrackModel twin = MyTracksTest.track(2500, "Twin", 0).toTrackModel().setCreateTime(2000L);
        TrackModel unnamed = MyTracksTest.track(1500, null, 2).toTrackModel();
        list.addTracks(app, new TrackListModel().setFullList(true).setCursor("c5").setCreateTime(5L)
                .setTracks(Arrays.asList(newer, twin, unnamed)));
        cached = TrackList.getTracklist(app);
        // Twin has the same time as Newer, 2000, and stays after it as sent, both in memory and
        // when read back from the cache; the unnamed track at 1500 comes last.
        assertEquals(Arrays.asList("Newer", "Twin", null), Arrays.asList(list.get(0).getTrackName(),
                list.get(1).getTrackName(), list.get(2).getTrackName()));
        assertEquals(Arrays.asList("Newer", "Twin", null), Arrays.asList(cached.get(0).getTrackName(),
                cached.get(1).getTrackName(), cached.get(2).getTrackName()));
        assertEquals(1500L, cached.get(2).getCreateTime().longValue());
        assertEquals(2, cached.get(2).getWayPoints().size());
    }

    @Test
    public void imperialUnitsSwitchToMilesAboveAMileAndFeetBelow() {
        ConfigurationManager.saveMetric(app, false);
        // 1500 m is 4921.26 ft; 1600 m is 0.994 mi, shown as 0.99, so the switch to miles lies
        // between these two distances.
        assertEquals("4921.26 ft", UnitFormatter.getDistanceString(app, 1500));
        assertEquals("0.99 mi", UnitFormatter.getDistanceString(app, 1600));
        // 10 m/s is 22.37 mph; 120 m of altitude is 393.7 ft, shown as 393 with no rounding up.
        assertEquals("22.37 mph", UnitFormatter.getSpeedString(app, 10));
        assertEquals("393 ft", UnitFormatter.getAltitudeString(app, 120));
        ConfigurationManager.saveMetric(app, true);
        // Metric cuts 999.9 m down to 999 m and shows 1500 m as 1.50 km.
        assertEquals("999 m", UnitFormatter.getDistanceString(app, 999.9));
        assertEquals("1.50 km", UnitFormatter.getDistanceString(app, 1500));
    }

    @Test
    public void gpxLeavesOutMissingValuesAndEscapesTheName() {
        Track track = MyTracksTest.track(0, "Run & <fun>", 1);
        WayPoint unknown = new WayPoint();
        // A value of -1 marks altitude, speed and bearing as unknown, and the export must leave
        // those tags out.
        unknown.setAltitude(-1);
        unknown.setSpeed(-1);
        unknown.setBearing(-1);
        unknown.setCreateTime(5000);
        track.addWayPoint(unknown);
        String gpx = track.toGPX();
        assertTrue(gpx.contains("<metadata>\n<name>Run &amp; &lt;fun&gt;</name>\n</metadata>"));
        assertTrue(gpx.contains("<trk>\n<name>Run &amp; &lt;fun&gt;</name>"));
        // The helper's point at time 0 keeps its altitude of 10 and speed of 1, and its unset
        // bearing is written as course 0.0.
        assertTrue(gpx.contains("<trkpt lat=\"43.3\" lon=\"-2.0\"><time>1970-01-01T00:00:00Z</time><ele>10.0</ele>"
                + "<speed>1.0</speed><course>0.0</course></trkpt>"));
        // The unknown point has only a time: 5000 ms is written as five seconds past the epoch,
        // and its unset position prints as 0.0.
        assertTrue(gpx.contains("<trkpt lat=\"0.0\" lon=\"0.0\"><time>1970-01-01T00:00:05Z</time></trkpt>"));
    }
}
