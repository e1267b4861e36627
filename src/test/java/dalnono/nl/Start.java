/*
 * Acts as a runnable entry point under the JUnit runner: it resolves the launcher activity from
 * the package manager rather than naming a class, builds it, polls for the screen it starts,
 * builds that screen and renders its view tree to a PNG. Native graphics mode lets draw produce
 * real pixels in the bitmap.
 */
package dalnono.nl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric, its host here: the park data service stand-in first, then the
 * activity that the manifest names as launcher. When the splash has closed, it prints the screen
 * shown and writes a picture of it to target/screen.png. Not a test: the README's start command
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Keeps the park data service running while the app starts, so the first-start download can
     * reach it.
     */
    @Rule
    public ParkData data = new ParkData();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves the activity that matches MAIN and LAUNCHER within this app's package.
        ResolveInfo found = app.getPackageManager().resolveActivity(launcher, 0);
        // Gives the intent the resolved class, so the built activity receives a concrete launch
        // intent.
        launcher.setClassName(app, found.activityInfo.name);
        Activity splash = Robolectric.buildActivity(
                Class.forName(found.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + splash.getClass().getName());

        Intent next = null;
        // Polls every 100 ms for up to 10 s, idling the main looper each time so a start posted
        // from the splash's thread gets run; if nothing starts in time, next stays null and the
        // lookup below throws.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs the work the new screen posted during setup before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Shown " + shown.getClass().getName() + (splash.isFinishing() ? ", splash closed" : ""));

        View screen = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
