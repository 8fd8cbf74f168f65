// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest (play-services-ads 15.x-19.x shape).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
