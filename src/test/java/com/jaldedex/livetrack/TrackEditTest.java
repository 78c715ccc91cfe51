/*
 * Drives TrackEditFragment inside MainActivity against the inherited MyApiServer and checks that
 * each edit reaches the server: the name, the private switch, adding and removing an email, and
 * the help dialog. Saving runs off the main thread, so every server check is polled through
 * waitUntil rather than asserted once. One test builds the edit page while the server is down and
 * checks that, after the retry, the page saves to the linked track. Another checks that a save
 * that fails shows data_save_error.
 */
package com.jaldedex.livetrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.ui.activity.MainActivity;
import com.jaldedex.livetrack.ui.fragments.TrackEditFragment;
import com.jaldedex.shared.KontuKudeatzaile;

import backendstub.MyApiServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TrackEditTest extends AppTestSupport {

    /**
     * Builds MainActivity with no intent and puts an edit page for trackID into content_frame;
     * commitNow makes its views exist before the caller looks them up by id.
     */
    private MainActivity openEdit(long trackID) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrackEditFragment edit = new TrackEditFragment();
        Bundle b = new Bundle();
        b.putLong(TrackEditFragment.TRACK_ID_ARGUMENT, trackID);
        edit.setArguments(b);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, edit).commitNow();
        return main;
    }

    /**
     * Gives waitUntil a check that reads EMAIL's track 1000 from the start (cursor "-1") and is
     * true only when name, privacy and emails all match; a server error comes out of call as an
     * exception.
     */
    private Callable<Boolean> onServer(final String name, final boolean isPrivate, final String emails) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                TrackModel track = KontuKudeatzaile.getZerbitzaria(app).getTrack(EMAIL, 1000L, "-1").execute();
                return name.equals(track.getTrackName()) && isPrivate == track.getPrivateTrack()
                        && emails.equals(track.getPrivateEmails());
            }
        };
    }

    @Test
    public void namePrivacyAndEmailsAreSavedOnTheServer() throws Exception {
        signIn(EMAIL);
        // The track must exist on the server before the page can edit it.
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(MyTracksTest.track(1000, "Walk", 0).toTrackModel()).execute();
        MainActivity main = openEdit(1000);

        ((EditText) main.findViewById(R.id.bideIzenaEditText)).setText("Mountain");
        // Typing alone must save the name; privacy stays false, and the emails read back as "",
        // because the server stores "-1" or no emails as "".
        waitUntil(onServer("Mountain", false, ""));

        main.findViewById(R.id.private_button).performClick();
        waitUntil(onServer("Mountain", true, ""));

        EditText email = (EditText) main.findViewById(R.id.email_add_edittext);
        // A malformed address is refused on the device: the TextInputLayout shows error_email, and
        // the next server check still expects no emails.
        email.setText("not an address");
        main.findViewById(R.id.add_email_button).performClick();
        assertEquals(main.getString(R.string.error_email),
                ((TextInputLayout) main.findViewById(R.id.tex_input_layout)).getError().toString());

        email.setText("jon@gmail.com");
        main.findViewById(R.id.add_email_button).performClick();
        waitUntil(onServer("Mountain", true, "jon@gmail.com"));

        // Removing the only address brings the list back to "".
        main.findViewById(R.id.remove_email_button).performClick();
        waitUntil(onServer("Mountain", true, ""));

        main.findViewById(R.id.imageButton).performClick();
        // Runs the main looper so the dialog posted by the click is showing before its message is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.private_public_explain),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void editPageMadeBeforeTheTrackLoadedSavesToThatTrack() throws Exception {
        signIn(EMAIL);
        // The port is kept so the server can return on the same address; stopping it makes the
        // first load fail, and the page offers a retry.
        int port = server.getPort();
        server.stop();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://livetrack.example/track/" + EMAIL + "/1000"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The snackbar's action button appears only after the failed load has been reported.
        waitUntil(() -> main.findViewById(android.support.design.R.id.snackbar_action) != null);
        ((ViewPager) main.findViewById(R.id.track_pager)).setCurrentItem(2);
        // Page 2 is made now, while no track data has loaded yet.
        shadowOf(Looper.getMainLooper()).idle();

        // A new MyApiServer keeps no tracks from the stopped one, so the track is uploaded again.
        server = new MyApiServer(port);
        server.start();
        KontuKudeatzaile.getZerbitzaria(app).uploadTrack(MyTracksTest.track(1000, "Walk", 1).toTrackModel()).execute();
        // The retry loads track 1000; the name field showing "Walk" proves the early page got it,
        // and the rename must then land on that track.
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitUntil(() -> "Walk".equals(((EditText) main.findViewById(R.id.bideIzenaEditText)).getText().toString()));
        ((EditText) main.findViewById(R.id.bideIzenaEditText)).setText("Renamed");
        waitUntil(onServer("Renamed", false, ""));
    }

    @Test
    public void aFailedSaveShowsTheError() throws Exception {
        signIn(EMAIL);
        // No track 1000 was uploaded in this test, so the name has nothing to save to, and the
        // snackbar must carry data_save_error.
        final MainActivity main = openEdit(1000);
        ((EditText) main.findViewById(R.id.bideIzenaEditText)).setText("Nowhere");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView text = (TextView) main.getWindow().getDecorView()
                        .findViewById(android.support.design.R.id.snackbar_text);
                return text != null && text.getText().toString().equals(main.getString(R.string.data_save_error));
            }
        });
    }
}
