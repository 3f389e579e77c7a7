/*
 * Robolectric tests of the Instagram page, driven through its views: a link is typed, the media
 * kind chosen and the download button pressed. InstagramServer is given the posts folder in
 * external storage, which holds an image post with files for two widths and a video post.
 * FetchDataFromInstaServer works on its own thread and posts its toast to the main looper. So each
 * download waits for the toast, then checks the message and the saved file's bytes.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas;

import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.idle;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.lastToast;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.launch;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.place;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import instagramserver.InstagramServer;

/** The Instagram page as HomeActivity shows it, against the stand-in Instagram server. */
@RunWith(RobolectricTestRunner.class)
public class InstagramTest {
    private InstagramServer server;
    private HomeActivity home;
    private final File images = new File(Environment.getExternalStorageDirectory() + Const.AllInOneSD_IMAGES);
    private final File videos = new File(Environment.getExternalStorageDirectory() + Const.AllInOneSD_VIDEOS);

    @Before
    public void setUp() throws Exception {
        // ImgPost offers files for the 640 and 1080 widths; VidPost holds a video.
        place("posts/ImgPost/640.jpg", 1000);
        // PNG bytes under a .jpg name, so that the two widths' files differ.
        place("posts/ImgPost/1080.png", 1000).renameTo(new File(Environment.getExternalStorageDirectory(), "posts/ImgPost/1080.jpg"));
        place("posts/VidPost/video.mp4", 1000);
        // The links built in download use server.port(), so they always point at this server.
        server = new InstagramServer(new File(Environment.getExternalStorageDirectory(), "posts"), 0);
        home = launch();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_instagram);
        // The Instagram page must be committed before its views can be found.
        idle();
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so each one is stopped here.
        server.stop();
    }

    private void download(String code, int media) {
        ((EditText) home.findViewById(R.id.edtputlink)).setText(code == null ? "" : "http://localhost:" + server.port() + "/p/" + code + "/?utm_source=share");
        // media is the radio button for images or videos, chosen before the download button is
        // pressed.
        home.findViewById(media).performClick();
        home.findViewById(R.id.btndownload).performClick();
        idle();
    }

    private String awaitToast() throws InterruptedException {
        // Polls for up to 500 × 20 ms, about 10 s, idling the main looper each time so the posted
        // toast runs. It returns null if no toast came.
        for (int i = 0; i < 500 && lastToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return lastToast();
    }

    /** Downloads ImgPost's image at the resolution of the given button; checks it is the post's file named. */
    private void saveImage(int resolution, String expectedFile) throws Exception {
        download("ImgPost", R.id.radioImages);
        // Choosing images opens a dialog for the resolution.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(resolution).performClick();
        dialog.findViewById(R.id.btnstartdownload).performClick();
        assertEquals("Saved to " + images + "/ImgPost.jpg", awaitToast());
        // Bytes are compared, not just names, since both widths are saved as ImgPost.jpg.
        assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "posts/ImgPost/" + expectedFile).toPath()),
                Files.readAllBytes(new File(images, "ImgPost.jpg").toPath()));
    }

    @Test
    public void imageIsSavedAtTheChosenResolution() throws Exception {
        saveImage(R.id.resolution640, "640.jpg");
    }

    @Test
    public void resolutionThePostLacksSavesItsDisplayImage() throws Exception {
        // ImgPost has no 750 width, so download keeps the display image, which the test expects to
        // be the 1080 file.
        saveImage(R.id.resolution750, "1080.jpg");
    }

    @Test
    public void videoIsSavedIntoTheVideosFolder() throws Exception {
        download("VidPost", R.id.radioVideos);
        assertEquals("Saved to " + videos + "/VidPost.mp4", awaitToast());
        assertArrayEquals(new byte[]{0, 0, 0, 24}, Files.readAllBytes(new File(videos, "VidPost.mp4").toPath()));
    }

    @Test
    public void emptyLinkIsRefused() throws Exception {
        download(null, R.id.radioVideos);
        // No toast is awaited here. The sleep gives any thread that might have been started time
        // to act before the count is checked.
        Thread.sleep(200);
        idle();
        assertEquals("Please Paste Video Link Here", ShadowToast.getTextOfLatestToast());
        // Exactly one toast, the refusal, with no download result after it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(videos.exists());
    }

    @Test
    public void unknownPostSavesNothing() throws Exception {
        download("Missing", R.id.radioVideos);
        assertEquals("Could not download this post", awaitToast());
        // With no such post, the JSON fetch fails before any folder is made, so the videos folder
        // stays absent.
        assertFalse(videos.exists());
    }
}
