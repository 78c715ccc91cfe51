/*
 * Builds StartActivity from a launcher intent against a MyApiServer on a free port, then builds
 * whatever screen StartActivity started, with that same intent. The main looper is then advanced
 * so delayed work can finish, and the screen's decor view is drawn into a bitmap on a 360x640 dp
 * xhdpi device.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jaldedex.livetrack.ui.activity.StartActivity;
import com.jaldedex.shared.KontuKudeatzaile;

import backendstub.MyApiServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone's launcher would, with the backend stand-in running beside it: the
 * launcher activity, then the screen it opens. Prints that screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; getRootUrl then reports the port that was
        // actually bound.
        MyApiServer server = new MyApiServer(0);
        server.start();
        // The root URL is set before any activity is built, so the app's client reaches this
        // server.
        System.setProperty(KontuKudeatzaile.ROOT_URL_PROPERTY, server.getRootUrl());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launcher = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The class is loaded from the intent's component name, so the screen built is whichever
        // one StartActivity chose.
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Ten steps of 500 ms advance the main looper by 5 seconds in all.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        View root = screen.getWindow().getDecorView();
        // The decor view has its size only because setup laid it out; native graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + screen.getClass().getSimpleName()
                + " (screenshot: target/start-screen.png)");
        server.stop();
    }
}
