// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.UnifiedNativeAd
// (play-services-ads 15.x-19.x shape). No ad is ever loaded, so nothing creates one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
