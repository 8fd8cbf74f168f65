/*
 * Reuses BarIndicator's five-bar drawing but moves the bars as a wave spreading out from the
 * middle. Each bar gets its own looping 900 ms animator from full height to 30 percent and back.
 * Start delays are symmetric about the centre bar.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class WaveBarIndicator extends BarIndicator
{

    public WaveBarIndicator()
    {
    }

    @Override
    public List<Animator> createAnimators()
    {
        List<Animator> list;
        long[] delays;
        list = new ArrayList<Animator>();
        // With delays of 500, 250, 0, 250 and 500 ms, the centre bar moves first, then its two
        // neighbours together, then the outer pair.
        delays = new long[] {
            500L, 250L, 0L, 250L, 500L
        };
        for(int i = 0; i < 5; i++)
        {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
            animator.setDuration(900L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            // WaveUpdateListener writes into the inherited barScales, so draw needs no override.
            animator.addUpdateListener(new WaveUpdateListener(this, i));
            animator.start();
            list.add(animator);
        }
        return list;
    }
}
