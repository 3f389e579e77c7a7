/*
 * Robolectric tests of ContentHandler, driven through a launched HomeActivity with files written
 * into external storage by TestSupport.place. They check that a save copies the file to where the
 * saved-images page finds it, and that a missing source is reported and creates nothing. They
 * check that delete reports true and then false for the same path, and that sharing sends a
 * content URI with the video type. The last test checks that the banner on the Instagram page
 * follows the purchase flag.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas;

import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.idle;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.lastToast;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.launch;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.model.PrefBean;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.ContentHandler;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.SharedPrefrenceManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ContentHandlerTest {

    @Test
    public void savedFileIsListedOnTheSavedImagesPage() throws Exception {
        HomeActivity home = launch();
        File status = place("WhatsApp/Media/.Statuses/a.jpg", 1000);
        ContentHandler.addContentToGallery(home, status.getAbsolutePath(), Const.IMAGES);
        assertTrue(new File(Environment.getExternalStorageDirectory() + Const.AllInOneSD_IMAGES, "a.jpg").isFile());
        // The copy leaves the status file where it was.
        assertTrue(status.isFile());

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_images);
        // idle lets the committed page transaction and the page's list loading run.
        idle();
        RecyclerView list = home.findViewById(R.id.recyclerViewImage);
        // One row: the copy just saved.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void savingAMissingFileReportsTheFailure() {
        HomeActivity home = launch();
        ContentHandler.addContentToGallery(home, Environment.getExternalStorageDirectory() + "/gone.mp4", Const.VIDEOS);
        assertEquals("Could not save the file", lastToast());
        // The failed copy must not leave a file behind in the videos folder.
        assertFalse(new File(Environment.getExternalStorageDirectory() + Const.AllInOneSD_VIDEOS, "gone.mp4").exists());
    }

    @Test
    public void deleteReportsWhetherTheFileWasRemoved() throws Exception {
        HomeActivity home = launch();
        File saved = place("AllInOneSD/AllInOneSD-Videos/v.mp4", 1000);
        assertTrue(ContentHandler.deleteContentFromGallery(home, saved.getAbsolutePath()));
        assertFalse(saved.exists());
        assertEquals("Deleted", lastToast());
        // The file is gone after the first delete, so File.delete returns false the second time.
        assertFalse(ContentHandler.deleteContentFromGallery(home, saved.getAbsolutePath()));
        assertEquals("Could not delete the file", lastToast());
    }

    @Test
    public void shareSendsTheFilesContentUriAndType() throws Exception {
        HomeActivity home = launch();
        File video = place("AllInOneSD/AllInOneSD-Videos/v.mp4", 1000);
        ContentHandler.shareVideoFromApp(home, video.getAbsolutePath());
        // Other activities, such as the intro, may have been started first, so entries are taken
        // until the chooser appears.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(home).getNextStartedActivity();
        }
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI is a content URI, not a file path, yet its path is expected to end with the
        // file's folder and name.
        assertTrue(uri.getPath().endsWith("/AllInOneSD/AllInOneSD-Videos/v.mp4"));
    }

    @Test
    public void bannerShowsOnlyWhileUnpaid() {
        HomeActivity home = launch();
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_instagram);
        idle();
        // While unpaid, the banner is shown once the ad has loaded.
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());

        PrefBean paid = new PrefBean();
        paid.setPurchase(true);
        // Writing the purchase flag does not touch the page on screen. Leaving and returning
        // builds a new Instagram page whose ad loading sees the flag.
        new SharedPrefrenceManager(Const.FILE_NAME, home).setSharedPreferences(paid);
        navigation.setSelectedItemId(R.id.navigation_whatsapp);
        idle();
        navigation.setSelectedItemId(R.id.navigation_instagram);
        idle();
        // With the purchase flag set nothing is requested, so the banner keeps its hidden state.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
    }
}
