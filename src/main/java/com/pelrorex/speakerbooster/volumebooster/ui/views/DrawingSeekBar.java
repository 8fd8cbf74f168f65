/*
 * Each draw turns value into a 0..1 fraction of MAX_VALUE and fills that share of the view with
 * the one paint, choosing the direction from the view's aspect.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level bar, filled from the bottom (from the left when laid out wider than high) in proportion to
 * the value set. setValue may be called off the UI thread: it only stores the value, and the owner
 * invalidates the view.
 */
public class DrawingSeekBar extends View {
    // The level computed in MainActivity.updateVisualizer tops out near 15.
    private static final float MAX_VALUE = 15f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * volatile, so a value written off the UI thread is seen by the next onDraw.
     */
    private volatile float value;

    public DrawingSeekBar(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#02c2f9"));
    }

    public DrawingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#02c2f9"));
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clamped both ways: a negative value draws nothing, anything above 15 fills the whole
        // bar.
        float level = Math.max(0f, Math.min(1f, value / MAX_VALUE));
        float width = getWidth();
        float height = getHeight();
        if (height >= width) {
            // Upright case: with value 7.5 and height 200, level is 0.5 and the rect spans y 100
            // to 200.
            canvas.drawRect(0, height - height * level, width, height, paint);
        } else {
            // Laid out lying down: the level grows from the left.
            canvas.drawRect(0, 0, width * level, height, paint);
        }
    }
}
