/*
 * Hosts the app's fragments in one content frame: first the list of your tracks, then, if the
 * launching intent carries a link, the track that link names. Later screens replace the frame and
 * go on the back stack, so Back returns to the list. Removed-track callbacks that reach this
 * activity are forwarded to whatever listener has been stored in the public field.
 */
package com.jaldedex.livetrack.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.listener.TrackRemoveListener;
import com.jaldedex.livetrack.ui.fragments.MyTracksFragment;
import com.jaldedex.livetrack.ui.fragments.OptionsFragment;
import com.jaldedex.livetrack.ui.fragments.live.LiveFragment;
import com.jaldedex.livetrack.ui.fragments.track_view.BaseTrackViewEmailID;
import com.jaldedex.livetrack.ui.fragments.track_view.TrackViewFragmentFromServer;
import com.jaldedex.shared.KontuKudeatzaile;

import java.util.List;

/**
 * Pantaila nagusia: zure trackak erakusten ditu, eta hortik track berri batera, aukeretara eta
 * saioa ixtera joan daiteke. Partekatutako track baten esteka jasotzen badu, track hori irekitzen
 * du. Ezabatutako trackak listener-ari (MyTracksFragment) pasatzen dizkio.
 */
public class MainActivity extends BaseActivity implements TrackRemoveListener {

    public TrackRemoveListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Only on a fresh start: after recreation the fragment manager restores the list and any
        // opened track, and the link must not open a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new MyTracksFragment()).commit();
            openSharedTrack(getIntent().getData());
        }
    }

    /**
     * A shared link ends with the owner's email and the track ID, as share_track_url writes it.
     */
    private void openSharedTrack(Uri link) {
        List<String> segments = link != null ? link.getPathSegments() : null;
        // Example: path segments "track", owner, "42" open track 42 of that owner; a last segment
        // that is not a number is caught and only the list shows.
        if (segments != null && segments.size() >= 2) {
            try {
                Bundle b = new Bundle();
                b.putLong(BaseTrackViewEmailID.DATA_TRACK_ID, Long.parseLong(segments.get(segments.size() - 1)));
                b.putString(BaseTrackViewEmailID.DATA_EMAIL, segments.get(segments.size() - 2));
                Fragment f = new TrackViewFragmentFromServer();
                f.setArguments(b);
                showFragment(f, "Track_view");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public void goToNewTrack() {
        showFragment(new LiveFragment(), "Live");
    }

    /**
     * Each call adds one back-stack entry, named for the screen it shows.
     */
    private void showFragment(Fragment f, String name) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f)
                .addToBackStack(name).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.options_item) {
            showFragment(new OptionsFragment(), "Options");
            return true;
        } else if (item.getItemId() == R.id.sign_out_item) {
            KontuKudeatzaile.signOut(this);
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task removes this activity and its back stack, so Back after signing
            // out cannot return to the signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void trackRemoved(long trackId) {
        // With no stored listener, the removal is dropped.
        if (listener != null) {
            listener.trackRemoved(trackId);
        }
    }
}
