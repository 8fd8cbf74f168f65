/*
 * Starts the stored object animator when any message reaches this handler; the message's what and
 * data are ignored, so any posted message simply triggers the animation.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

class AnimatorStartHandler extends Handler {
    final BoostsActivity activity;
    final ObjectAnimator animator;

    AnimatorStartHandler(BoostsActivity parent, ObjectAnimator objectAnimator) {
        activity = parent;
        animator = objectAnimator;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        animator.start();
    }
}
