/*
 * Bridges ad events to AdManager's per-placement state and, for placements a screen requested, to
 * the screen's changeScreen.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import com.pelrorex.speakerbooster.volumebooster.ads.AdsListener;

/**
 * AdConfig's placement events -> AdManager's placement marks. A placement that showInterstitial asked for
 * (requested) and that failed or was closed ends in changeScreen.
 */
class AdListenerAdapter implements AdsListener {
    final AdCallback callback;

    AdListenerAdapter(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(String placementId) {
        // Marked ready before the request check, so an unrequested load stays ready for later.
        AdManager.markReady(placementId);
        if (AdManager.isRequested(placementId)) {
            // Shown on the activity most recently resumed.
            AdManager.showPlacement(AdManager.activity, placementId);
        }
    }

    @Override
    public void onAdFailed(String placementId) {
        AdManager.markFailed(placementId);
        AdManager.unmarkLoading(placementId);
        if (AdManager.isRequested(placementId)) {
            finish(placementId, false);
        }
    }

    @Override
    public void onAdClosed(String placementId) {
        if (AdManager.isRequested(placementId)) {
            finish(placementId, true);
        }
    }

    private void finish(String placementId, boolean shown) {
        // Cleared first, so the placement no longer counts as requested when the screen changes.
        AdManager.clearPlacement(placementId);
        AdManager.dismissLoadingDialog();
        // With no callback the placement is still cleared and the dialog dismissed.
        if (callback != null) {
            callback.changeScreen(AdManager.activity, placementId, shown);
        }
    }
}
