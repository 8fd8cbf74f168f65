/*
 * Reacts to the SDK finishing init: with a screen callback registered, it closes the loading
 * dialog and starts the main screen load at once; otherwise it only raises
 * AdManager.pendingMainScreenLoad, leaving the dialog as it is.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import com.pelrorex.speakerbooster.volumebooster.ads.InitListener;

/**
 * Answer to the ad SDK init started by AdManager.init (the splash screen). When no screen listens yet,
 * pendingMainScreenLoad keeps the news until FlurryConfigListener reports the next screen's data.
 */
class InitCallback implements InitListener {
    @Override
    public void onInitialized() {
        if (AdManager.callback != null) {
            AdManager.dismissLoadingDialog();
            AdManager.callback.loadMainScreenParam();
        } else {
            AdManager.pendingMainScreenLoad = true;
        }
    }
}
