/*
 * Builds two full-size layers in the constructor, behind first so that above is drawn on top of
 * it. Opening shows behind and animates above's translationX; closing animates it back and hides
 * behind only when the animation ends with the menu still closed. open is the one piece of state
 * that toggle reads and flips.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side menu: a FrameLayout with the menu behind and the activity's content above it.
 * attachToActivity moves the content in; toggle slides the content aside by all but the behind
 * offset, uncovering the menu, and back.
 */
public class SlidingMenu extends FrameLayout {
    MenuAction firstItemAction;
    MenuAction secondItemAction;
    MenuAction thirdItemAction;

    private final FrameLayout behind;
    private final FrameLayout above;
    private boolean open;
    /**
     * Pixels, from setBehindOffsetRes; zero until set, in which case opening slides the content
     * fully off-screen.
     */
    private int behindOffset;
    private int touchModeAbove;
    private float behindScrollScale;
    private int shadowDrawableRes;
    private int shadowWidth;
    private float fadeDegree;
    private int mode;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        // Hidden while closed, so the content above gets every touch.
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public void setShadowDrawable(int shadowDrawableRes) {
        this.shadowDrawableRes = shadowDrawableRes;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    // Width of the content strip still showing while the menu is open
    public void setBehindOffsetRes(int res) {
        behindOffset = getResources().getDimensionPixelSize(res);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // Moves the activity's content views into this menu's content layer and puts the menu in their place.
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Always taking child 0 keeps the original order: each removal shifts the next child to
        // index 0.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            // Each child keeps its own layout params in the new parent.
            above.addView(child, child.getLayoutParams());
        }
        // Afterwards the content root holds only this menu.
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        // Replaces any previous menu, then inflates the layout straight into behind.
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    public void toggle() {
        open = !open;
        if (open) {
            behind.setVisibility(VISIBLE);
            // Worked example: a 1080 px wide menu with a 200 px offset slides the content 880 px
            // right, leaving a 200 px strip.
            above.animate().translationX(getWidth() - behindOffset).setDuration(250);
        } else {
            // The end action rechecks open because toggle may have reopened the menu before the
            // 250 ms slide finishes.
            above.animate().translationX(0).setDuration(250).withEndAction(this::hideBehindIfClosed);
        }
    }

    private void hideBehindIfClosed() {
        if (!open) {
            behind.setVisibility(INVISIBLE);
        }
    }

    /**
     * The menu's saved view state (SavedStateCreator rebuilds it from a Parcel).
     */
    public static class BaseSavedStateMyView extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        BaseSavedStateMyView(Parcel parcel) {
            super(parcel);
        }
    }
}
