/*
 * Robolectric tests of HomeActivity. The first test checks that the intro starts on the first
 * launch and not again once it has been completed. The second checks that each bottom-navigation
 * item puts its page in the container and its title in the toolbar.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas;

import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.idle;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.launch;
import static com.Elsavik.downloadfacebookinstagramvideos.v2ideas.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.AppIntroActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.ImageDownloadFragment;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.InstagramFragment;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.VideoDownloadFragment;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.WhatsappFragment;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void introOpensOnFirstStartOnlyUntilDone() {
        HomeActivity home = launch();
        // started returns the intent HomeActivity used to start the intro, so the intro is built
        // from it as it would be on a device.
        Intent started = started(home, AppIntroActivity.class);

        ActivityController<AppIntroActivity> intro = Robolectric.buildActivity(AppIntroActivity.class, started).setup();
        idle();
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its text on the intro's window. Three clicks on it are expected
        // to walk through the intro and finish it.
        intro.get().getWindow().getDecorView().findViewsWithText(buttons, "NEXT", View.FIND_VIEWS_WITH_TEXT);
        View next = buttons.get(0);
        for (int i = 0; i < 3; i++) {
            next.performClick();
            idle();
        }
        assertTrue(intro.get().isFinishing());
        // Finishing the intro stores false under "AppIntro", the preference HomeActivity checks.
        assertFalse(home.getSharedPreferences(Const.MyPREFERENCES, Context.MODE_PRIVATE).getBoolean("AppIntro", true));

        // A second launch in the same test sees the stored preference, so no intro is started.
        HomeActivity again = launch();
        assertNull(started(again, AppIntroActivity.class));
    }


    @Test
    public void navigationShowsEachPageWithItsTitle() {
        HomeActivity home = launch();
        // The first page is shown without any navigation event, yet its title is expected in the
        // toolbar too.
        assertPage(home, WhatsappFragment.class, "Whatsapp Status Saver");
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_instagram);
        // Each selection commits a transaction that runs only when the main looper is idled.
        idle();
        assertPage(home, InstagramFragment.class, "Instagram Media Downloader");
        navigation.setSelectedItemId(R.id.navigation_images);
        idle();
        assertPage(home, ImageDownloadFragment.class, "Saved Images");
        navigation.setSelectedItemId(R.id.navigation_videos);
        idle();
        assertPage(home, VideoDownloadFragment.class, "Saved Videos");
    }

    /**
     * The page is looked up by container id, so only the page currently in the container counts.
     */
    private static void assertPage(HomeActivity home, Class<? extends Fragment> page, String title) {
        assertEquals(page, home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(title, home.toolbar.getTitle().toString());
    }
}
