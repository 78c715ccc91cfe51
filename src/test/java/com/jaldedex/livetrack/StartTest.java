/*
 * Checks how StartActivity routes a launch: with no account it starts LoginActivity, and once
 * KontuKudeatzaile holds an account it forwards to MainActivity with the opened track link passed
 * along.
 */
package com.jaldedex.livetrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.jaldedex.livetrack.ui.activity.LoginActivity;
import com.jaldedex.livetrack.ui.activity.MainActivity;
import com.jaldedex.livetrack.ui.activity.StartActivity;
import com.jaldedex.shared.KontuKudeatzaile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginWhenSignedOutAndMainWithTheLinkWhenSignedIn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // getNextStartedActivity returns the intent the activity started during setup, so the
        // chosen screen is read without that screen being built.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Only the second StartActivity sees this account; the first was built before it, which is
        // why it went to login.
        KontuKudeatzaile.signIn(RuntimeEnvironment.getApplication(), "ane@gmail.com", "Ane", null);
        Uri link = Uri.parse("https://livetrack.example/track/jon@gmail.com/42");
        start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The link must arrive as the intent's data so MainActivity can open that owner's track.
        assertEquals(link, next.getData());
    }
}
