/*
 * Waits for an animator to finish and then asks AdManager to show an interstitial on the
 * BoosterFragment's activity. Start, cancel and repeat events do nothing.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.animation.Animator;

import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;

class AnimationEndListener implements Animator.AnimatorListener {
    final BoosterFragment fragment;

    AnimationEndListener(BoosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation shows the ad
        // as well.
        AdManager.showInterstitial(this.fragment.getActivity(), "param_click_booster");
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
