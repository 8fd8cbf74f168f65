/*
 * Makes the boosts screen's middle layout visible when the animation it listens to starts; the
 * other callbacks do nothing, so the layout stays visible after a cancel or an end.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.animation.Animator;
import android.view.View;

class BoostsFadeInListener implements Animator.AnimatorListener {
    final BoostsActivity activity;

    BoostsFadeInListener(BoostsActivity parent) {
        activity = parent;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        activity.midLayout.setVisibility(View.VISIBLE);
    }
}
