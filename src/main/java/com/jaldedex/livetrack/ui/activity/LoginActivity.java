package com.jaldedex.livetrack.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedex.livetrack.FakeTrackHolder;
import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.ui.BaseMapView;
import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.WayPoint;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.squareup.picasso.Picasso;

/**
 * Saioa hasteko pantaila. Atzean bide faltsuak mapan erakusten ditu eta Google kontuarekin saioa hasteko aukera ematen du.
 */
public class LoginActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback, GoogleApiClient.OnConnectionFailedListener, FakeTrackHolder.OnFakeTracksLoadedListener, OnMapReadyCallback {

    // Denborak (ms).
    private static final int ANIMATION_TIME = 1000;
    private static final int UPDATE_TIME = 1500;

    // Konstanteak.
    private static final int RC_SIGN_IN = 1;

    // Google-en APIa
    private GoogleApiClient mGoogleApiClient;

    // Aldagai globalak
    private ImageView fonduaImageView; // Atzeko fondoa
    private TextView imageUrlTextView; // Argazki-argibideak
    private SignInButton loginButton; // Logeatu botoia
    private BaseMapView mapView; // Mapa
    private View liveTrackingLayout, signInLayout; // Elementuak
    boolean mapReady;

    // Fake tracks.
    private FakeTrackHolder fakeTrackHolder;

    // Bidearen mugimendua
    private Handler mHandler;
    private boolean canRun;

