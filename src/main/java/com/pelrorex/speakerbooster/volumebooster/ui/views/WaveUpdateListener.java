/*
 * Copies each animated value from one wave bar's animator into that bar's barScales slot, then
 * requests a redraw of the host view.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.animation.ValueAnimator;

class WaveUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final WaveBarIndicator indicator;
    final int barIndex;

    WaveUpdateListener(WaveBarIndicator indicator, int barIndex)
    {
        this.indicator = indicator;
        this.barIndex = barIndex;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // barIndex must be 0 to 4 to stay within barScales; ofFloat makes the animated value a
        // Float.
        indicator.barScales[barIndex] = ((Float)animation.getAnimatedValue()).floatValue();
        indicator.invalidateView();
    }
}
