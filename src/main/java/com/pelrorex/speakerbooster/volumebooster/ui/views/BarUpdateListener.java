/*
 * Copies each animated value from one bar's animator into that bar's slot in barScales, then
 * requests a redraw of the host view.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.animation.ValueAnimator;

class BarUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final BarIndicator indicator;
    final int barIndex;

    BarUpdateListener(BarIndicator indicator, int barIndex)
    {
        this.indicator = indicator;
        this.barIndex = barIndex;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator is built with ofFloat, so the animated value is a Float.
        indicator.barScales[barIndex] = ((Float)animation.getAnimatedValue()).floatValue();
        indicator.invalidateView();
    }
}
