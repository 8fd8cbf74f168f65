/*
 * Handles a failed Facebook banner load by trying the AdMob banner or hiding the container; load,
 * click and impression events are ignored.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Facebook banner failed: falls back to the AdMob banner when Facebook went first (bannerMode 1), else hides.
 */
class FbBannerListener implements AdListener {
    final Activity activity;
    final ViewGroup container;
    final AdView adView;
    /**
     * Only the first error acts, so a repeated error cannot load a second fallback.
     */
    private boolean failed = false;

    FbBannerListener(Activity activity, ViewGroup container, AdView adView) {
        this.activity = activity;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (!failed) {
            failed = true;
            adView.destroy();
            if (AdManager.bannerMode == 1) {
                AdManager.loadAdMobBanner(activity, container);
            } else {
                // Any mode other than 1 hides the container, so failures cannot bounce between the
                // two networks.
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loading does not change container visibility.
     */
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
