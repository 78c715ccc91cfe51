/*
 * Drives the sign-in screen under Robolectric. It steps the main looper's clock to watch the map
 * behind the button move along a path. It also feeds a fake account-chooser result back to the
 * screen, then checks that the account is stored and that the link the screen was opened with is
 * passed on to the main screen.
 */
package com.jaldedex.livetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.jaldedex.livetrack.ui.activity.LoginActivity;
import com.jaldedex.livetrack.ui.activity.MainActivity;
import com.jaldedex.shared.KontuKudeatzaile;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Moves the main looper's fake clock ahead by the given milliseconds and runs each task that
     * falls due in that span, so the map animation advances without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void mapReplaysAFakePathBehindTheSignInButton() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        GoogleMap map = mapOf(login.findViewById(R.id.map));
        // The paths load in the background; the first point shows once the background has faded.
        waitUntil(() -> {
            idleFor(100);
            return map.getCameraPosition().target.latitude != 0;
        });
        LatLng start = map.getCameraPosition().target;
        // The six paths are in the Basque Country, Santa Monica and New York.
        assertTrue(start.latitude > 34 && start.latitude < 44);
        // After 1.6 s the camera must have moved, but by less than 0.01 degrees of latitude, so
        // the step between points stays small.
        idleFor(1600);
        LatLng next = map.getCameraPosition().target;
        // Comparing both coordinates as one string fails only if neither the latitude nor the
        // longitude changed.
        assertNotEquals(start.latitude + "," + start.longitude, next.latitude + "," + next.longitude);
        assertTrue(Math.abs(next.latitude - start.latitude) < 0.01);
    }

    @Test
    public void signingInStoresTheAccountAndOpensTheMainScreenWithTheLink() {
        Uri link = Uri.parse("https://livetrack.example/track/jon@gmail.com/42");
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, link))
                .setup().get();
        login.findViewById(R.id.sign_in_button).performClick();
        // The click starts the account chooser for a result, and its intent is kept so the answer
        // can be delivered to that same request.
        Intent chooser = shadowOf(login).getNextStartedActivityForResult().intent;

        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ane@gmail.com"));

        assertTrue(KontuKudeatzaile.isSignedIn(login));
        assertEquals("ane@gmail.com", KontuKudeatzaile.getEmail(login));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getData());
    }
}
