// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.NativeAdOptions
// (play-services-ads 15.x-19.x shape).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
