/*
 * Handles a loaded native ad by building a fresh UnifiedNativeAdView on the stored activity,
 * making it the container's only child and showing the container; work that needs the view's
 * laid-out size is left to NativeLayoutListener.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * AdMob native ad loaded: puts its view into the container and lets NativeLayoutListener check it once laid out.
 */
class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Activity activity;
    final ViewGroup container;

    NativeAdListener(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        // Clearing first means a second load replaces the earlier ad view instead of stacking
        // beside it.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new NativeLayoutListener(this, adView));
    }
}
