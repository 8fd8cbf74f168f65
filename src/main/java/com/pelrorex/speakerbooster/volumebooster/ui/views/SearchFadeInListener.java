/*
 * When a fade-in on a SearchingView ends, this listener passes the view's context and input field
 * to AnimationHelper.afterFadeIn. It ignores start and repeat events.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.view.animation.Animation;

import com.pelrorex.speakerbooster.volumebooster.core.util.AnimationHelper;

class SearchFadeInListener
    implements android.view.animation.Animation.AnimationListener
{

    final SearchingView searchView;

    SearchFadeInListener(SearchingView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // This runs only on the end event, so the input field is handled after the fade-in has
        // finished.
        AnimationHelper.afterFadeIn(searchView.context, searchView.inputField);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
