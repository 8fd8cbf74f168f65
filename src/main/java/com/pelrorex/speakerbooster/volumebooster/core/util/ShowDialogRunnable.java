/*
 * When run, shows AdManager.loadingDialog if one has been built; with none it does nothing.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

/**
 * Shows the loading dialog that AdManager.showLoadingDialog has built.
 */
class ShowDialogRunnable implements Runnable {
    @Override
    public void run() {
        if (AdManager.loadingDialog != null) {
            AdManager.loadingDialog.show();
        }
    }
}
