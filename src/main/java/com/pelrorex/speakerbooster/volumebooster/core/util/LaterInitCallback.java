/*
 * Unlike InitCallback, always closes the loading dialog first and, when no screen callback is
 * registered, drops the news instead of keeping it pending.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import com.pelrorex.speakerbooster.volumebooster.ads.InitListener;

/**
 * Answer to the ad SDK init started by AdManager.initialize: hide the loading dialog, then let the screen
 * preload its placements.
 */
class LaterInitCallback implements InitListener {
    @Override
    public void onInitialized() {
        AdManager.dismissLoadingDialog();
        if (AdManager.callback != null) {
            AdManager.callback.loadMainScreenParam();
        }
    }
}
