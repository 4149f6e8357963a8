/*
 * Starts the app from the activity its manifest marks as launcher, lets it load for three seconds,
 * draws the whole window into a bitmap saved as a PNG, and prints every visible text.
 */
package com.ixlenor.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: runs the app as Android would, from the manifest's launcher activity, against
 * the backend stand-in; saves the screen as target/start.png and prints the texts shown on it.
 * Run with: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppTestSupport.PHONE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startBackend();
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the intent for the MAIN/LAUNCHER activity; that
        // activity's class is then loaded by name so it can be built.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The condition is never true, so settle waits the full 3000 ms, giving loads time to
        // finish before the screen is drawn.
        AppTestSupport.settle(() -> false, 3000);

        View screen = activity.getWindow().getDecorView().getRootView();
        // Sized to the laid-out root view, which setup has measured; ARGB_8888 keeps full colour.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates target if needed, so that the file can be opened; quality 100 is ignored for
        // lossless PNG.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; screen saved as " + png.getAbsolutePath());
        for (String text : AppTestSupport.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
