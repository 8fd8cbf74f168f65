/*
 * Draws five vertical rounded bars and pulses each one's height between full and 40 percent.
 * createAnimators builds one looping animator per bar. That animator's update listener writes into
 * barScales and asks the host view to redraw, and draw reads those scales on the next pass.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class BarIndicator extends BaseIndicator
{
    /**
     * Vertical scale per bar, indexed 0 to 4. Update listeners write it and draw reads it, so it
     * must keep five entries.
     */
    float barScales[];

    public BarIndicator()
    {
        barScales = (new float[] {
            1.0F, 1.0F, 1.0F, 1.0F, 1.0F
        });
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        // Integer division splits the width into 11 slots. For width 110, slotWidth is 10 and bar
        // centres fall at 15, 35, 55, 75 and 95.
        float slotWidth = getWidth() / 11;
        float centerY = getHeight() / 2;
        for(int i = 0; i < 5; i++)
        {
            canvas.save();
            // Each bar is centred in its own slot, with one empty slot between bars. The scale is
            // applied about the vertical centre, so bars shrink toward the middle.
            canvas.translate((slotWidth * ((i * 2) + 2) - slotWidth / 2.0F) , centerY);
            canvas.scale(1.0F, barScales[i]);
            // The unscaled bar spans 0.8 of the view height; for height 100 it runs from -40 to
            // 40, with corner radius 5.
            canvas.drawRoundRect(new RectF((-slotWidth) / 2.0F, (-getHeight()) / 2.5F, slotWidth / 2.0F, getHeight() / 2.5F), 5F, 5F, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> list = new ArrayList<>();
        // Delays 100 ms apart make the bars pulse in turn from left to right.
        long[] delays = new long[] {100, 200, 300, 400, 500};
        final int barCount = 5;
        for(int i = 0; i < barCount; i++)
        {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.4F, 1.0F);
            animator.setDuration(1000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.addUpdateListener(new BarUpdateListener(this, i));
            // Each animator starts here, so the bars move as soon as the list is created.
            animator.start();
            list.add(animator);
        }
        return list;
    }

}
