package com.jaldedex.livetrack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.jaldedex.shared.KontuKudeatzaile;

import backendstub.MyApiServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the backend stand-in for each test and points the app at it; plays the phone's part for
 * a signed-in Google account.
 */
public abstract class AppTestSupport {
    protected static final String EMAIL = "ane@gmail.com";
    protected MyApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The support library's snackbar queue outlives a test: a snackbar that an earlier test left
        // showing would hold this test's snackbars back.
        ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"),
                "sSnackbarManager", null);
        server = new MyApiServer(0);
        server.start();
        System.setProperty(KontuKudeatzaile.ROOT_URL_PROPERTY, server.getRootUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The account is on the phone, the app may read it, and the app is signed in with it. */
    protected void signIn(String email) {
        shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        KontuKudeatzaile.signIn(app, email, null, null);
    }

    /** The stand-in map that a MapView under root shows. */
    protected static GoogleMap mapOf(View root) throws Exception {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) root.findViewById(R.id.mapview)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** Runs the main thread's work until the condition holds, while background work goes on. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (java.io.IOException e) {
                // The server does not hold it yet.
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
