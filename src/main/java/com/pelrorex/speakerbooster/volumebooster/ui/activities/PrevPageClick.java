package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

class PrevPageClick implements View.OnClickListener {
    final MainActivity activity;

    PrevPageClick(MainActivity parent) {
        activity = parent;
    }

    public void onClick(View view) {
        int nextPageNumber = 0;
        nextPageNumber = activity.viewPager.getCurrentItem()-1;
        // Pages run 0..5, so going back from the first page wraps to 5. This mirrors
        // NextPageClick.
        nextPageNumber = nextPageNumber < 0 ? 5 : nextPageNumber;
        activity.viewPager.setCurrentItem(nextPageNumber);
    }
}
