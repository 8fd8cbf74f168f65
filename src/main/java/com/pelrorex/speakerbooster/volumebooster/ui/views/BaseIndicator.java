/*
 * Base for indicators drawn into a host View: subclasses supply draw and createAnimators, and this
 * class holds the host view and the animator list. setView must be called before getWidth,
 * getHeight or invalidateView, since each of them dereferences the view. initAnimators stores the
 * list that controlAnimators later starts, ends or cancels.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

public abstract class BaseIndicator
{

    private View view;
    private List<Animator> animators;

    public BaseIndicator()
    {
    }

    public int getWidth()
    {
        return view.getWidth();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public void setView(View view)
    {
        this.view = view;
    }

    // Applies the action to every animator whose running state allows it
    public void controlAnimators(AnimAction action)
    {
        int i;
        int count;
        // Before initAnimators has run there is nothing to control, so the call returns without
        // doing anything.
        if (animators == null)
            return;
        count = animators.size();
        for (i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            boolean running = animator.isRunning();
            switch (action) {
                case START:
                    if (!running) {
                        animator.start();
                    }
                    break;
                case END:
                    if (running) {
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (running) {
                        animator.cancel();
                    }
                    break;
            }
        }
    }

    public int getHeight()
    {
        return view.getHeight();
    }

    public void invalidateView()
    {
        // postInvalidate lets animator update callbacks request a redraw from any thread.
        view.postInvalidate();
    }

    public abstract List<Animator> createAnimators();

    public void initAnimators()
    {
        // Calling this again replaces the stored list, and animators from an earlier call are no
        // longer reached by controlAnimators.
        animators = createAnimators();
    }
}
