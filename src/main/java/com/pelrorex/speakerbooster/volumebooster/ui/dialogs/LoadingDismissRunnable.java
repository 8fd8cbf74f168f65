/*
 * Posted when the hide animation ends; it reaches the dialog through the listener and closes it
 * with dismissNow.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

class LoadingDismissRunnable implements Runnable {
    final LoadingAnimationListener listener;

    LoadingDismissRunnable(LoadingAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.dialog.dismissNow();
    }
}
