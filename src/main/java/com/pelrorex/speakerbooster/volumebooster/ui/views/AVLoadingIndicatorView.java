/*
 * Paints through a BarIndicator that is handed this view in init, using one anti-aliased paint.
 * Animation follows visibility: becoming visible, or being attached while visible, starts it;
 * hiding or detaching cancels it.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Now playing" mark of a song row: a BarIndicator that animates while the view is visible and
 * attached.
 */
public class AVLoadingIndicatorView extends View {
    private final BarIndicator indicator = new BarIndicator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * False until the first start; afterwards starting sends START to the existing animators
     * instead of creating them again.
     */
    private boolean animatorsCreated;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        indicator.setView(this);
        paint.setColor(Color.parseColor("#02c2f9"));
    }

    private void startAnimators() {
        if (!animatorsCreated) {
            // createAnimators starts them as it makes them
            indicator.initAnimators();
            animatorsCreated = true;
        } else {
            indicator.controlAnimators(AnimAction.START);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startAnimators();
        } else {
            indicator.controlAnimators(AnimAction.CANCEL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while hidden waits for setVisibility(VISIBLE) to start.
        if (getVisibility() == VISIBLE) {
            startAnimators();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the view leaves the window, so animators don't keep running for a
        // detached view.
        indicator.controlAnimators(AnimAction.CANCEL);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas, paint);
    }
}
