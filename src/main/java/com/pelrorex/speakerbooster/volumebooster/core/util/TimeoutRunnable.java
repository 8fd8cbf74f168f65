/*
 * Bound to one placement id; when run, acts only if that placement was requested and still isn't
 * ready, clearing it, closing the loading dialog and, if a screen callback exists, calling
 * changeScreen with false.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

/**
 * Fires when a requested placement has waited too long: if it is still not ready, it is given up and the
 * screen goes on without it.
 */
class TimeoutRunnable implements Runnable {
    final String placementId;

    TimeoutRunnable(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        if (AdManager.isRequested(placementId) && !AdManager.isReady(placementId)) {
            AdManager.clearPlacement(placementId);
            AdManager.dismissLoadingDialog();
            if (AdManager.callback != null) {
                AdManager.callback.changeScreen(AdManager.activity, placementId, false);
            }
        }
    }
}
