/*
 * Keeps the main pager's page buttons and title in step with the current page. Selecting a page
 * refreshes only the buttons; every scroll-state change, including the settle to idle, refreshes
 * both.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity parent) {
        activity = parent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePageButtons();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.updatePageButtons();
        activity.updatePageTitle();
    }
}
