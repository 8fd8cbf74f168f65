/*
 * Reacts to BoosterFragment's grow animation, pulseAnimator. Its start puts the screen into the
 * boosting state, and its end hands control to the spin animator given at construction.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.R;

class BoostAnimationListener implements Animator.AnimatorListener {

    final BoosterFragment fragment;
    final ObjectAnimator rotateBoostingAnimator;

    BoostAnimationListener(BoosterFragment boosterFragment, ObjectAnimator objectAnimator) {
        fragment = boosterFragment;
        rotateBoostingAnimator = objectAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Starts the spin only after the grow has finished, so the overlay is at full size while
        // it turns.
        rotateBoostingAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Reaches into the fragment's package-private views. onBoostFinished later undoes each of
        // these three changes.
        fragment.boostButtonLayout.setEnabled(false);
        fragment.boostText.setText(R.string.boost_boosting);
        fragment.boostingLayout.setVisibility(View.VISIBLE);
    }

}
