// Stand-in for the bundled ad-SDK wrapper's ad callback (package ads): AdConfig reports placements to it.
package com.pelrorex.speakerbooster.volumebooster.ads;

public interface AdsListener {
    void onAdLoaded(String placementId);

    void onAdFailed(String placementId);

    void onAdClosed(String placementId);
}
