package com.Elsavik.downloadfacebookinstagramvideos.v2ideas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Places files in the device's external storage and drives the app as a user would. */
final class TestSupport {

    /** A real .jpg or .png image, else a few bytes, at path under external storage. */
    static File place(String path, long lastModified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), path.substring(path.length() - 3), file);
        } else {
            Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        }
        file.setLastModified(lastModified);
        return file;
    }

    static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest CustomToast, or null when none was shown. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastmsg)).getText().toString();
    }
}
