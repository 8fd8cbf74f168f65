// Stand-in for the Google Mobile Ads SDK banner view com.google.android.gms.ads.AdView (play-services-ads 15.x-19.x
// shape). An empty view: loadAd() answers "no fill" (error code 3) through the listener, posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Both setters ignore their argument, whereas the SDK stores size and unit id and its loadAd
     * throws IllegalStateException without them.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdFailedToLoad(3);
            }
        });
    }

    public void destroy() {
    }
}
