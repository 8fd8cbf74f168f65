// Stand-in for the Google Mobile Ads SDK view com.google.android.gms.ads.formats.UnifiedNativeAdView
// (play-services-ads 15.x-19.x shape): an empty FrameLayout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }
}
