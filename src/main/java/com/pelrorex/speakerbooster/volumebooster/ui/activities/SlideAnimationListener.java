/*
 * Chains BoostsActivity's panel slides. When the animation it listens to ends, it starts the
 * animator given to the constructor. When that animation starts, it makes the activity's topLayout
 * visible, whichever slide the listener is attached to.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

class SlideAnimationListener implements Animator.AnimatorListener {
    final ObjectAnimator animator;

    SlideAnimationListener(BoostsActivity activity, ObjectAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    final BoostsActivity activity;

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        animator.start();
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
        activity.topLayout.setVisibility(View.VISIBLE);
    }


}
