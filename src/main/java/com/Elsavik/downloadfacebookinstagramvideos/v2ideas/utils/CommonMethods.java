package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CommonMethods {

    /**
     * Requests a banner for adView, which the caller has hidden, and shows it once it has loaded.
     * Once the purchase flag is set nothing is requested and the banner stays hidden.
     */
    public static void loadAd(Context context, final AdView adView) {
        if (new SharedPrefrenceManager(Const.FILE_NAME, context).getSharedPreferences().getPurchase()) {
            return;
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
