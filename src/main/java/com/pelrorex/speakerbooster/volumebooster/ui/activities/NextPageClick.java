/*
 * Moves the main pager forward one page, wrapping around after the last page.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

class NextPageClick implements View.OnClickListener {
    final MainActivity activity;

    NextPageClick(MainActivity parent) {
        activity = parent;
    }

    public final void onClick(View view) {
        int nextPageNumber = activity.viewPager.getCurrentItem()+1;
        // With six pages, index 5 plus one gives 6, which wraps to 0.
        nextPageNumber = nextPageNumber == 6 ? 0 : nextPageNumber;
        activity.viewPager.setCurrentItem(nextPageNumber);
    }
}
