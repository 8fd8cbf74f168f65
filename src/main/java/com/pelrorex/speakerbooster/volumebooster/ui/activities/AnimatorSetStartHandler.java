/*
 * Starts the stored animator set when any message arrives, whatever its contents, so posting a
 * message, delayed or not, triggers the animation on this handler's thread.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Message;

class AnimatorSetStartHandler extends Handler
{
    final FullVisualizerActivity activity;
    final AnimatorSet animatorSet;

    AnimatorSetStartHandler(FullVisualizerActivity parent, AnimatorSet set)
    {
        activity = parent;
        animatorSet = set;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        animatorSet.start();
    }
}
