package com.Elsavik.downloadfacebookinstagramvideos.v2ideas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

/** Places files in the device's external storage and drives the app as a user would. */
final class TestSupport {

    /**
     * A real .jpg or .png image, else a few bytes, at path under external storage. Each test has
     * external storage of its own, so FileProvider's roots, kept from an earlier test, are dropped.
     */
    static File place(String path, long lastModified) throws IOException {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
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

    /** Runs the main thread's work of the next 100 ms: layout passes and delayed loads. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The intent that home started for activity, or null; the other starts (such as the storage
     * permission request) are passed over.
     */
    static Intent started(HomeActivity home, Class<?> activity) {
        for (Intent intent; (intent = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The message of the latest CustomToast, or null when none was shown. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastmsg)).getText().toString();
    }
}
