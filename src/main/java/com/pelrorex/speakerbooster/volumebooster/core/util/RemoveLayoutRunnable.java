/*
 * Holds the listener and the layout it added; when run, removes only that layout from the ad
 * container reached through the listener's adHolder, leaving the ad view in place.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.widget.RelativeLayout;

/**
 * Removes the touch-blocking layout that NativeLayoutListener put over the native ad.
 */
class RemoveLayoutRunnable implements Runnable {
    final NativeLayoutListener listener;
    final RelativeLayout layout;

    RemoveLayoutRunnable(NativeLayoutListener listener, RelativeLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void run() {
        listener.adHolder.container.removeView(layout);
    }
}
