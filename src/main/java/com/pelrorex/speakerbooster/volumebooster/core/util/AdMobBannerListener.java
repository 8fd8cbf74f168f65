/*
 * Handles a failed AdMob banner load by trying the other network's banner or hiding the container.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banner failed: falls back to the Facebook banner when AdMob went first (bannerMode 2), else hides.
 */
class AdMobBannerListener extends AdListener {
    final ViewGroup container;
    final AdView adView;
    final Activity activity;
    /**
     * Guards so only the first failure acts.
     */
    private boolean failed = false;

    AdMobBannerListener(ViewGroup container, AdView adView, Activity activity) {
        this.container = container;
        this.adView = adView;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (!failed) {
            failed = true;
            // Destroyed before any replacement loads into the same container.
            adView.destroy();
            if (AdManager.bannerMode == 2) {
                AdManager.loadFbBanner(activity, container);
            } else {
                // Any other mode hides the container, so two failures end the chain instead of
                // looping.
                container.setVisibility(View.GONE);
            }
        }
    }
}
