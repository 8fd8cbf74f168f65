/*
 * On a tap, records through PermissionHelper that the swipe tip has been shown, then removes the
 * tip view from its parent. The flag is written before detaching, so it is saved even though the
 * view goes away.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;

class TipsSwipeClickListener
    implements android.view.View.OnClickListener
{

    final ViewTipsSwipe swipe;

    TipsSwipeClickListener(ViewTipsSwipe swipe)
    {
        this.swipe = swipe;
    }

    @Override
    public void onClick(View view)
    {
        PermissionHelper.putBoolean("IS_CHECK_SHOW_TIPS_SWIPE", true, swipe.context);
        swipe.detachFromParent();
    }
}
