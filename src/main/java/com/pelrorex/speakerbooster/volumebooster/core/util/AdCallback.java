/*
 * Screen-side callbacks: FlurryConfigListener posts config results, AdListenerAdapter reports a
 * finished interstitial.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * What AdManager reports to the screen that initialised it (MainScreenListener).
 */
public interface AdCallback {
    void loadMainScreenParam();

    void onDataLoaded();

    void onMoreAppLoaded(ArrayList<MoreAppItem> moreAppItems);

    /**
     * adShown is true after the ad closed, false after it failed to load.
     */
    void changeScreen(Activity currentActivity, String eventName, boolean adShown);

    void showUpdateScreen(RequestTask requestTask);
}
