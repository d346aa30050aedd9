/*
 * Launches WatchActivity through Robolectric setup and idles the main looper so that posted
 * start-up work runs. It then measures and lays out the decor view at exactly 454 by 454 pixels
 * and draws it into an ARGB_8888 bitmap, saved as a PNG at quality 100. Native graphics mode is
 * what makes the draw produce real pixels.
 */
package com.eltevia.ailink.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eltevia.ailink.wear.WatchActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the watch app as the launcher would (the host's part only) and writes a screenshot of
 * its first screen to target/watch-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchAppStart {
    @Test
    public void start() throws Exception {
        WatchActivity activity = Robolectric.buildActivity(WatchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        int size = 454;
        screen.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist in the
        // working directory or the write throws.
        try (FileOutputStream out = new FileOutputStream("target/watch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("watch app started; screenshot: target/watch-screen.png");
    }
}
