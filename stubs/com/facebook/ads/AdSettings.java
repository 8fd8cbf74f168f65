// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdSettings (5.x API shape).
package com.facebook.ads;

public class AdSettings {
    /**
     * Empty here; the SDK registers the device for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
