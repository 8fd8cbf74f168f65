package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.animation.ValueAnimator;

class BarUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final BarIndicator indicator;
    final int barIndex;

    BarUpdateListener(BarIndicator barindicator, int i)
    {
        indicator = barindicator;
        barIndex = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // Writes this bar's current scale, then requests a redraw. barIndex must be below 5.
        indicator.barScales[barIndex] = ((Float)valueanimator.getAnimatedValue()).floatValue();
        indicator.invalidateView();
    }
}
