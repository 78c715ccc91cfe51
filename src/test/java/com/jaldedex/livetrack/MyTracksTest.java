/*
 * Exercises the track list on the main screen against a local backend stub. Server tracks and
 * tracks saved on the device are shown together, and the server answer is cached with a cursor.
 * Failures show a snackbar with a retry, and each row's long-press menu shares, edits or deletes.
 * The helpers lay the list out at a fixed size and poll until the expected row count is on screen
 * with no refresh running, so each step waits for the background load. Outages are made by
 * stopping the stub and starting a new one on the same port.
 */
package com.jaldedex.livetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.data_modeloak.TrackList;
import com.jaldedex.livetrack.ui.activity.MainActivity;
import com.jaldedex.livetrack.ui.adapters.TrackRecyclerAdaper;
import com.jaldedex.livetrack.ui.fragments.TrackEditFragment;
import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;

import backendstub.MyApiServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyTracksTest extends AppTestSupport {

    /**
     * Builds a track whose id is also its creation time, with points stepping north from latitude
     * 43.300 by 0.001 degrees. For id 2000 and i = 2, the point is at 43.302 with speed 3,
     * altitude 12, 200 m and time 4000. RulesTest reuses these values.
     */
    static Track track(long id, String name, int wayPoints) {
        Track track = new Track(id, name, false, "");
        track.setCreateTime(id);
        for (int i = 0; i < wayPoints; i++) {
            WayPoint wayPoint = new WayPoint();
            wayPoint.setLatitude((43300 + i) / 1000.0);
            wayPoint.setLongitude(-2.0);
            wayPoint.setSpeed(1 + i);
            wayPoint.setAltitude(10 + i);
            wayPoint.setMeters(100 * i);
            wayPoint.setCreateTime(id + 1000 * i);
            track.addWayPoint(wayPoint);
        }
        return track;
    }

    private RecyclerView list(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.recycler_view);
    }

    private Callable<Boolean> rows(final MainActivity main, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = list(main);
                // Rows are bound only during layout, so the list is measured and laid out at 720
                // by 1280 on every poll; getChildCount then counts those bound rows.
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
                // Ready only when the adapter count, the bound rows and the stopped refresh
                // spinner all agree, so an old list still on screen during a load does not pass.
                return list.getAdapter().getItemCount() == count && list.getChildCount() == count
                        && !((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing();
            }
        };
    }

    private TrackRecyclerAdaper.ViewHolderTrack row(MainActivity main, int position) {
        // Gives null for a position that has not been laid out, so call it only after rows() has
        // passed.
        return (TrackRecyclerAdaper.ViewHolderTrack) list(main).findViewHolderForAdapterPosition(position);
    }

    /** What the swipe gesture calls. */
    private static void pullToRefresh(MainActivity main) {
        // Reads the layout's private listener field by its name, so this depends on the support
        // library keeping the name mListener.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(main.findViewById(R.id.swipeRefreshLayout),
                "mListener").onRefresh();
    }

    private void clickSnackbarAction(MainActivity main) throws Exception {
        // A one-element array lets the anonymous Callable hand the found view back.
        final View[] action = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                action[0] = main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
                return action[0] != null;
            }
        });
        action[0].performClick();
    }

    @Test
    public void myTracksShowsOfflineFirstThenTheServersTracksAndCachesThem() throws Exception {
        signIn(EMAIL);
        // Two tracks go to the server and one is saved only on the device, so three rows are
        // expected.
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(track(1000, "Old walk", 0).toTrackModel()).execute();
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(track(2000, "Bike ride", 3).toTrackModel()).execute();
        OfflineTrackManager.saveTrack(app, EMAIL, track(3000, "Saved offline", 2));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(rows(main, 3));

        // The device-only track comes first, and the server tracks follow newest first; only the
        // track with points gets the map row type.
        assertTrue(row(main, 0).offline);
        assertEquals("Saved offline", row(main, 0).textViewName.getText().toString());
        assertEquals(View.VISIBLE, row(main, 0).noCloudView.getVisibility());
        assertEquals("Bike ride", row(main, 1).textViewName.getText().toString());
        assertTrue(row(main, 1) instanceof TrackRecyclerAdaper.ViewHolderTrackMap);
        assertEquals(View.GONE, row(main, 1).noCloudView.getVisibility());
        assertEquals("Old walk", row(main, 2).textViewName.getText().toString());
        assertEquals(R.layout.track_item_layout_no_map, list(main).getAdapter().getItemViewType(2));

        // The answer is cached with its cursor; the next load asks from there and adds a new track.
        TrackList cached = TrackList.getTracklist(app);
        assertEquals(2, cached.size());
        // Any cursor other than "-1", which a fresh list starts with, shows that the answer was
        // stored.
        assertNotEquals("-1", cached.getCursor());
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(track(4000, "Run", 0).toTrackModel()).execute();
        pullToRefresh(main);
        waitUntil(rows(main, 4));
        // The new track, created at 4000, is the newest on the server and lands just after the
        // device-only row.
        assertEquals("Run", row(main, 1).textViewName.getText().toString());
        assertEquals(3, TrackList.getTracklist(app).size());
    }

    @Test
    public void serverDownShowsTheErrorWithARetryThatWorksOnceItIsUp() throws Exception {
        signIn(EMAIL);
        // The port is kept so that a new stub can take it over and the app can reach it again at
        // the same place.
        int port = server.getPort();
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(track(1000, "Walk", 0).toTrackModel()).execute();
        server.stop();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the server gone, the list settles empty and the snackbar shows the loading error.
        waitUntil(rows(main, 0));
        TextView message = (TextView) main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(main.getString(R.string.error_loading), message.getText().toString());

        server = new MyApiServer(port);
        server.start();
        // signIn is called again and the track is uploaded again, so the retry must yield exactly
        // one row.
        signIn(EMAIL);
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(track(1000, "Walk", 0).toTrackModel()).execute();
        clickSnackbarAction(main);
        waitUntil(rows(main, 1));
    }

    @Test
    public void leavingWhileTheTracksLoadLoadsThemOnReturn() throws Exception {
        signIn(EMAIL);
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(track(1000, "Walk", 0).toTrackModel()).execute();
        ActivityController<MainActivity> controller;
        // The server answers nobody while it is held, so the user leaves during the load.
        synchronized (server) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Running the main looper starts the load, so pause, stop, start and resume all happen
            // while the load is held; the single row must appear once the lock is released.
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().start().resume();
        }
        waitUntil(rows(controller.get(), 1));
    }

    @Test
    public void rowOptionsShareEditAndDeleteTheTrack() throws Exception {
        signIn(EMAIL);
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(track(1000, "Walk", 0).toTrackModel()).execute();
        OfflineTrackManager.saveTrack(app, EMAIL, track(3000, "Saved offline", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(rows(main, 2));

        // Row 1 is the server track because the device-only one sorts first; option 0 is share.
        row(main, 1).clickView.performLongClick();
        choose(0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://livetrack.example/track/ane@gmail.com/1000", share.getStringExtra(Intent.EXTRA_TEXT));

        row(main, 1).clickView.performLongClick();
        choose(1);
        main.getSupportFragmentManager().executePendingTransactions();
        TrackEditFragment edit = (TrackEditFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(1000, edit.getArguments().getLong(TrackEditFragment.TRACK_ID_ARGUMENT));
        main.getSupportFragmentManager().popBackStackImmediate();
        waitUntil(rows(main, 2));

        // A delete that the server never gets keeps the row; the refresh after it shows the error.
        int port = server.getPort();
        server.stop();
        row(main, 1).clickView.performLongClick();
        // Option 2 is delete; with the stub stopped, the row stays, and the refresh still settles
        // on two rows.
        choose(2);
        pullToRefresh(main);
        waitUntil(rows(main, 2));
        server = new MyApiServer(port);
        server.start();
        // The restarted stub gets the track again, so the next delete has something to remove.
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(track(1000, "Walk", 0).toTrackModel()).execute();

        row(main, 1).clickView.performLongClick();
        choose(2);
        waitUntil(rows(main, 1));
        // Asking the server from cursor "-1" returns no tracks, which shows that the delete
        // reached it.
        assertTrue(KontuKudeatzaile.getZerbitzaria(app).myTracksWithCursor("-1", -1L).execute().getTracks().isEmpty());

        row(main, 0).clickView.performLongClick();
        choose(2);
        waitUntil(rows(main, 0));
        assertNull(OfflineTrackManager.getTrack(app, EMAIL, 3000));
    }

    private static void choose(int option) {
        // Runs pending main-looper work so the long-press dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Clicks the list item at that position; the order relied on here is share, edit, delete.
        dialog.getListView().performItemClick(null, option, option);
    }
}
