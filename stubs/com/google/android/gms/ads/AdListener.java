// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener (play-services-ads 15.x-19.x shape).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
