// Stand-in for the Facebook Audience Network SDK interface com.facebook.ads.Ad (5.x API shape).
package com.facebook.ads;

/**
 * Declares nothing; the SDK's Ad declares loadAd and destroy.
 */
public interface Ad {
}
