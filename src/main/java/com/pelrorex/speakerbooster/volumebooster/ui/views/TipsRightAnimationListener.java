/*
 * Restarts the right hint's animation every time it ends, so the hint keeps looping while the view
 * shows it.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.view.animation.Animation;

class TipsRightAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final ViewTipsSwipe swipe;

    TipsRightAnimationListener(ViewTipsSwipe swipe)
    {
        this.swipe = swipe;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Clearing before restarting resets the view's animation state, so the same Animation
        // object plays again from the start.
        swipe.rightTips.clearAnimation();
        swipe.rightTips.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
