/*
 * Moves the main pager back one page; going back from page 0 gives -1, which wraps to index 5, the
 * last of six pages.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

class PrevPageClick implements View.OnClickListener {
    final MainActivity activity;

    PrevPageClick(MainActivity parent) {
        activity = parent;
    }

    public void onClick(View view) {
        int prevPageNumber = activity.viewPager.getCurrentItem()-1;
        prevPageNumber = prevPageNumber < 0 ? 5 : prevPageNumber;
        activity.viewPager.setCurrentItem(prevPageNumber);
    }
}
