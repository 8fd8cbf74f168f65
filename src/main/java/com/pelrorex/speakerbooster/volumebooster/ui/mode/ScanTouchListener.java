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
        // Down (0) and move (2) lock the pager, and up (1) or cancel (3) unlocks it. Returning
        // false lets the circle still handle the touch.
        switch (motionEvent.getAction()) {
            case 0:
            case 2:
                this.fragment.activity.viewPager.setScanScroll(false);
                return false;
            case 1:
            case 3:
                this.fragment.activity.viewPager.setScanScroll(true);
                return false;
            default:
                return false;
        }
    }
}
