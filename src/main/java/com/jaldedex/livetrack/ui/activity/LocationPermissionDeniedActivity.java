/*
 * Shows a screen that asks for the permission named by getPermission as soon as it opens, and
 * again from its grant button. When the permission is granted the screen closes, first starting
 * the tracking service again if the opening intent asked for that. A refusal leaves the screen
 * open for another try.
 */
package com.jaldedex.livetrack.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.jaldedex.livetrack.Konfigurazioa;
import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.Zerbitzua;
import com.jaldedex.shared.BaseZerbitzua;

/**
 * Zerbitzuak behar duen baimena eskatzen du. Baimena ematean, RESTART_SERVICE_AFTER_RESOLUTION
 * badago, zerbitzua berriz hasten du jasotako track-aren datuekin eta aukeratutako GPSarekin.
 */
public class LocationPermissionDeniedActivity extends BaseActivity {

    private static final int PERMISSION_REQUEST = 1;

    /**
     * Subclasses change only this; the contacts screen asks for GET_ACCOUNTS through the same
     * flow.
     */
    protected String getPermission() {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_denied_layout);
        findViewById(R.id.grant_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPermission();
            }
        });
        askPermission();
    }

    private void askPermission() {
        ActivityCompat.requestPermissions(this, new String[]{getPermission()}, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is asked, so only the first result counts; an empty result array
        // counts as not granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getIntent().getBooleanExtra(BaseZerbitzua.RESTART_SERVICE_AFTER_RESOLUTION, false)) {
                Intent intent = new Intent(this, Zerbitzua.class);
                intent.setAction(BaseZerbitzua.ACTION_START);
                // Every extra that opened this screen, such as the track name and privacy, goes on
                // to the service; the MAC is then overwritten with the saved device.
                intent.putExtras(getIntent());
                intent.putExtra(BaseZerbitzua.EXTRA_MAC, Konfigurazioa.getSelectedDeviceMac(this));
                startService(intent);
            }
            finish();
        }
    }
}
