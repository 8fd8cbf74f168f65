/*
 * Keeps a bitmap and a degree; both setters invalidate, and onDraw rotates the canvas about the
 * view centre before stretching the bitmap over the full bounds.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views.effectCircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.R;

/**
 * Draws its bitmap over the whole view, turned clockwise by the degree (0..360).
 */
public class CircleBarOut extends View {
    /**
     * Static and decoded once, on the first construction, then shared by all instances.
     */
    public static Bitmap bmpForeground;
    private Bitmap bmp;
    private float degree;
    /**
     * Reused on each draw instead of allocating a Rect in onDraw.
     */
    private final Rect bounds = new Rect();

    public CircleBarOut(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (bmpForeground == null) {
            bmpForeground = BitmapFactory.decodeResource(getResources(), R.drawable.effect_circle_out_fg);
        }
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
        invalidate();
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The rotation is in degrees, clockwise, and applies to everything drawn after it in this
        // call.
        canvas.rotate(degree, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(bmp, null, bounds, null);
    }
}
