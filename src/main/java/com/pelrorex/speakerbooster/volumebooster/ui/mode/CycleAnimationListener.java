package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.pelrorex.speakerbooster.volumebooster.ui.views.IndicatorConfig;

/**
 * Counts the spin's start and each repeat in cycleCount. For example, with repeatCount 3 there are
 * 1 + 3 = 4 increments, and 4 > 3 at the end. That starts the shrink set once and resets the count
 * to 0.
 */
class CycleAnimationListener implements Animator.AnimatorListener {

    final BoosterFragment fragment;
    final AnimatorSet shrinkSet;

    CycleAnimationListener(BoosterFragment boosterFragment, AnimatorSet animatorSet) {
        this.fragment = boosterFragment;
        this.shrinkSet = animatorSet;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.fragment.cycleCount > IndicatorConfig.repeatCount) {
            this.fragment.cycleCount = 0;
            this.shrinkSet.start();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        this.fragment.cycleCount++;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.fragment.cycleCount++;
    }

}
