/*
 * Runs a tracking session as an Android Service. An ACTION_START intent starts one session (state
 * set to connecting, partial wake lock, foreground notification, input listener created and
 * initialised by the subclass), and ACTION_STOP or a connection error tears it down through stop.
 * The state in egoera takes one of three values, and each change is pushed to a
 * ServiceStatusListener that a bound client registers through LocalBinder; waypoints reach that
 * client through datuakBidali. On a connection error other than a GPS connection problem, a
 * resolution activity is started with the track settings and a restart flag.
 */
package com.jaldedex.shared;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.jaldedex.shared.GPSListener.BaseListener;
import com.jaldedex.shared.listener.ServiceStatusListener;

public abstract class BaseZerbitzua extends Service {
    private final IBinder mBinder = new LocalBinder();
    /**
     * Non-null while a session is running; onStartCommand uses it to refuse a second start, and
     * stop clears it.
     */
    private BaseListener inputListener;

    public static final String ACTION_START = "ACTION_ZERBITZUA_HASI";
    public static final String ACTION_STOP = "ACTION_ZERBITZUA_GELDITU";

    public static final String EXTRA_MAC = "EXTRA_MAC";
    public static final String EXTRA_PRIVATE_TRACK = "EXTRA_PRIVATE_TRACK";
    public static final String EXTRA_PRIVATE_EMAILS = "EXTRA_PRIVATE_EMAILS";
    /**
     * Set to true on the resolution activity intent in startUserResolution.
     */
    public static final String RESTART_SERVICE_AFTER_RESOLUTION = "RESTART_AFTER_RESOLUTION";
    public static final String EXTRA_TRACK_NAME = "EXTRA_TRACK_NAME";
    public static final String EXTRA_COMMAND_ID = "EXTRA_COMMAND_ID";

    public static final int SUCCESS = 0;

    /**
     * Error codes passed to ezinIzanDaKonektatu, which also uses them as the error notification's
     * id.
     */
    public static final int ERROR_CODE_PERMISSION_ACCOUNT = -1;
    public static final int ERROR_CODE_NOT_SIGNED = -2;
    public static final int ERROR_CODE_GPS_CONNECTION_PROBLEM = -3;
    public static final int ERROR_CODE_PERMISSION_ACCESS_FINE_LOCATION = -4;
    public static final int ERROR_CODE_PERMISSION_REMOTE_ACCESS_FINE_LOCATION = -5;

    /**
     * Values of egoera, reported to the data listener through setEgoera.
     */
    public static final int EZ_KONEKTATUTA = -1;
    public static final int KONEKTATZEN = 0;
    public static final int KONEKTATUTA = 1;

    //NOTIFICATION
    private static final int NOTIFICATION_ID = 150;

    private int egoera;

    private PowerManager.WakeLock wakeLock;

    /**
     * Kept from the start intent so startUserResolution can hand the same settings back; stop does
     * not clear them.
     */
    private String trackName;
    private boolean privateTrack;
    private String privateEmails;

    //DATA
    private ServiceStatusListener dataListener;

    @Override
    public void onCreate() {
        super.onCreate();
        egoera = EZ_KONEKTATUTA;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent or null action skips both branches and falls through to
        // START_REDELIVER_INTENT; an unknown action returns the superclass result instead.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_STOP)) {
                setEgoera(EZ_KONEKTATUTA);
                stop();
            } else if (intent.getAction().equals(ACTION_START)) {
                // A start while a session is running only shows a toast and keeps the current
                // session.
                if (inputListener == null) {
                    String wearCommandID = null;
                    if (intent.hasExtra(EXTRA_COMMAND_ID)) {
                        wearCommandID = intent.getStringExtra(EXTRA_COMMAND_ID);
                    }

                    trackName = intent.getStringExtra(EXTRA_TRACK_NAME);
                    privateTrack = intent.getBooleanExtra(EXTRA_PRIVATE_TRACK, false);
                    privateEmails = intent.getStringExtra(EXTRA_PRIVATE_EMAILS);

                    zerbitzuaHasi(intent.getStringExtra(EXTRA_MAC), trackName, privateTrack, privateEmails,
                            wearCommandID);
                } else {
                    Toast toast = Toast.makeText(this, "Sesioa lehendik martxan", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                return super.onStartCommand(intent, flags, startId);
            }
        }

        // Asks the system to redeliver the last intent if the process is killed, which would run
        // ACTION_START again.
        return START_REDELIVER_INTENT;
    }

