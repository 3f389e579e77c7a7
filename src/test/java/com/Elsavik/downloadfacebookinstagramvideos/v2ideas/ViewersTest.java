/*
 * Opens ImageViewActivity and VideoViewActivity straight from an intent carrying a file path and a
 * status, then clicks their floating menu items as a user would. TestSupport.place writes each
 * file into external storage first. With "online", the tests expect the third item to copy a
 * WhatsApp status file into an AllInOneSD folder. With "ofline", they expect it to remove a file
 * already there.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas;

import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.idle;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.VideoView;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.ImageViewActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.VideoViewActivity;
import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The image and video viewers, opened with the extras that the pages give them. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    /**
     * Root of external storage; the AllInOneSD paths checked after a save are built on it.
     */
    private final String storage = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Sends the extras the pages send: the file's absolute path under "path" and the status under
     * "status". setup drives the viewer through create, start and resume. The 100 ms idle then
     * lets posted work run before any click.
     */
    private static <T extends Activity> T open(Class<T> viewer, File file, String status) {
        Intent intent = new Intent().putExtra("path", file.getAbsolutePath()).putExtra("status", status);
        T activity = Robolectric.buildActivity(viewer, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void imageViewerSavesSharesAndSetsTheWallpaper() throws Exception {
        // A status file opened as "online". Item 3 is expected to save a copy, under the same
        // name, into AllInOneSD-IMAGEs.
        ImageViewActivity viewer = open(ImageViewActivity.class, place("WhatsApp/Media/.Statuses/s.jpg", 1000), "online");
        viewer.findViewById(R.id.material_design_floating_action_menu_item3).performClick();
        assertTrue(new File(storage + "/AllInOneSD/AllInOneSD-IMAGEs/s.jpg").isFile());

        viewer.findViewById(R.id.material_design_floating_action_menu_item1).performClick();
        // Item 1 shares the image. The chooser intent is read back from the shadow rather than
        // shown.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());

        viewer.findViewById(R.id.material_design_floating_action_menu_item2).performClick();
        // Item 2 asks for confirmation in an AlertDialog. After the positive button and an idle,
        // the system wallpaper must match the screen's pixel size, so the 8 by 6 image from place
        // ends up resized to fill the display.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics screen = new DisplayMetrics();
        viewer.getWindowManager().getDefaultDisplay().getMetrics(screen);
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
    }

    /** With "ofline", the third button deletes the file and closes the viewer. */
    private static void deletesAndCloses(Class<? extends Activity> viewerClass, String path) throws Exception {
        File saved = place(path, 1000);
        Activity viewer = open(viewerClass, saved, "ofline");
        viewer.findViewById(R.id.material_design_floating_action_menu_item3).performClick();
        assertFalse(saved.exists());
        // isFinishing is true once finish has been called, before the activity is destroyed.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageViewerDeletesAndCloses() throws Exception {
        // A saved .png under the images folder, for which place writes a real PNG.
        deletesAndCloses(ImageViewActivity.class, "AllInOneSD/AllInOneSD-IMAGEs/s.png");
    }

    @Test
    public void videoViewerTogglesPlaybackAndSaves() throws Exception {
        // The .mp4 is only four bytes from place, not a playable video. The viewer is still
        // expected to be playing as soon as it opens.
        VideoViewActivity viewer = open(VideoViewActivity.class, place("WhatsApp/Media/.Statuses/v.mp4", 1000), "online");
        VideoView video = viewer.findViewById(R.id.currentVideoView);
        FloatingActionButton playPause = viewer.findViewById(R.id.material_design_floating_action_menu_item2);
        // Item 2 toggles playback, and its label names what the next click will do: "Play" while
        // paused, "Pause" while playing.
        assertTrue(video.isPlaying());
        playPause.performClick();
        assertFalse(video.isPlaying());
        assertEquals("Play", playPause.getLabelText());
        playPause.performClick();
        assertTrue(video.isPlaying());
        assertEquals("Pause", playPause.getLabelText());

        // Saving an "online" video goes to AllInOneSD-Videos, the video counterpart of the images
        // folder.
        viewer.findViewById(R.id.material_design_floating_action_menu_item3).performClick();
        assertTrue(new File(storage + "/AllInOneSD/AllInOneSD-Videos/v.mp4").isFile());
    }

    @Test
    public void videoViewerDeletesAndCloses() throws Exception {
        // Same check as for images, with a four-byte .mp4 in the videos folder.
        deletesAndCloses(VideoViewActivity.class, "AllInOneSD/AllInOneSD-Videos/v.mp4");
    }
}
