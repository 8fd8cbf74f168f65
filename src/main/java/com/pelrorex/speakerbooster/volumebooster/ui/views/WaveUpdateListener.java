package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.animation.ValueAnimator;

class WaveUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final WaveBarIndicator indicator;
    final int barIndex;

    WaveUpdateListener(WaveBarIndicator wavebarindicator, int i)
    {
        indicator = wavebarindicator;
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
