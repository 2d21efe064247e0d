/*
 * Renders two screenshots from a real app start, using native graphics on a 360 × 640 dp xhdpi
 * screen. The main screen is saved with the drawer open, after one second of looper time for its
 * animation. Advancing by AD_DELAY then runs the timed ad, and the house-ad dialog's window is
 * saved next.
 */
package com.aldelin.mavibook;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Starts the app in Robolectric and writes target/main-screen.png and target/house-ad.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    @Test
    public void run() throws IOException {
        startApp();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // One second of looper time lets the drawer finish opening before the capture.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(activity.getWindow().getDecorView(), "target/main-screen.png");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MainActivity.AD_DELAY));
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/house-ad.png");
    }

    static void save(View view, String path) throws IOException {
        // Sized from the laid-out view: at xhdpi, 360 dp is 720 px wide and 640 dp is 1280 px
        // high.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
