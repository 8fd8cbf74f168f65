/*
 * Shows the bottom layout as the animation starts and enables the rate icon only when the
 * animation ends.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.animation.Animator;
import android.view.View;

class BoostsRevealListener implements Animator.AnimatorListener {
    final BoostsActivity activity;

    BoostsRevealListener(BoostsActivity parent) {
        activity = parent;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so the icon gets enabled either way.
        activity.rateIcon.setEnabled(true);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        activity.downLayout.setVisibility(View.VISIBLE);
    }
}
