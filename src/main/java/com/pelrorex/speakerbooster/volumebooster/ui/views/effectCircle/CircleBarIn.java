/*
 * Subclass of CircleBarOut that adds touch: while enable is true, each touch point is turned into
 * an angle around the view centre and passed to setDegree, which redraws. Its on and off bitmaps
 * are decoded once into static fields shared by every instance.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views.effectCircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelrorex.speakerbooster.volumebooster.R;

/**
 * The inner circle: its bitmap turned by the degree, which follows a drag around the centre while
 * the circle is enabled.
 */
public class CircleBarIn extends CircleBarOut {
    public static Bitmap bmpOn;
    public static Bitmap bmpOff;
    private boolean enable;
    private CircleChangeListener listener;

    public CircleBarIn(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (bmpOn == null) {
            bmpOn = BitmapFactory.decodeResource(getResources(), R.drawable.effect_circle_in_on);
            bmpOff = BitmapFactory.decodeResource(getResources(), R.drawable.effect_circle_in_off);
        }
    }

    public void setOnChangeListener(CircleChangeListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enable) {
            // 0 degrees at the top, growing clockwise.
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // atan2(dx, -dy) measures from straight up: a touch right of centre gives 90, below
            // gives 180, left gives -90, which + 360 and % 360 turn into 270.
            setDegree((float) ((Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360));
        }
        // The whole gesture is taken even while disabled, so the up that lets the pager scroll
        // again reaches this view's touch listener too.
        return true;
    }
}
