/*
 * Starts whatever activity the launch intent names, then lets the main looper run. It prints every
 * visible text in that activity's window and draws the window into a PNG file. Native graphics
 * mode makes the drawing produce real pixels.
 */
package com.lanneno.tafuta_maneno;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does, under Robolectric: `mvn test -Dtest=LaunchApp`. Prints the
 * texts of the home screen and saves it as target/home-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up from the intent's component name, so this follows whichever
        // activity the manifest marks as the launcher.
        Activity home = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Runs posted tasks before the screen is read and drawn.
        shadowOf(getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the size of the laid-out decor view; ARGB_8888 keeps full colour and
        // alpha.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory; PNG is lossless, so the quality value of
        // 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }

    /**
     * Walks the view tree depth first; isShown also checks the parents, so texts inside hidden
     * groups are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
