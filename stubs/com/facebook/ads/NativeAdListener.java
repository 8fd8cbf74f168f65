// Stand-in for the Facebook Audience Network SDK interface com.facebook.ads.NativeAdListener (5.x API shape).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
