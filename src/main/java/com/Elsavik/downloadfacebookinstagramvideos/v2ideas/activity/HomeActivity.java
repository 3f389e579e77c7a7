/*
 * Hosts the app's four pages in one container and switches them from the bottom navigation. It
 * starts the intro activity while the "AppIntro" preference is unset or true. Before any page is
 * committed, onCreate records in Const whether the two WhatsApp packages are installed and asks
 * for storage access. Each selection builds a fresh page, so leaving a page and coming back gives
 * it new state. Pages can also set the toolbar title through onFragmentInteraction.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.ImageDownloadFragment;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.InstagramFragment;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.VideoDownloadFragment;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment.WhatsappFragment;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The start: shows the intro on the first start, and puts the page picked in the bottom
 * navigation into the container; the pages send their titles to the toolbar.
 */
public class HomeActivity extends AppCompatActivity implements InstagramFragment.OnFragmentInteractionListener {
    /**
     * Public so that pages and tests can read or set the title; it is assigned in onCreate before
     * the listener that uses it is registered.
     */
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        // A missing key counts as true, so the intro opens on a first start and keeps opening
        // until the intro stores false.
        if (getSharedPreferences(Const.MyPREFERENCES, Context.MODE_PRIVATE).getBoolean("AppIntro", true)) {
            startActivity(new Intent(this, AppIntroActivity.class));
        }
        Const.WHATSAPP_INSTALL = isInstalled("com.whatsapp");
        Const.WHATSAPP_BUSINESS_INSTALL = isInstalled("com.whatsapp.w4b");
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Returning true lets the navigation mark the item as selected. Any item other than the
        // first three ids shows the saved-videos page.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                toolbar.setTitle(item.getTitle());
                if (item.getItemId() == R.id.navigation_whatsapp) {
                    show(new WhatsappFragment());
                } else if (item.getItemId() == R.id.navigation_instagram) {
                    show(new InstagramFragment());
                } else if (item.getItemId() == R.id.navigation_images) {
                    show(new ImageDownloadFragment());
                } else {
                    show(new VideoDownloadFragment());
                }
                return true;
            }
        });
        // On re-creation the fragment manager restores the page already in the container, so a new
        // WhatsApp page is added only on a fresh start.
        if (savedInstanceState == null) {
            show(new WhatsappFragment());
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * replace drops whatever page the container holds. commit runs later on the main thread, so
     * the page is not there yet when this returns.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onFragmentInteraction(String title) {
        toolbar.setTitle(title);
    }
}
