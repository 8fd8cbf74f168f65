/*
 * Builds a native banner row in the container once the Facebook native ad loads, using the
 * item_video_native layout, and on error tries the AdMob native banner or hides the row. Only the
 * first error acts.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.Arrays;

/**
 * Facebook native banner: shown in the container when loaded (in the song list's ad row layout); on failure
 * falls back to the AdMob native banner when Facebook went first (bannerMode 1), else hides.
 */
class FbNativeBannerListener implements NativeAdListener {
    final Activity activity;
    final ViewGroup container;
    final NativeBannerAd nativeBannerAd;
    private boolean failed = false;

    FbNativeBannerListener(Activity activity, ViewGroup container, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.container = container;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (!failed) {
            failed = true;
            if (AdManager.bannerMode == 1) {
                // The AdMob native banner loads into the same container.
                AdManager.loadAdMobNativeBanner(activity, container);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Inflated without attaching so the container can be emptied first and then given only
        // this view.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_native, container, false);
        TextView title = (TextView) view.findViewById(R.id.native_ad_title);
        Button action = (Button) view.findViewById(R.id.native_ad_call_to_action);
        // Only advertiser name and call-to-action text are filled in.
        title.setText(nativeBannerAd.getAdvertiserName());
        action.setText(nativeBannerAd.getAdCallToAction());
        container.removeAllViews();
        container.addView(view);
        // Made visible even if an earlier failure hid it.
        container.setVisibility(View.VISIBLE);
        // Title and button become the clickable views; the icon view receives the ad icon.
        nativeBannerAd.registerViewForInteraction(view, (AdIconView) view.findViewById(R.id.native_icon_view),
                Arrays.asList((View) title, action));
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
