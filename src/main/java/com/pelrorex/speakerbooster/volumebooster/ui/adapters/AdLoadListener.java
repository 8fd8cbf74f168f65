/*
 * Receives callbacks for the native banner ad that SongListAdapter requests for its first row. A
 * load error hides the holder's ad container, and a successful load hands the ad to the adapter's
 * bindAd, which fills the holder's views.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class AdLoadListener implements NativeAdListener {
    final NativeAdViewHolder holder;
    final SongListAdapter adapter;

    AdLoadListener(SongListAdapter adapter, NativeAdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("TAG", "onError: " + adError.getErrorMessage());
        holder.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores a load from any ad other than the adapter's current request, so only the latest
        // request's result is bound.
        if (adapter.nativeBannerAd == null || adapter.nativeBannerAd != ad) {
            return;
        }
        adapter.bindAd(adapter.nativeBannerAd, holder);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
