// Stand-in for the Facebook Audience Network SDK banner view com.facebook.ads.AdView (5.x API shape).
// An empty view: loadAd() answers "no fill" through the listener, posted on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports a "No fill" error on the main looper, whereas the Audience Network SDK
     * requests a real ad.
     */
    public void loadAd() {
        final AdListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(AdView.this, new AdError("No fill"));
            }
        });
    }

    public void destroy() {
    }
}
