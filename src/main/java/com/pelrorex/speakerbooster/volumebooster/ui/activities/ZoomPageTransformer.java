/*
 * Scales each pager page by its distance from the centre.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

class ZoomPageTransformer implements ViewPager.PageTransformer {
    final MainActivity activity;

    ZoomPageTransformer(MainActivity parent) {
        activity = parent;
    }

    @Override
    public void transformPage(@NonNull View page, float itemPosition) {
        // Position 0 gives 0.5 + 1/2 = 1.0, position ±1 gives 0.5, and ±0.5 gives 0.75.
        float scale = 0.5f + Math.abs(Math.abs(itemPosition) - 1) / 2;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
