/*
 * When a hide animation ends, runs the SearchingView's post-hide steps in a fixed order:
 * AnimationHelper.afterHide, the hide callback, finishHide, then the state callback with false.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.view.animation.Animation;

import com.pelrorex.speakerbooster.volumebooster.core.util.AnimationHelper;

class SearchHideListener
    implements android.view.animation.Animation.AnimationListener
{

    final SearchingView searchView;

    SearchHideListener(SearchingView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        AnimationHelper.afterHide(searchView.context, searchView);
        // hideCallback and stateCallback are used without null checks, so both must be set before
        // the hide animation ends.
        searchView.hideCallback.perform();
        searchView.finishHide();
        searchView.stateCallback.onToggled(false);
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
