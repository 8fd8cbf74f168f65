// Stand-in for the bundled ad-SDK wrapper's AdConfig class (package ads). No ad is ever loaded or shown:
// loadAds() answers "no fill" (onAdFailed) and showAds() answers onAdClosed, both posted on the main looper
// to the listener set by then, if any.
package com.pelrorex.speakerbooster.volumebooster.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdConfig {
    private static AdsListener listener;

    public static void setAdListener(AdsListener adsListener) {
        listener = adsListener;
    }

    public static void loadAds(final String placementId, Activity activity) {
        final AdsListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdFailed(placementId);
                }
            }
        });
    }

    public static void showAds(final String placementId, Activity activity) {
        final AdsListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdClosed(placementId);
                }
            }
        });
    }

    public static void setDefaultAds(Activity activity, String adId, String placementId, String bel, int fill,
                                     int progress, int i1, int i2, int i3, int i4) {
    }
}
