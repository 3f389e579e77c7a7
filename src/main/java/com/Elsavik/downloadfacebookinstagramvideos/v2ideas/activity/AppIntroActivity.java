/*
 * Shows a three-slide introduction to the WhatsApp, Instagram and Facebook download features, each
 * slide with its own icon and background color, then records that it finished. onCreate builds the
 * slides and hides the skip button. onDonePressed writes false under the "AppIntro" key in the
 * private preferences file named by Const.MyPREFERENCES, then closes the activity.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class AppIntroActivity extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order they are added, so this one comes first.
        addSlide(AppIntroFragment.newInstance("WhatsApp Story Downloader", "Tap to open Whatsapp downloader & then click on download", R.drawable.ic_whatsapp, Color.parseColor("#F654A6")));
        addSlide(AppIntroFragment.newInstance("Instagram Downloader", "To download, just copy the image or video link; the selected image or video will be downloaded automatically and will be saved in Downloaded Media section. \n \n Note: You can download images & videos from public profile only.", R.drawable.ic_instagram, Color.parseColor("#3584F0")));
        addSlide(AppIntroFragment.newInstance("Facebook Video Downloader", "To download any Facebook image or video, login to your facebook account through app and click on the image or video you want to download", R.drawable.ic_facebook, Color.parseColor("#B531CE")));
        // With skip hidden, Done is the button that ends the intro and stores the flag.
        showSkipButton(false);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        SharedPreferences settings = getSharedPreferences(Const.MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("AppIntro", false);
        // commit writes synchronously, so the flag is saved before finish runs.
        editor.commit();
        finish();
    }

    /**
     * Left empty because the skip button is hidden in onCreate.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
}
