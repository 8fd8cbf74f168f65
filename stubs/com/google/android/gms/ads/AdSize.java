// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdSize (play-services-ads 15.x-19.x shape).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize FULL_BANNER = new AdSize();

    private AdSize() {
    }
}
