/*
 * Checks the main screen after a sign-in. It checks which fragment fills the content frame as the
 * button and menu items are used, and that signing out returns to the login screen. It also checks
 * that a saved language code sets the screen's locale, and that the options screen writes the
 * units, the share-at-start flag and the GPS interval to the stored configuration.
 */
package com.jaldedex.livetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldedex.livetrack.ui.activity.LoginActivity;
import com.jaldedex.livetrack.ui.activity.MainActivity;
import com.jaldedex.livetrack.ui.fragments.MyTracksFragment;
import com.jaldedex.livetrack.ui.fragments.OptionsFragment;
import com.jaldedex.livetrack.ui.fragments.live.LiveFragment;
import com.jaldedex.shared.ConfigurationManager;
import com.jaldedex.shared.KontuKudeatzaile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSeekBar;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /**
     * Fragment commits run later on the main thread, so pending transactions are run now; without
     * this, content_frame could still hold the previous fragment.
     */
    private Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void mainScreenShowsMyTracksReachesNewTrackAndOptionsAndSignsOut() {
        signIn(EMAIL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof MyTracksFragment);

        main.findViewById(R.id.fab).performClick();
        assertTrue(shown(main) instanceof LiveFragment);

        assertTrue(shadowOf(main).clickMenuItem(R.id.options_item));
        assertTrue(shown(main) instanceof OptionsFragment);

        assertTrue(shadowOf(main).clickMenuItem(R.id.sign_out_item));
        assertFalse(KontuKudeatzaile.isSignedIn(main));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void savedLanguageIsAppliedToTheScreens() {
        signIn(EMAIL);
        // The code is saved before the activity is built, so the activity must pick it up while it
        // starts.
        Konfigurazioa.setLanguageCode(app, "eu");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("eu", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void optionsSaveUnitsShareAtStartAndTheInterval() {
        signIn(EMAIL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.options_item);
        // Called only to flush the pending transaction, so the options views exist before they are
        // clicked.
        shown(main);

        main.findViewById(R.id.buttonImperial).performClick();
        assertFalse(ConfigurationManager.isMetric(main));
        // A click flips the box, and the stored flag must follow it to false.
        main.findViewById(R.id.checkBoxShowShare).performClick();
        assertFalse(ConfigurationManager.getShareAtStart(main));

        SeekBar seekBar = (SeekBar) main.findViewById(R.id.seekBar);
        // The stored 15 s shows as the second step; dragging to the fourth step saves 25 s.
        assertEquals(1, seekBar.getProgress());
        seekBar.setProgress(3);
        ShadowSeekBar shadow = shadowOf(seekBar);
        // The stop-tracking call, which lifting a finger would make, is invoked by hand so that
        // the new step is stored.
        shadow.getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Going from 15 s at step 1 to 25 s at step 3 makes each step worth 5 s here; the label
        // shows the same value in seconds.
        assertEquals(25000, ConfigurationManager.getGPSUpdateInterval(main));
        assertEquals("25 s", ((TextView) main.findViewById(R.id.intervalTimeTextView)).getText().toString());
    }
}
