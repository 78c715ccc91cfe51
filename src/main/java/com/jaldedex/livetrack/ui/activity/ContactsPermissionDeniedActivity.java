package com.jaldedex.livetrack.ui.activity;

import android.Manifest;

/**
 * Kontuak irakurtzeko baimena (GET_ACCOUNTS) eskatzen du, kokapenaren pantailak bezala.
 */
public class ContactsPermissionDeniedActivity extends LocationPermissionDeniedActivity {

    @Override
    protected String getPermission() {
        return Manifest.permission.GET_ACCOUNTS;
    }
}
