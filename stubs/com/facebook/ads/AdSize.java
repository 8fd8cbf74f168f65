// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdSize (5.x API shape).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
