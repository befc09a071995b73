/*
 * Launches one activity under Robolectric with native graphics, lets its main-looper work finish,
 * then paints its window and any dialog that is showing into one bitmap and writes it as a PNG.
 * The activity comes either from the package's launch intent or from a property name joined to the
 * package name. Drawing has to come after the idle loop so that late results appear in the
 * picture.
 */
package com.lanmenix.motivation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric launches the app's launcher activity as Android would, or the activity
 * named by -Dactivity, and saves what the screen shows as a PNG (-Dpng, target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // With no property the launcher intent is used; a property of "ui.Main" names the class
        // package + ".ui.Main".
        Intent intent = name == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, context.getPackageName() + "." + name);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity up to resumed and visible, so the decor view has been laid out
        // and has a size.
        View decor = Robolectric.buildActivity(activity, intent).setup().get().getWindow().getDecorView();
        // Ten rounds of 50 ms give queued work about half a second.
        for (int i = 0; i < 10; i++) {
            // Lets work that the screen started in the background post its result.
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // A decor view with zero width or height makes createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        // Only the most recent dialog is drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            int[] location = new int[2];
            window.getLocationOnScreen(location);
            // Shifting the canvas to the dialog's own screen position makes it land over the
            // activity where it appears.
            canvas.translate(location[0], location[1]);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
