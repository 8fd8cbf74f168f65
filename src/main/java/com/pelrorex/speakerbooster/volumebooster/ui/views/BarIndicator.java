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
     * One vertical scale per bar, where 1.0 is full height. Five entries match the draw loop.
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
        // Integer division splits the width into 11 slots. For width 110, f1 is 10 and bar centres
        // fall at 15, 35, 55, 75 and 95.
        float f1 = getWidth() / 11;
        float f = getHeight() / 2;
        for(int i = 0; i < 5; i++)
        {
            canvas.save();
            canvas.translate((f1 * (float)((i * 2) + 2) - f1 / 2.0F) , f);
            canvas.scale(1.0F, barScales[i]);
            // At scale 1 the bar spans 80% of the height. Scaling happens about mid-height because
            // of the translate.
            canvas.drawRoundRect(new RectF((-f1) / 2.0F, (float)(-getHeight()) / 2.5F, f1 / 2.0F, (float)getHeight() / 2.5F), 5F, 5F, paint);
            canvas.restore();
        }
    }

    /**
     * Each bar dips from 1 to 0.4 and back over 1000 ms, forever, with starts 100 ms apart. The
     * animators are already started when returned.
     */
    @Override
    public List<Animator> createAnimators() {
        List<Animator> list = new ArrayList<>();
        long[] delays = new long[] {100, 200, 300, 400, 500};
        final int barCount = 5;
        for(int i = 0; i < barCount; i++)
        {
            ValueAnimator valueanimator = ValueAnimator.ofFloat(1.0F, 0.4F, 1.0F);
            valueanimator.setDuration(1000L);
            valueanimator.setRepeatCount(-1);
            valueanimator.setStartDelay(delays[i]);
            valueanimator.addUpdateListener(new BarUpdateListener(this, i));
            valueanimator.start();
            list.add(valueanimator);
        }
        return list;
    }

}
