/*
 * Fades the bass picture in step with the boost level on the thread that created the handler. Each
 * message copies MainActivity.boostLevel into the picture's alpha.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.os.Handler;
import android.os.Message;

import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

// Re-posts itself so the picture's alpha keeps following the current level.
class BassPicHandler extends Handler {
    final EffectFragment fragment;

    BassPicHandler(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.fragment.bassPic.setAlpha(MainActivity.boostLevel);
        // The message is re-queued with no delay, so the loop keeps running until applyBassToggle
        // calls removeMessages(0) when bass turns off.
        this.fragment.bassHandler.sendEmptyMessage(0);
    }
}
