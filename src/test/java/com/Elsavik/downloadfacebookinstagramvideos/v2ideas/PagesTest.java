/*
 * Robolectric tests of the WhatsApp status and saved-media pages, run through HomeActivity on
 * files placed in external storage. install registers packages with the shadow package manager, so
 * HomeActivity's installed checks see them at launch. click presses a button in one list row and
 * navigate switches pages, each followed by idle so the resulting transactions and list loads run.
 * The tests check row counts and types, the intents that rows start with their "path" and "status"
 * extras, saving from a status, and deleting from a saved page. They also check that lists reload
 * when a tab shows, when a page returns, or when the app resumes.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas;

import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.idle;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.launch;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.place;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.ImageViewActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.VideoViewActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.WhatsappVideoFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The status and saved-media pages, used through HomeActivity on files in external storage. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Absolute path of the external storage; expected paths are built from it.
     */
    private final String storage = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Must run before launch, since HomeActivity reads the installed packages only in onCreate.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void click(RecyclerView list, int position, int button) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen can be clicked.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        idle();
    }

    private static void navigate(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    @Test
    public void whatsappImageStatusesListNewestFirstWithAdRows() throws Exception {
        install("com.whatsapp");
        install("com.whatsapp.w4b");
        place("WhatsApp/Media/.Statuses/old.jpg", 1000);
        place("WhatsApp/Media/.Statuses/new.png", 3000);
        place("WhatsApp/Media/.Statuses/mid.jpg", 2000);
        place("WhatsApp/Media/.Statuses/clip.mp4", 4000);
        place("WhatsApp Business/Media/.Statuses/biz.jpg", 5000);
        HomeActivity home = launch();
        RecyclerView list = home.findViewById(R.id.recyclerViewImage);
        // Four images (three from WhatsApp and one from WhatsApp Business) plus one row of view
        // type 0 at position 3. clip.mp4 is not listed here.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(3));

        // Row 0 is new.png; its img_view button opens a dialog.
        click(list, 0, R.id.img_view);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(list, 0, R.id.statusItem_imageView);
        Intent view = started(home, ImageViewActivity.class);
        assertEquals(storage + "/WhatsApp/Media/.Statuses/new.png", view.getStringExtra("path"));
        // Status pages pass "online" as the viewer's status extra; saved pages pass "ofline".
        assertEquals("online", view.getStringExtra("status"));
        click(list, 0, R.id.img_download);
        // Saving copies the status into the images folder under its own name.
        assertTrue(new File(storage + "/AllInOneSD/AllInOneSD-IMAGEs/new.png").isFile());
    }

    @Test
    public void noInstalledAppShowsTheInfoText() {
        // No WhatsApp package is installed, so the page shows its info text.
        HomeActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtinfo).getVisibility());
    }

    @Test
    public void whatsappVideoStatusesLoadWhenTheTabIsShown() throws Exception {
        install("com.whatsapp");
        place("WhatsApp/Media/.Statuses/a.mp4", 1000);
        place("WhatsApp/Media/.Statuses/b.wav", 2000);
        HomeActivity home = launch();
        RecyclerView list = home.findViewById(R.id.recyclerViewVideo);
        // The Video tab has not been shown, so its list has no adapter yet.
        assertEquals(null, list.getAdapter());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        // Both files count, the .wav too; the saved copy shows that row 0 is b.wav.
        assertEquals(2, list.getAdapter().getItemCount());
        click(list, 0, R.id.img_download);
        assertTrue(new File(storage + "/AllInOneSD/AllInOneSD-Videos/b.wav").isFile());
    }

    /** The pager may tell the Video tab that it shows before its views exist: it loads once they do. */
    @Test
    public void whatsappVideoTabShownBeforeItsViewsLoadsWhenTheyExist() throws Exception {
        install("com.whatsapp");
        place("WhatsApp/Media/.Statuses/a.mp4", 1000);
        HomeActivity home = launch();
        WhatsappVideoFragment tab = new WhatsappVideoFragment();
        // The hint is set while the fragment has no views, so the load must wait until commitNow
        // attaches it.
        tab.setUserVisibleHint(true);
        idle();
        // commitNow creates the views at once, so no idle is needed for the transaction.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commitNow();
        idle();
        assertEquals(1, ((RecyclerView) tab.getView().findViewById(R.id.recyclerViewVideo)).getAdapter().getItemCount());
    }

    /** Views the newer of two saved files, deletes the older, and sees the list rebuilt without it. */
    private void savedPageViewsAndDeletes(int page, String folder, String extension, int listId, int viewButton, Class<?> viewer) throws Exception {
        place(folder + "older" + extension, 1000);
        place(folder + "newer" + extension, 2000);
        HomeActivity home = launch();
        navigate(home, page);
        RecyclerView list = home.findViewById(listId);
        // Row 0 is the newer file.
        click(list, 0, viewButton);
        Intent view = started(home, viewer);
        assertEquals(storage + "/" + folder + "newer" + extension, view.getStringExtra("path"));
        assertEquals("ofline", view.getStringExtra("status"));
        // On a saved page the row's img_download button deletes the file; row 1 is the older one.
        click(list, 1, R.id.img_download);
        assertFalse(new File(storage + "/" + folder + "older" + extension).exists());
        // The list is looked up again, since its adapter is rebuilt after the delete.
        assertEquals(1, ((RecyclerView) home.findViewById(listId)).getAdapter().getItemCount());
    }

    @Test
    public void savedImagesViewAndDelete() throws Exception {
        savedPageViewsAndDeletes(R.id.navigation_images, "AllInOneSD/AllInOneSD-IMAGEs/", ".jpg", R.id.recyclerViewImage,
                R.id.statusItem_imageView, ImageViewActivity.class);
    }

    @Test
    public void savedVideosViewAndDelete() throws Exception {
        savedPageViewsAndDeletes(R.id.navigation_videos, "AllInOneSD/AllInOneSD-Videos/", ".mp4", R.id.recyclerViewVideo,
                R.id.playvideo, VideoViewActivity.class);
    }

    @Test
    public void whatsappPageShowsItsListsAgainAfterAnotherPage() throws Exception {
        install("com.whatsapp");
        place("WhatsApp/Media/.Statuses/a.jpg", 1000);
        HomeActivity home = launch();
        navigate(home, R.id.navigation_instagram);
        // Coming back builds a new WhatsApp page, whose lists must be loaded and shown again.
        navigate(home, R.id.navigation_whatsapp);
        RecyclerView list = home.findViewById(R.id.recyclerViewImage);
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Opens a saved page before its folder exists (the info text shows, no spinner is left), then
     * saves a file and comes back to the app: the list shows it in place of the info text.
     */
    private void savedPageShowsFilesSavedWhileAway(int page, String file, int listId) throws Exception {
        // Built through a controller rather than launch, so the test can pause and resume the
        // activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        navigate(home, page);
        // The folder does not exist yet, so the page shows its info text.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtinfo).getVisibility());
        View spinner = home.findViewById(R.id.simpleProgressBar); // the images page has none
        assertTrue(spinner == null || spinner.getVisibility() == View.GONE);
        place(file, 1000);
        // Pausing and resuming lets the page rescan its folder, which now holds the placed file.
        controller.pause().resume();
        idle();
        // The info text hides once a file is found.
        assertEquals(View.GONE, home.findViewById(R.id.txtinfo).getVisibility());
        RecyclerView list = home.findViewById(listId);
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void savedImagesShowImagesSavedWhileAway() throws Exception {
        savedPageShowsFilesSavedWhileAway(R.id.navigation_images, "AllInOneSD/AllInOneSD-IMAGEs/a.jpg", R.id.recyclerViewImage);
    }

    @Test
    public void savedVideosShowVideosSavedWhileAway() throws Exception {
        savedPageShowsFilesSavedWhileAway(R.id.navigation_videos, "AllInOneSD/AllInOneSD-Videos/a.mp4", R.id.recyclerViewVideo);
    }
}
