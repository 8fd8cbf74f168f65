// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.NativeBannerAd (5.x API shape).
// loadAd() answers "no fill" through the listener, posted on the main looper; there is never ad content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final NativeAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(NativeBannerAd.this, new AdError("No fill"));
            }
        });
    }

    public void unregisterView() {
    }

    /**
     * No ad ever loads here, so these getters give null or false and registerViewForInteraction
     * does nothing, whereas the SDK fills them from the loaded ad.
     */
    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }
}
