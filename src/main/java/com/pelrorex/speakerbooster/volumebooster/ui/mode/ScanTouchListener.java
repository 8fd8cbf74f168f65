package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.MotionEvent;
import android.view.View;

// Stops the pager from scrolling while a circle is being dragged.
class ScanTouchListener implements View.OnTouchListener {
    final EffectFragment fragment;

    ScanTouchListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Down and move lock the pager, and up or cancel unlocks it. Returning false lets the
        // circle still handle the touch.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                this.fragment.activity.viewPager.setScanScroll(false);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.fragment.activity.viewPager.setScanScroll(true);
                return false;
            default:
                return false;
        }
    }
}
