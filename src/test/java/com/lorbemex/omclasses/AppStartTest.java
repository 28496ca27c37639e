/*
 * Checks that starting the app opens the login screen. The test asks the package manager for the
 * launcher intent, builds that activity with Robolectric and draws its window into a PNG. It then
 * prints the screen's texts and asserts on the activity class and the text order.
 */
package com.lorbemex.omclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the launcher activity that the manifest names. Writes a PNG of
 * the screen to target/screen.png and prints the screen's texts (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        // Uses the launcher intent resolved from the manifest, so the test follows whatever
        // activity the manifest names rather than a fixed class.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and have a size before drawing.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view. The window therefore needs a non-zero size, or
        // createBitmap fails.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String texts = texts(activity);
        System.out.println(texts);

        assertEquals(LoginActivity.class, activity.getClass());
        // The texts must appear in this exact order, one per line, as a single block.
        assertTrue(texts.contains("Parent mobile number\nRoll number\nRemember me\nLogin\nSkip"));
    }
}
