/*
 * Renders the home screen to a PNG: TestSupport.launch starts HomeActivity and idles the main
 * looper, so the decor view is laid out before it is drawn into an ARGB bitmap.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): launches HomeActivity as a device would and writes its first screen to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HomeActivity home = TestSupport.launch();
        View screen = home.getWindow().getDecorView();
        // Width and height come from the laid-out decor view, and createBitmap throws if either is
        // zero. NATIVE graphics mode makes the draw fill real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
