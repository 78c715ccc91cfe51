/*
 * Tests the track viewer in MainActivity against the inherited MyApiServer. A shared link loads a
 * track into the info page, map and chart, and keeps polling until the track is finished. A
 * private track, a missing track and a page with no arguments each show their own message. A track
 * saved offline opens from its list row. The menu changes the map type, shares the link and
 * exports KML and GPX. Loading and export run off the main thread, so the helpers poll views with
 * waitUntil instead of asserting at once.
 */
package com.jaldedex.livetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.jaldedex.livetrack.backend.myApi.model.WayPointList;
import com.jaldedex.livetrack.google_chart.ChartView;
import com.jaldedex.livetrack.ui.activity.MainActivity;
import com.jaldedex.livetrack.ui.fragments.track_view.MapBoxProvider;
import com.jaldedex.livetrack.ui.fragments.track_view.TrackViewFragmentFromServer;
import com.jaldedex.livetrack.ui.fragments.track_view.TrackViewFromOffline;
import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.Track;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrackViewTest extends AppTestSupport {

    /**
     * Opens MainActivity as the link livetrack.example/track/OWNER/ID would;
     * executePendingTransactions makes sure the fragment that the link adds is in place before the
     * caller reads its views.
     */
    private MainActivity openLink(String owner, long trackID) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://livetrack.example/track/" + owner + "/" + trackID));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /**
     * Throws a NullPointerException when the view is absent, so callers that may run before the
     * page exists check for the view first.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity activity, final int id, final String expected) throws Exception {
        // The null check comes first because the page may not have made its views yet on an early
        // poll.
        waitUntil(() -> activity.findViewById(id) != null && expected.equals(text(activity, id)));
    }

    private static void waitForSnackbar(final Activity activity, final int message) throws Exception {
        waitUntil(() -> {
            // The snackbar hangs on the window's decor view, not the fragment's content, so it is
            // searched from there; message is a string resource id, compared by its text.
            TextView text = (TextView) activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
            return text != null && text.getText().toString().equals(activity.getString(message));
        });
    }

    @Test
    public void sharedLinkShowsTheTrackOnMapInfoAndChartAndPollsUntilFinished() throws Exception {
        signIn(EMAIL);
        Track walk = MyTracksTest.track(1000, "Walk", 3);
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(walk.toTrackModel()).execute();

        MainActivity main = openLink(EMAIL, 1000);
        // The info page follows the newest point: the latitudes expected across these tests are
        // 43.301 for 2 points, 43.302 for 3 and 43.303 for 4. Once the latitude shows, the other
        // fields are already filled.
        waitForText(main, R.id.info_latitude, "43.302");
        assertEquals("12 m", text(main, R.id.info_altitude));
        assertEquals("200 m", text(main, R.id.info_distance));
        assertEquals("7.20 km/h", text(main, R.id.info_average_speed));
        assertEquals("10.80 km/h", text(main, R.id.info_max_speed));
        GoogleMap map = mapOf(main.findViewById(R.id.track_map));
        assertEquals(43.302, map.getCameraPosition().target.latitude, 1e-9);
        ChartView chart = (ChartView) main.findViewById(R.id.chart_view_my_tracks);
        // ChartView offers no count, so its dataPoints list is read by reflection; it holds one
        // entry per waypoint.
        assertEquals(3, ReflectionHelpers.<List<?>>getField(chart, "dataPoints").size());

        // The recorder adds a point and finishes; the next poll, 5 s later, brings them. The user is
        // on the Options page meanwhile, so the info page's view is made again when they come back.
        ViewPager pager = (ViewPager) main.findViewById(R.id.track_pager);
        pager.setCurrentItem(2, false);
        Track more = MyTracksTest.track(1000, "Walk", 4);
        // Only the fourth point is sent through wayPointsAdd. The later uploadTrack carries all
        // four, but the server skips any point whose createTime it already holds, so that upload
        // only marks the track finished.
        WayPointList added = new WayPointList().setWaypoints(new ArrayList<>(more.getWayPointsModel().subList(3, 4)));
        KontuKudeatzaile.getZerbitzaria(app).wayPointsAdd(1000L, added).execute();
        more.setFinished(true);
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(more.toTrackModel()).execute();
        // Advancing the main looper by 5 seconds lets the scheduled poll run; the server answered
        // the first load with cursor "3", the number of points already sent, so a read from that
        // cursor returns only the new point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> ReflectionHelpers.<List<?>>getField(chart, "dataPoints").size() == 4);
        // Page 0's view is made again here, so it must show data from the poll that ran while it
        // was away.
        pager.setCurrentItem(0, false);
        waitForText(main, R.id.info_latitude, "43.303");
        assertEquals("0:00:03", text(main, R.id.info_duration));
        assertEquals("9.00 km/h", text(main, R.id.info_average_speed));
        assertEquals(43.303, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void privateTrackOfAnotherUserServerErrorsAndNoArgumentsEachShowTheirScreen() throws Exception {
        // Jon's private track has no private emails, so the server answers Ane with 403, and the
        // page shows track_not_permission.
        signIn("jon@gmail.com");
        Track secret = MyTracksTest.track(2000, "Secret", 1);
        secret.setPrivateTrack(true);
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(secret.toTrackModel()).execute();
        signIn(EMAIL);

        MainActivity main = openLink("jon@gmail.com", 2000);
        waitForSnackbar(main, R.string.track_not_permission);

        // Ane has no track 3000, so the server answers 404, and the page shows error_loading.
        main = openLink(EMAIL, 3000);
        waitForSnackbar(main, R.string.error_loading);

        // With no arguments the fragment has no track to load; its whole view is a single TextView
        // holding no_data.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new TrackViewFragmentFromServer()).commitNow();
        assertEquals(main.getString(R.string.no_data), ((TextView) main.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame).getView()).getText().toString());
    }

    @Test
    public void offlineTrackOpensFromItsRow() throws Exception {
        signIn(EMAIL);
        // The track is saved on the device for EMAIL; its row (clickView) appears only once the
        // list on the main screen has loaded.
        OfflineTrackManager.saveTrack(app, EMAIL, MyTracksTest.track(3000, "Saved offline", 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda store the row it finds, since a lambda may capture
        // only effectively final locals.
        final View[] row = new View[1];
        waitUntil(() -> (row[0] = main.findViewById(R.id.clickView)) != null);
        row[0].performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TrackViewFromOffline);
        waitForText(main, R.id.info_latitude, "43.301");
    }

    @Test
    public void menuChangesTheMapTypeSharesAndExportsTheTrack() throws Exception {
        signIn(EMAIL);
        Track walk = MyTracksTest.track(1000, "Walk", 2);
        walk.setFinished(true);
        // For a finished track, an answer from the start holds the whole track with cursor "-1",
        // which makes the viewer redraw the map in full.
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(walk.toTrackModel()).execute();
        // The saved type outlives the finished track's full redraw, which clears the map.
        Konfigurazioa.setMapType(app, MapBoxProvider.TYPE_MAP_MAPBOX_STREETS);
        MainActivity main = openLink(EMAIL, 1000);
        waitForText(main, R.id.info_latitude, "43.301");
        GoogleMap map = mapOf(main.findViewById(R.id.track_map));
        // The Mapbox type is drawn as one tile overlay, read from the map by reflection.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(map, "tileOverlays").size());

        // clickMenuItem returns true when the item was handled; terrain is a Google type, so it is
        // both set on the map and saved in Konfigurazioa.
        assertTrue(shadowOf(main).clickMenuItem(R.id.map_type_terrain));
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, Konfigurazioa.getMapType(main));
        shadowOf(main).clickMenuItem(R.id.map_type_mapbox_outdoor);
        assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_box_copyright_layout).getVisibility());

        shadowOf(main).clickMenuItem(R.id.share_item);
        // The started intent wraps the real one in EXTRA_INTENT, as a chooser does; the text is
        // the link built from owner and track ID.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://livetrack.example/track/ane@gmail.com/1000", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).clickMenuItem(R.id.export_kml_item);
        // The file name is the track name and ID; the export runs off the main thread, so the file
        // is polled until its last coordinate line, for the second point, is written.
        File kml = new File(main.getExternalFilesDir(null), "Walk-1000.kml");
        waitUntil(() -> kml.exists() && new String(Files.readAllBytes(kml.toPath()), "UTF-8")
                .contains("-2.000000,43.301000,11\n</coordinates>"));

        shadowOf(main).clickMenuItem(R.id.export_gpx_item);
        // The dialog text is export_done filled with the format name and the file's absolute path.
        String written = String.format(main.getString(R.string.export_done), "GPX",
                new File(main.getExternalFilesDir(null), "Walk-1000.gpx").getAbsolutePath());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && written.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler start the chooser before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/gpx+xml", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content Uri, not a file path; openInputStream proves the Uri
        // resolves.
        assertEquals("content", stream.getScheme());
        assertNotNull(main.getContentResolver().openInputStream(stream));

        shadowOf(main).clickMenuItem(R.id.export_gpx_item);
        Dialog sent = ShadowDialog.getLatestDialog();
        // The earlier dialog is kept so the wait can tell the new export's dialog from it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != sent && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(stream, open.getData());
        assertEquals("application/gpx+xml", open.getType());
        // The viewer is given the same content Uri with a read grant, without which another app
        // could not open it.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The user leaves the track while an export runs; its end shows nothing, and nothing fails.
        Dialog opened = ShadowDialog.getLatestDialog();
        shadowOf(main).clickMenuItem(R.id.export_kml_item);
        shadowOf(main).clickMenuItem(R.id.options_item);
        main.getSupportFragmentManager().executePendingTransactions();
        // Waiting on an empty task queued on AsyncTask.SERIAL_EXECUTOR returns only after every
        // task queued there before it has run; idling then runs whatever those tasks posted back
        // to the main thread.
        FutureTask<Void> exported = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(exported);
        exported.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The export ended after the user left the track, so no new dialog may appear.
        assertEquals(opened, ShadowDialog.getLatestDialog());
    }
}
