/*
 * Robolectric tests that drive live recording end to end against the local MyApiServer that the
 * base class starts. They cover the new-track screen's permission, GPS and device checks;
 * recording with the phone's GPS and with a Bluetooth receiver; the error path of each failure;
 * the permission screen's restart; and offline upload after a failed finish. The service is
 * created by hand and fed its intents through onStartCommand, so each test decides when Android
 * would deliver them. Uploads run off the main thread, so results are checked by reading the track
 * back from the server inside waitUntil.
 */
package com.jaldedex.livetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.data_modeloak.BluetoothGailua;
import com.jaldedex.livetrack.listener.BluetoothListener;
import com.jaldedex.livetrack.ui.activity.ContactsPermissionDeniedActivity;
import com.jaldedex.livetrack.ui.activity.LocationPermissionDeniedActivity;
import com.jaldedex.livetrack.ui.activity.LoginActivity;
import com.jaldedex.livetrack.ui.activity.MainActivity;
import com.jaldedex.shared.BaseZerbitzua;
import com.jaldedex.shared.ConfigurationManager;
import com.jaldedex.shared.GPSListener.GPSListener;
import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.Track;

import backendstub.MyApiServer;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveTrackTest extends AppTestSupport {

    /**
     * Used as the bonded device's address and as the saved device, so assertions can tell it apart
     * from the phone GPS choice.
     */
    private static final String DEVICE_MAC = "00:11:22:33:44:55";

    /** Android's part: LiveFragment's binding reaches this running service. */
    private Zerbitzua bindableService() {
        // Created but not started: registering its binder makes the fragment's bindService reach
        // this instance, and the test then calls onStartCommand on it itself.
        Zerbitzua service = Robolectric.buildService(Zerbitzua.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Zerbitzua.class),
                service.onBind(null));
        return service;
    }

    private MainActivity openNewTrack() {
        // setup takes the activity through create, start and resume, so the track list is in place
        // before the new-track screen replaces it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.goToNewTrack();
        main.getSupportFragmentManager().executePendingTransactions();
        // Only the binding so far.
        shadowOf(main).clearStartedServices();
        return main;
    }

    private void gpsOn(boolean on) {
        // The new-track screen reads this provider state when its start button is pressed.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Only accuracy varies between tests: 8 m passes the service's filter and 90 m is dropped; the
     * times are set to now.
     */
    private static Location fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setAltitude(120);
        location.setSpeed(1.5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private TrackModel onServer(long trackID) throws Exception {
        // Reads the track back through the app's own client for the signed-in account, which also
        // proves that the track reached the server.
        return KontuKudeatzaile.getZerbitzaria(app).getTrack(EMAIL, trackID, "-1").execute();
    }

    private Intent startIntent(String mac) {
        // Extras for a private track named Morning with one allowed email; the mac "GPS" is the
        // value the spinner's first item carries for the phone's own receiver.
        return new Intent(app, Zerbitzua.class).setAction(BaseZerbitzua.ACTION_START)
                .putExtra(BaseZerbitzua.EXTRA_MAC, mac).putExtra(BaseZerbitzua.EXTRA_TRACK_NAME, "Morning")
                .putExtra(BaseZerbitzua.EXTRA_PRIVATE_TRACK, true)
                .putExtra(BaseZerbitzua.EXTRA_PRIVATE_EMAILS, "jon@gmail.com");
    }

    private Notification notification(int id) {
        // ID 150 is the running track's notification; each failure in serviceErrors posts under
        // its own negative ID.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void newTrackScreenChecksPermissionAndGpsThenStartsTheServiceWithTheChoices() throws Exception {
        signIn(EMAIL);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(DEVICE_MAC);
        shadowOf(device).setName("GPS 10");
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        bindableService();
        MainActivity main = openNewTrack();
        waitUntil(() -> main.findViewById(R.id.fragment_live_container_new_track).isShown());

        Spinner spinner = (Spinner) main.findViewById(R.id.spinnerBluetoothDevice);
        // The phone's GPS comes first, then the one bonded device.
        assertEquals(2, spinner.getCount());
        assertEquals("GPS", ((BluetoothGailua) spinner.getItemAtPosition(0)).mac);
        assertEquals(DEVICE_MAC, ((BluetoothGailua) spinner.getItemAtPosition(1)).mac);

        // Without the permission, the start button only asks for it and starts no service.
        main.findViewById(R.id.hasiButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        assertNull(shadowOf(main).getNextStartedService());
        // Refused: the snackbar explains why, and its Grant asks for the permission again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        // With the rationale flag set just before, the refusal fed in here produces the snackbar
        // that is checked next.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil(() -> main.findViewById(android.support.design.R.id.snackbar_action) != null);
        assertEquals(main.getString(R.string.permission_location_message),
                ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // A different request object proves that the Grant action sent a second request rather
        // than repeating the first.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission()
                .requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gpsOn(false);
        main.findViewById(R.id.hasiButton).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // With the permission granted but the provider off, a dialog tagged GPS_Dialog appears
        // instead of a service start.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("GPS_Dialog") instanceof DialogFragment);
        assertNull(shadowOf(main).getNextStartedService());

        gpsOn(true);
        spinner.setSelection(1);
        main.findViewById(R.id.hasiButton).performClick();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(BaseZerbitzua.ACTION_START, start.getAction());
        assertEquals(DEVICE_MAC, start.getStringExtra(BaseZerbitzua.EXTRA_MAC));
        // With nothing entered, the start intent carries the no_name string, public visibility and
        // "-1" as the private emails.
        assertEquals(main.getString(R.string.no_name), start.getStringExtra(BaseZerbitzua.EXTRA_TRACK_NAME));
        assertFalse(start.getBooleanExtra(BaseZerbitzua.EXTRA_PRIVATE_TRACK, true));
        assertEquals("-1", start.getStringExtra(BaseZerbitzua.EXTRA_PRIVATE_EMAILS));
    }

    @Test
    public void recordingWithThePhoneGpsShowsAndUploadsAcceptedFixesUntilFinish() throws Exception {
        signIn(EMAIL);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gpsOn(true);
        // The saved interval of 20 s shows up below as the GPS request's interval.
        ConfigurationManager.saveGPSUpdateInterval(app, 20000);
        Zerbitzua service = bindableService();
        MainActivity main = openNewTrack();
        waitUntil(() -> main.findViewById(R.id.fragment_live_container_new_track).isShown());
        ((TextView) main.findViewById(R.id.bideIzenaEditText)).setText("Morning");
        main.findViewById(R.id.hasiButton).performClick();

        // Android's part: the started service gets the intent.
        service.onStartCommand(shadowOf(main).getNextStartedService(), 0, 1);
        // The wake lock is held from this start command until the finish below releases it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(main.getString(R.string.connecting_to_gps),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());
        // The connected layout appears only after the service reports KONEKTATUTA.
        waitUntil(() -> service.getEgoera() == BaseZerbitzua.KONEKTATUTA);
        waitUntil(() -> main.findViewById(R.id.fragment_live_container_connected).isShown());
        // The running notification's first action is Finish, and its pending intent sends
        // ACTION_STOP.
        assertEquals(main.getString(R.string.finish), notification(150).actions[0].title.toString());
        assertEquals(BaseZerbitzua.ACTION_STOP,
                shadowOf(notification(150).actions[0].actionIntent).getSavedIntent().getAction());
        // Share at start: the link is offered once the track shows.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        long trackID = service.getInputListener().track.getTrackID();
        // The chooser wraps the send intent, so the link text is read from its EXTRA_INTENT; the
        // link ends with the email and this track's ID.
        assertEquals("https://livetrack.example/track/ane@gmail.com/" + trackID, share.getStringExtra(Intent.EXTRA_TEXT));

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(20000, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0)
                .getIntervalMillis());
        shadowOf(locationManager).simulateLocation(fix(43.3000, -2.0000, 8));
        // The first accepted fix creates the first server point, and the track name entered on
        // screen travels with it.
        waitUntil(() -> onServer(trackID).getWayPoints().size() == 1);
        TrackModel first = onServer(trackID);
        assertEquals("Morning", first.getTrackName());
        // A fix that comes while an upload runs waits for the next one; let this one end.
        Future<?> upload = ReflectionHelpers.getField(ReflectionHelpers.getField(service.getInputListener(),
                "trackUploader"), "task");
        waitUntil(upload::isDone);
        // Fixes come at the interval; a too inaccurate one is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The fix with accuracy 90 is dropped, so the 8 m fix after it becomes the second point,
        // at latitude 43.302.
        shadowOf(locationManager).simulateLocation(fix(43.3010, -2.0000, 90));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        shadowOf(locationManager).simulateLocation(fix(43.3020, -2.0000, 8));
        waitUntil(() -> onServer(trackID).getWayPoints().size() == 2);
        assertEquals(43.302, onServer(trackID).getWayPoints().get(1).getLatitude(), 1e-9);
        // The live info page shows the latest latitude as 43.302.
        waitUntil(() -> "43.302".equals(((TextView) main.findViewById(R.id.info_latitude)).getText().toString()));
        // The fixes have no bearing, so the compass shows no needle.
        assertFalse(ReflectionHelpers.<Boolean>getField(main.findViewById(R.id.info_bearing), "enabled"));

        main.findViewById(R.id.buttonAmaitu).performClick();
        // The finish button's stop intent, fed in by hand as start 2, marks the track finished and
        // frees the wake lock.
        service.onStartCommand(shadowOf(main).getNextStartedService(), 0, 2);
        waitUntil(() -> onServer(trackID).getFinished());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Finishing adds no point, so the count stays at 2.
        assertEquals(2, onServer(trackID).getWayPoints().size());

        // Back from the live screen returns to the track list, where the new track's name shows.
        main.getSupportFragmentManager().popBackStackImmediate();
        waitUntil(() -> main.findViewById(R.id.textViewItemName) != null
                && "Morning".equals(((TextView) main.findViewById(R.id.textViewItemName)).getText().toString()));
    }

    @Test
    public void bluetoothGpsFramesBecomeFixesAndBadFramesAreDropped() throws Exception {
        signIn(EMAIL);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Started with a Bluetooth device's MAC, the service creates a BluetoothListener, whose
        // socket the test reaches by reflection.
        ServiceController<Zerbitzua> controller = Robolectric.buildService(Zerbitzua.class, startIntent(DEVICE_MAC));
        Zerbitzua service = controller.create().startCommand(0, 1).get();
        BluetoothListener listener = (BluetoothListener) service.getInputListener();
        waitUntil(() -> service.getEgoera() == BaseZerbitzua.KONEKTATUTA);
        BluetoothSocket socket = ReflectionHelpers.getField(listener, "mmSocket");

        // Each frame runs from # to @ with comma fields. Going by the assertions, latitude is
        // field 3, speed 6, bearing 8 and altitude 10, each following a valid or invalid flag. The
        // second frame stops after the speed and the third has a latitude that is not a number;
        // neither becomes a point.
        String frames = "#valid,5,valid,43.06,-2.39,valid,1.5,valid,90,valid,120@"
                + "#valid,5,valid,43.07,-2.39,valid,1.5@"
                + "#valid,5,valid,4x.08,-2.39,valid,1.5,valid,90,valid,120@";
        // The lookbehind split keeps each @ with its own frame, and each frame is written and
        // flushed separately, 100 ms apart.
        for (String frame : frames.split("(?<=@)")) {
            shadowOf(socket).getInputStreamFeeder().write(frame.getBytes("UTF-8"));
            shadowOf(socket).getInputStreamFeeder().flush();
            Thread.sleep(100);
        }
        // Speed and bearing are flagged invalid here, and the server stores -1 as the speed.
        shadowOf(socket).getInputStreamFeeder().write("#valid,6,valid,43.09,-2.39,invalid,0,invalid,0,valid,130@".getBytes("UTF-8"));
        long trackID = listener.track.getTrackID();
        // Only two of the four frames become points.
        waitUntil(() -> onServer(trackID).getWayPoints().size() == 2);
        List<com.jaldedex.livetrack.backend.myApi.model.WayPointModel> points = onServer(trackID).getWayPoints();
        assertEquals(43.06, points.get(0).getLatitude(), 1e-9);
        assertEquals(120, points.get(0).getAltitude(), 1e-9);
        assertEquals(90, points.get(0).getBearing(), 1e-9);
        assertEquals(43.09, points.get(1).getLatitude(), 1e-9);
        assertEquals(-1, points.get(1).getSpeed(), 1e-9);
        // EXTRA_PRIVATE_TRACK from startIntent reaches the server.
        assertTrue(onServer(trackID).getPrivateTrack());

        // A second start while recording shows a toast and leaves the running listener in place.
        controller.startCommand(0, 2);
        assertEquals("Sesioa lehendik martxan", ShadowToast.getTextOfLatestToast());
        assertEquals(listener, service.getInputListener());
        service.onStartCommand(new Intent(app, Zerbitzua.class).setAction(BaseZerbitzua.ACTION_STOP), 0, 3);
        waitUntil(() -> onServer(trackID).getFinished());
    }

    @Test
    public void serviceErrorsStopItAndOpenTheirScreens() throws Exception {
        // -1: the app may not read the phone's accounts.
        KontuKudeatzaile.signIn(app, EMAIL, null, null);
        // Signed in without GET_ACCOUNTS: no listener is made, the contacts permission screen
        // opens, the -1 notification opens that same screen, and the wake lock is released.
        Zerbitzua service = Robolectric.buildService(Zerbitzua.class, startIntent("GPS")).create().startCommand(0, 1).get();
        assertNull(service.getInputListener());
        assertEquals(ContactsPermissionDeniedActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ContactsPermissionDeniedActivity.class.getName(),
                shadowOf(notification(-1).contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // -2: nobody is signed in.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        KontuKudeatzaile.signOut(app);
        // Signed out: exactly one activity, the login screen, starts, and the -2 notification says
        // login is required.
        Robolectric.buildService(Zerbitzua.class, startIntent("GPS")).create().startCommand(0, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.login_required), shadowOf(notification(-2)).getContentText());

        // -4: no location permission when the GPS connects.
        signIn(EMAIL);
        service = Robolectric.buildService(Zerbitzua.class, startIntent("GPS")).create().startCommand(0, 1).get();
        // The -4 error comes only once the GPS tries to connect, so the test waits for it; the
        // permission screen receives the start extras, such as the track name, to restart with.
        waitUntil(() -> notification(-4) != null);
        Intent resolution = shadowOf(app).getNextStartedActivity();
        assertEquals(LocationPermissionDeniedActivity.class.getName(), resolution.getComponent().getClassName());
        assertEquals("Morning", resolution.getStringExtra(BaseZerbitzua.EXTRA_TRACK_NAME));
        assertEquals(BaseZerbitzua.EZ_KONEKTATUTA, service.getEgoera());

        // -3: the location service fails to connect; there is nothing the user can grant.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = Robolectric.buildService(Zerbitzua.class, startIntent("GPS")).create().startCommand(0, 1).get();
        ((GPSListener) service.getInputListener()).onConnectionFailed(null);
        // A failed connection clears the listener and posts -3 with the GPS error text, but opens
        // no screen.
        assertNull(service.getInputListener());
        assertEquals(app.getString(R.string.error_gps), shadowOf(notification(-3)).getContentText());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void permissionScreenStartsTheServiceAgainWithTheSameTrack() {
        // The restart MAC comes from this saved device, not from the intent, which carries none.
        Konfigurazioa.setSelectedDevice(app, new BluetoothGailua("GPS 10", DEVICE_MAC));
        Intent resolution = new Intent(app, LocationPermissionDeniedActivity.class)
                .putExtra(BaseZerbitzua.EXTRA_TRACK_NAME, "Morning").putExtra(BaseZerbitzua.EXTRA_PRIVATE_TRACK, true)
                .putExtra(BaseZerbitzua.RESTART_SERVICE_AFTER_RESOLUTION, true);
        LocationPermissionDeniedActivity screen = Robolectric.buildActivity(LocationPermissionDeniedActivity.class,
                resolution).setup().get();
        // The screen asks for the permission as soon as it is set up.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1 matches the screen's own request code.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The name and privacy come from the opening intent's extras and the MAC from the saved
        // device; the screen then finishes.
        Intent restart = shadowOf(screen).getNextStartedService();
        assertEquals(BaseZerbitzua.ACTION_START, restart.getAction());
        assertEquals("Morning", restart.getStringExtra(BaseZerbitzua.EXTRA_TRACK_NAME));
        assertTrue(restart.getBooleanExtra(BaseZerbitzua.EXTRA_PRIVATE_TRACK, false));
        assertEquals(DEVICE_MAC, restart.getStringExtra(BaseZerbitzua.EXTRA_MAC));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLastUploadIsSavedOfflineAndTheScheduledTaskUploadsItLater() throws Exception {
        signIn(EMAIL);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gpsOn(true);
        // Kept so that the restarted server listens where the app's root URL already points.
        int port = server.getPort();
        Zerbitzua service = Robolectric.buildService(Zerbitzua.class, startIntent("GPS")).create().startCommand(0, 1).get();
        waitUntil(() -> service.getEgoera() == BaseZerbitzua.KONEKTATUTA);
        long trackID = service.getInputListener().track.getTrackID();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(43.3, -2.0, 8));
        waitUntil(() -> onServer(trackID).getWayPoints().size() == 1);

        // With the server down, the finishing upload fails, so the service saves the finished
        // track offline and starts the upload task.
        server.stop();
        service.onStartCommand(new Intent(app, Zerbitzua.class).setAction(BaseZerbitzua.ACTION_STOP), 0, 2);
        final Intent[] scheduled = new Intent[1];
        // The array lets the lambda keep the intent it found, because a lambda cannot assign a
        // local variable.
        waitUntil(() -> (scheduled[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(GcmUploadTask.class.getName(), scheduled[0].getComponent().getClassName());
        Track saved = OfflineTrackManager.getTrack(app, EMAIL, trackID);
        assertTrue(saved.isFinished());

        // Server still down: the task asks to be run again.
        GcmUploadTask task = Robolectric.buildService(GcmUploadTask.class).create().get();
        // The task's tag is an account email: with the server down, the signed-in account asks to
        // be rescheduled and another account fails.
        assertEquals(GcmNetworkManager.RESULT_RESCHEDULE, task.onRunTask(new com.google.android.gms.gcm.TaskParams(EMAIL)));
        assertEquals(GcmNetworkManager.RESULT_FAILURE,
                task.onRunTask(new com.google.android.gms.gcm.TaskParams("jon@gmail.com")));

        server = new MyApiServer(port);
        server.start();
        // Only the signed-in account's tracks are uploaded.
        OfflineTrackManager.saveTrack(app, "jon@gmail.com", MyTracksTest.track(5000, "Jon's", 1));
        // Runs the task through the intent the service scheduled, now that the server is back.
        Robolectric.buildService(GcmUploadTask.class, scheduled[0]).create().startCommand(0, 1);
        waitUntil(() -> OfflineTrackManager.getTrack(app, EMAIL, trackID) == null);
        assertEquals(1, OfflineTrackManager.getTracks(app, "jon@gmail.com").size());
        // The offline copy reached the server finished, with its single point.
        assertTrue(onServer(trackID).getFinished());
        assertEquals(1, onServer(trackID).getWayPoints().size());
    }
}
