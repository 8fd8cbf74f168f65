/*
 * Overlay layout that shows two looping hint images and removes itself when its tip area is
 * tapped. inflateInto inflates it and passes the parent through setTag, which records the parent
 * group, and attachToParent then adds the view to that group. onFinishInflate finds the child
 * views, starts both hint animations and installs the click listener. That listener saves the
 * shown flag and calls detachFromParent.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrorex.speakerbooster.volumebooster.R;

public class ViewTipsSwipe extends RelativeLayout
{

    private Animation leftAnimation;
    private Animation rightAnimation;
    ImageView        leftTips;
    /**
     * Set only by setTag with a ViewGroup; attachToParent calls addView on it directly, so it must
     * be set first.
     */
    private ViewGroup parentGroup;
    private RelativeLayout tipsLayout;
    Context context;
    ImageView rightTips;

    public ViewTipsSwipe(Context context) {
        super(context);
        this.context = context;
    }

    public ViewTipsSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static ViewTipsSwipe inflateInto(Context context, ViewGroup parent) {
        // attachToRoot is false, so the view comes back unattached and attachToParent must be
        // called to show it.
        ViewTipsSwipe tipsView = (ViewTipsSwipe)LayoutInflater.from(context).inflate(R.layout.view_tips_swipe, parent, false);
        // The parent group is kept as tag so the view can attach itself later
        tipsView.setTag(parent);
        return tipsView;
    }

    public void attachToParent() {
        // The view must not already have a parent, since adding a view that already has one throws
        // IllegalStateException.
        parentGroup.addView(this);
    }

    public void detachFromParent() {
        // Returns without doing anything unless the view is in a parent and the parent group is
        // known, so repeated calls are harmless.
        if (getParent() != null && parentGroup != null) {
            parentGroup.removeView(this);
            leftTips.clearAnimation();
            rightTips.clearAnimation();
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the layout's children exist, so these lookups find them; the inflated layout
        // must contain all three ids.
        super.onFinishInflate();
        leftTips = (ImageView)findViewById(R.id.iv_left_tips);
        rightTips = (ImageView)findViewById(R.id.iv_right_tips);
        tipsLayout = (RelativeLayout)findViewById(R.id.rl_tips_swipe);
        leftAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_left_tips);
        // With one repeat in REVERSE mode the hint plays forward once, then back. The end listener
        // then restarts it, so it loops.
        leftAnimation.setRepeatCount(1);
        leftAnimation.setRepeatMode(Animation.REVERSE);
        leftAnimation.setAnimationListener(new TipsLeftAnimationListener(this));
        rightAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_right_tips);
        rightAnimation.setRepeatCount(1);
        rightAnimation.setRepeatMode(Animation.REVERSE);
        rightAnimation.setAnimationListener(new TipsRightAnimationListener(this));
        // Both hints start as soon as inflation finishes, before the view is added to any parent.
        leftTips.startAnimation(leftAnimation);
        rightTips.startAnimation(rightAnimation);
        tipsLayout.setOnClickListener(new TipsSwipeClickListener(this));
    }

    @Override
    public void setTag(Object tag) {
        // Only a ViewGroup tag updates parentGroup. Other tags are still stored but leave the
        // previous parent group in place.
        if (tag instanceof ViewGroup) {
            parentGroup = (ViewGroup)tag;
        }
        super.setTag(tag);
    }
}