    private void zerbitzuaHasi(String mac, String trackName, boolean privateTrack, String privateEmails,
                               String wearCommandID) {
        setEgoera(KONEKTATZEN);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; stop releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        wakeLock.acquire();
        // The connecting notification is shown before the listener exists, so the service is in
        // the foreground during connection.
        startForeground(NOTIFICATION_ID, getNotifikazioaKonektatzen());

        inputListener = createGPSListener(mac, trackName, privateTrack, privateEmails);

        initGPSListener(inputListener, wearCommandID);
    }

    /**
     * Posts under NOTIFICATION_ID, the same id passed to startForeground, so it replaces the
     * connecting notification.
     */
    public void zerbitzuaOndoKonektatuDa() {
        setEgoera(KONEKTATUTA);
        notifikatu(getNotifikazioaOndoKonektatuta(), NOTIFICATION_ID);
    }

    private void notifikatu(Notification notify, int notification_id) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(notification_id, notify);
    }

    public void ezinIzanDaKonektatu(int error) {
        setEgoera(EZ_KONEKTATUTA);
        // The resolution activity is started before stop, and it still gets the track settings
        // because stop leaves those fields in place.
        if (hasUserResolution(error)) {
            startUserResolution(error);
        }
        stop();
        // The error notification uses the error code as its id, so it is separate from the
        // foreground notification that stop removes.
        Notification errorNotification = getErroreNotifikazioa(error);
        if (errorNotification != null)
            notifikatu(getErroreNotifikazioa(error), error);
    }

    private void startUserResolution(int error) {
        Intent intent = getUserResolutionActivityIntent(error);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TRACK_NAME, trackName);
            intent.putExtra(EXTRA_PRIVATE_TRACK, privateTrack);
            intent.putExtra(EXTRA_PRIVATE_EMAILS, privateEmails);
            intent.putExtra(RESTART_SERVICE_AFTER_RESOLUTION, true);

            startActivity(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Each step checks for null, so a second call (for example from onDestroy after stopSelf) does
     * nothing harmful.
     */
    public void stop() {
        if (inputListener != null) {
            inputListener.cancel();
            inputListener = null;
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
    }

    /**
     * Waypoints are dropped when no client has registered a listener.
     */
    public void datuakBidali(WayPoint data) {
        if (dataListener != null) {
            dataListener.onWayPointReceived(data, true);
        }
    }

    public void setListener(ServiceStatusListener listener) {
        dataListener = listener;
    }

    public void setEgoera(int egoera) {
        this.egoera = egoera;
        if (dataListener != null) {
            dataListener.statusChanged(egoera);
        }
    }

    public int getEgoera() {
        return egoera;
    }

    /**
     * Only ERROR_CODE_GPS_CONNECTION_PROBLEM lacks a resolution; every other code starts the
     * resolution activity.
     */
    private boolean hasUserResolution(int error) {
        return error != ERROR_CODE_GPS_CONNECTION_PROBLEM;
    }

    public BaseListener getInputListener() {
        return inputListener;
    }

    abstract public BaseListener createGPSListener(String mac, String trackName,
                                                   boolean privateTrack, String privateEmails);

    abstract public void initGPSListener(BaseListener listener, String wearCommandId);

    abstract protected Intent getUserResolutionActivityIntent(int error);

    abstract protected Notification getNotifikazioaKonektatzen();

    abstract protected Notification getNotifikazioaOndoKonektatuta();

    abstract protected Notification getErroreNotifikazioa(int error);

    /**
     * Lets a client in the same process reach the service instance directly to call setListener or
     * read its state.
     */
    public class LocalBinder extends Binder {
        public BaseZerbitzua getService() {
            return BaseZerbitzua.this;
        }
    }
}
