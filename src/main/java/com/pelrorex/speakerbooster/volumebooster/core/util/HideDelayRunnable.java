/*
 * Delayed check tied to one shown placement: when run, it closes the loading dialog only if
 * AdManager still reports that same placement as current, so a newer placement's dialog is left
 * alone.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

/**
 * Posted when a placement is shown: a while later, hides the loading dialog behind it if it is still the
 * placement on show.
 */
class HideDelayRunnable implements Runnable {
    final String placementId;

    HideDelayRunnable(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        if (placementId.equals(AdManager.currentPlacement)) {
            AdManager.dismissLoadingDialog();
        }
    }
}