    // Mapa hurrengo puntura mugitzen du UPDATE_TIME behin
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            moveToNewPos();
            if (canRun)
                // Berriz exekutatzen du.
                mHandler.postDelayed(runnable, UPDATE_TIME);
        }
    };

    /**
     * Beharrezkoa den Google APIa eraikitzen du, izena eta emaila lortzeko, besteak beste.
     * Bestalde, Picasso liburutegiaz atzeko fondoa kargatzen du.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_layout);

        mapReady = false;

        // Hasieratu osagaiak.
        fonduaImageView = (ImageView) findViewById(R.id.fonduaImageView);
        Picasso.with(this).load(R.drawable.fondua).placeholder(R.color.login_photo_placeholder_color).fit().into(fonduaImageView);
        liveTrackingLayout = findViewById(R.id.top_live_tracking_layout);
        signInLayout = findViewById(R.id.sign_in_button_layout);
        imageUrlTextView = (TextView) findViewById(R.id.imageUrlText);

        mHandler = new Handler();

        // Fake tracks.
        fakeTrackHolder = new FakeTrackHolder(this, this);

        // Hasieratu mapa.
        mapView = (BaseMapView) findViewById(R.id.map);
        // The map state lives in its own bundle under the key that onSaveInstanceState writes.
        Bundle mapSavedInstanceState = savedInstanceState != null ? savedInstanceState.getBundle("mapViewSaveState") : null;
        mapView.onCreate(this, false, this, mapSavedInstanceState);
        // Ezin da ukitu
        mapView.setTouchEnabled(false);
        mapView.setOnMapLoadedCallback(this);

        // Hasieraketa.
        loginButton = (SignInButton) findViewById(R.id.sign_in_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kontua aukeratzeko leihoa irekitzen du.
                kontuaAukeratzekoLeihoaIreki(v);
            }
        });

        // Neurtu elementuak mapari padding egokia emateko.
        signInLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        liveTrackingLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = liveTrackingLayout.getMeasuredHeight();
        if (padding < signInLayout.getMeasuredHeight()) {
            // Bi altueren handiena hartu.
            padding = signInLayout.getMeasuredHeight();
        }
        mapView.setPadding(0, padding, 0, padding);
        loginButton.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button starts three of its heights below its place and slides up in ANIMATION_TIME
        // ms. The top layout starts two heights above.
        loginButton.setTranslationY(loginButton.getMeasuredHeight() * 3);
        loginButton.animate().translationY(0).setDuration(ANIMATION_TIME).start();
        liveTrackingLayout.setTranslationY(-liveTrackingLayout.getMeasuredHeight() * 2);
        liveTrackingLayout.animate().translationY(0).setDuration(ANIMATION_TIME).start();

        // Saioa hasteko aukerak: emaila ere eskatzen da.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Google API bezeroa eraiki, aktibitatearen bizi-zikloarekin automatikoki kudeatua.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Saio hasieraren emaitza jasotzen du.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request is handled; a null result is ignored.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                handleSignInResult(result);
            }
        }
    }

    /**
     * Saioa ondo hasi bada, kontuaren datuak gordetzen ditu eta MainActivity-ra pasatzen da.
     */
    private void handleSignInResult(@NonNull GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Login operazioa posible izan da.
            GoogleSignInAccount acct = result.getSignInAccount();
            // Without an account the user stays on this screen.
            if (acct != null) {
                KontuKudeatzaile.signIn(this, acct.getEmail(), acct.getDisplayName(), acct.getPhotoUrl());
                Intent intent = new Intent(this, MainActivity.class);
                // The incoming intent data is passed on to MainActivity.
                intent.setData(getIntent().getData());
                intent.putExtra("KEY_SIGNED_IN", true);
                // Ataza berri batean ireki, aurrekoak garbituz.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Kontuak aukeratzeko leihoa irekitzen duen metodoa da.
     */
    public void kontuaAukeratzekoLeihoaIreki(View v) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Atzeko fondoa eta argazki-argibideak berriz erakusten ditu eta, mapa prest badago, bide berri bat kargatzen du.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Denak erakutsi.
        imageUrlTextView.setVisibility(View.VISIBLE);
        fonduaImageView.setAlpha(1f);
        imageUrlTextView.setAlpha(1f);
        mapView.onResume();
        // On the first resume mapReady is false; onMapReady loads the first path instead.
        if (mapReady) {
            loadNewPath();
        }
    }

    /**
     * Memoria gutxi dagoenean mapari jakinarazten dio.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    /**
     * Mapari amaiera ematen dion metodoa.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
    }

    /**
     * Maparen egoera gordetzen du.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map writes into a separate bundle, which is then nested under "mapViewSaveState".
        Bundle mapViewSaveState = new Bundle(outState);
        mapView.onSaveInstanceState(mapViewSaveState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the move loop, and a new path still waiting to load, while the screen is not
        // visible. onResume loads a new path again.
        canRun = false;

        mHandler.removeCallbacksAndMessages(null);

        if (mapView != null) mapView.onPause();
    }

    /**
     * Bide faltsu berri bat aukeratu, fondoa erakutsi eta bidea mapan kargatzen du.
     */
    private void loadNewPath() {
        // Stops the running loop before switching tracks, so no step of the old track lands on the
        // new one.
        fakeTrackHolder.newPath();
        canRun = false;

        mHandler.removeCallbacks(runnable);

        // Fondoa berriz erakutsi.
        imageUrlTextView.setVisibility(View.VISIBLE);
        fonduaImageView.animate().alpha(1f).setDuration(ANIMATION_TIME).start();
        imageUrlTextView.animate().alpha(1f).setDuration(ANIMATION_TIME).start();
        // Runs once the ANIMATION_TIME fade-in has finished, so the jump to the new track happens
        // behind the background.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first move to the new start point is instant; animation is turned back on
                // for the following steps.
                mapView.setAnimateMove(false);
                // Re-registered so onMapLoaded fires again when the new area has rendered. That
                // fades the background out and restarts the loop.
                mapView.setOnMapLoadedCallback(LoginActivity.this);
                mapView.setZoomLevel(fakeTrackHolder.getCurrentZoom());
                moveToNewPos();
                mapView.onTrackLoaded(fakeTrackHolder.getCurrentTrack(), true);
                mapView.setAnimateMove(true);
            }
        }, ANIMATION_TIME);
    }

    /**
     * Mapa bidearen hurrengo puntura mugitzen du.
     */
    private void moveToNewPos() {
        WayPoint wayPoint = fakeTrackHolder.getNextWayPoint();
        if (wayPoint != null) {
            mapView.onWayPointReceived(wayPoint, true);
        }
    }

    /**
     * Mapa kargatzerakoan gertatzen dena.
     */
    @Override
    public void onMapLoaded() {
        // The callback is registered in onCreate before the map is ready, so early loads are
        // ignored here.
        if (mapReady) {
            // Fondoa ezkutatu.
            fonduaImageView.animate().alpha(0).setDuration(ANIMATION_TIME).start();
            imageUrlTextView.animate().alpha(0).setDuration(ANIMATION_TIME).start();
            // Posible da bidea pixkanaka ematen jarraitzea.
            canRun = true;

            mHandler.postDelayed(runnable, UPDATE_TIME);
        }
    }

    /**
     * Errore bat gertatzen bada zerbitzuarekin konektatzean.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Bideak kargatzean deitzen den metodoa.
     */
    @Override
    public void onFakeTracksLoaded() {
        mapView.getMapAsync();
    }

    /**
     * OnFakeTracksLoadedListener "interfaze"-aren metodoaren inplementazioa.
     */
    @Override
    public void onTrackFinished() {
        loadNewPath();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Flow: fake tracks loaded, then getMapAsync, then here, then loadNewPath, then
        // onMapLoaded starts the loop. onTrackFinished starts the next path.
        mapReady = true;
        loadNewPath();
    }
}
