/*
 * Supplies the app-specific parts of the BaseZerbitzua tracking service: which listener records
 * positions, which uploader it gets, and how errors and status are shown. createGPSListener picks
 * the phone GPS or a Bluetooth device from the mac string, and initGPSListener hands that listener
 * a TrackUploader. Error codes lead to LoginActivity or a permission screen, both from a
 * notification tap and through getUserResolutionActivityIntent. getNotifikazioa builds every
 * notification from four flags and an optional tap target.
 */
package com.jaldedex.livetrack;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;

import com.jaldedex.livetrack.listener.BluetoothListener;
import com.jaldedex.livetrack.ui.activity.ContactsPermissionDeniedActivity;
import com.jaldedex.livetrack.ui.activity.LocationPermissionDeniedActivity;
import com.jaldedex.livetrack.ui.activity.LoginActivity;
import com.jaldedex.livetrack.ui.activity.StartActivity;
import com.jaldedex.shared.BaseZerbitzua;
import com.jaldedex.shared.GPSListener.BaseListener;
import com.jaldedex.shared.GPSListener.GPSListener;

public class Zerbitzua extends BaseZerbitzua {

    @Override
    public void ezinIzanDaKonektatu(int errorCode) {
        // The base handling runs first; the not-signed code additionally opens LoginActivity.
        super.ezinIzanDaKonektatu(errorCode);

        //Kontua izateko arazoa dagoelako ezin izan da konektatu.
        if (errorCode == ERROR_CODE_NOT_SIGNED) {
            Intent dialogIntent = new Intent(this, LoginActivity.class);
            // A Service has no activity task of its own, so Android needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity from it.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialogIntent);
        }
    }

    @Override
    protected Intent getUserResolutionActivityIntent(int errorCode) {
        // -2 is resolved by LoginActivity, which ezinIzanDaKonektatu opens.
        if (errorCode == ERROR_CODE_NOT_SIGNED) {
            return null;
        }
        // The account-permission code opens the contacts-permission screen; every other code,
        // including a GPS connection problem, maps to the location-permission screen.
        return new Intent(this, errorCode == ERROR_CODE_PERMISSION_ACCOUNT ? ContactsPermissionDeniedActivity.class
                : LocationPermissionDeniedActivity.class);
    }

    @Override
    protected Notification getNotifikazioaKonektatzen() {
        // Connecting state: indeterminate spinner, ongoing, no Finish action.
        return getNotifikazioa(getString(R.string.connecting_to_gps), false, true, true, null);
    }

    @Override
    protected Notification getNotifikazioaOndoKonektatuta() {
        // Running state: ongoing with a Finish action that stops the service, no spinner.
        return getNotifikazioa(getString(R.string.session_running), true, false, true, null);
    }

    @Override
    protected Notification getErroreNotifikazioa(int errorCode) {
        // Codes not matched below keep this text and no target, so a tap opens StartActivity.
        String errorMessage = "Unknown error";
        Intent errorIntent = null;

        switch (errorCode) {
            case ERROR_CODE_PERMISSION_ACCESS_FINE_LOCATION:
                errorMessage = getString(R.string.permission_error);
                errorIntent = new Intent(this, LocationPermissionDeniedActivity.class);
                break;
            case ERROR_CODE_GPS_CONNECTION_PROBLEM:
                // GPS failures get no resolution screen, so the tap falls back to StartActivity.
                errorMessage = getString(R.string.error_gps);
                break;
            case ERROR_CODE_NOT_SIGNED:
                errorMessage = getString(R.string.login_required);
                errorIntent = new Intent(this, LoginActivity.class);
                break;
            case ERROR_CODE_PERMISSION_ACCOUNT:
                errorMessage = getString(R.string.permission_error);
                errorIntent = new Intent(this, ContactsPermissionDeniedActivity.class);
                break;
        }

        // Error notifications are not ongoing, so they cancel on tap and can be swiped away.
        return getNotifikazioa(errorMessage, false, false, false, errorIntent);
    }


    @Override
    public BaseListener createGPSListener(String mac, String title,
                                          boolean isPrivateTrack, String privateTrackList) {

        // Matching ignores case, so "GPS" also selects the phone's location listener; any other
        // value is passed on as the Bluetooth device's MAC address, and a null mac throws.
        return mac.toLowerCase().equals("gps") ?
                new GPSListener(this, title, isPrivateTrack, privateTrackList) :
                new BluetoothListener(this, title, isPrivateTrack, privateTrackList, mac);
    }

    @Override
    public void initGPSListener(BaseListener baseListener, String wearCommandID) {
        // wearCommandID is not used here; each listener gets its own new TrackUploader.
        baseListener.init(new TrackUploader(this));
    }

    private Notification getNotifikazioa(String title, boolean hasCancel, boolean isProgress,
                                         boolean isOngoing, Intent resultIntent) {
        // Every notification uses request code 0 and no flags; the tap target is resultIntent, or
        // StartActivity when it is null.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,
                resultIntent != null ? resultIntent : new Intent(this, StartActivity.class), 0);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this);
        // The setOngoing(true) in this chain is replaced by setOngoing(isOngoing) further down.
        nb.setContentTitle(getString(R.string.app_name))
                .setContentText(title)
                .setContentIntent(resultPendingIntent)
                .setColor(ContextCompat.getColor(this, R.color.primary_dark))
                .setSmallIcon(R.drawable.ic_stat_icon_transparent)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();

        //Bukaeran gelditzeko ekintza gehitzen zaio.
        if (hasCancel) {
            Intent intent = new Intent(this, Zerbitzua.class);
            // The Finish button sends this action back to Zerbitzua itself.
            intent.setAction("ACTION_ZERBITZUA_GELDITU");
            PendingIntent piClose = PendingIntent.getService(this, 0, intent, 0);
            nb.addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.finish),
                    piClose);
        }

        nb.setOngoing(isOngoing);
        // A notification that is not ongoing dismisses itself when tapped.
        if (!isOngoing) nb.setAutoCancel(true);
        // Max 0, progress 0 and indeterminate true show an endless progress bar.
        if (isProgress) nb.setProgress(0, 0, true);

        return nb.build();
    }
}
