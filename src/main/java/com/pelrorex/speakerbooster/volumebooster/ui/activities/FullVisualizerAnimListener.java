/*
 * Hides the full visualizer's close, left and right buttons by way of an animation. They are
 * disabled as soon as it starts, so no click acts mid-animation, and made invisible once it ends.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.animation.Animator;
import android.view.View;

class FullVisualizerAnimListener implements Animator.AnimatorListener
{
    final FullVisualizerActivity activity;

    FullVisualizerAnimListener(FullVisualizerActivity parent)
    {
        activity = parent;
    }

    public void onAnimationCancel(Animator animator) {}

    public void onAnimationEnd(Animator animator)
    {
        // INVISIBLE keeps the buttons' layout space, unlike GONE, and this callback also runs
        // after a cancel.
        activity.closeButton.setVisibility(View.INVISIBLE);
        activity.leftButton.setVisibility(View.INVISIBLE);
        activity.rightButton.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animator animator) {}

    public final void onAnimationStart(Animator animator)
    {
        activity.closeButton.setEnabled(false);
        activity.leftButton.setEnabled(false);
        activity.rightButton.setEnabled(false);
    }
}
