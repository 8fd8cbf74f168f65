/*
 * Turns AdCallback events into work on MainActivity: preloading click ads, storing the more-app
 * list, opening screens keyed by an event name and showing update prompts. The same event strings
 * appear as the argument to AdManager.showInterstitial, for example param_click_music in
 * OpenMusicClick. Log.e is used only for tracing here, not for errors.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Activity;
import android.util.Log;

import com.pelrorex.speakerbooster.volumebooster.core.util.AdCallback;
import com.pelrorex.speakerbooster.volumebooster.core.util.MoreAppItem;
import com.pelrorex.speakerbooster.volumebooster.core.util.RequestTask;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.MusicListDialog;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.UpdateDialog;
import com.pelrorex.speakerbooster.volumebooster.ui.mode.BoosterFragment;

import java.util.ArrayList;

class MainScreenListener implements AdCallback {
    final MainActivity activity;

    MainScreenListener(MainActivity parent) {
        activity = parent;
    }

    @Override
    public void loadMainScreenParam() {
        Log.e(MainActivity.className, "loadMainScreenParam: ");
        activity.preloadClickAds();
    }

    @Override
    public void onDataLoaded() {
        Log.e(MainActivity.className, "onDataLoaded: ");
    }

    @Override
    public void onMoreAppLoaded(ArrayList<MoreAppItem> moreAppItems) {
        activity.setMoreApps(moreAppItems);
        // Adapter item 5 is the last of the six pages that the page buttons cycle through.
        Log.e(MainActivity.className, "onMoreAppLoaded: " + activity.viewPager + " JUFU " + activity.pagerAdapter.getItem(5));
    }

    @Override
    public void changeScreen(Activity currentActivity, String eventName, boolean option) {
        Log.e(MainActivity.className, "changeScreen: ");
        // A null eventName makes this switch throw NullPointerException; any name not listed below
        // falls through with no action.
        switch (eventName) {
            case "param_click_music": {
                activity.musicListDialog = new MusicListDialog(activity);
                activity.musicListDialog.show();
                activity.setDarkBgVisible(true);

                break;
            }
            case "param_click_booster":
                if (BoosterFragment.getInstance() != null) {
                    BoosterFragment.getInstance().onBoostFinished();
                }
                break;
            // This event is accepted but has no action here.
            case "param_click_dialog_item_tab_viewpager":
                break;
            case "param_back_fullscreen_visualizer_to_effect":
                // Only a live BoostsActivity is finished; a null activity, one of any other type,
                // or one already finishing is left alone.
                if (currentActivity != null && !currentActivity.isFinishing() && currentActivity instanceof BoostsActivity) {
                    currentActivity.finish();
                }
                break;
        }
    }

    @Override
    public void showUpdateScreen(RequestTask requestTask) {
        Log.e(MainActivity.className, "showUpdateScreen: ");

        // Both tests must pass: priority 3 with status 1 shows the dialog, while priority 2, or
        // status 0, shows nothing.
        if (requestTask.getPriority() > 2 && requestTask.getStatus() == 1) {
            UpdateDialog updateDialog = new UpdateDialog(activity, requestTask.getTitle(), requestTask.getMessage(), activity);
            // A forced request turns off dismissing, so the dialog cannot be closed the usual way;
            // otherwise it can be.
            if (requestTask.isForced()) {
                updateDialog.setDismissible(false);
            } else {
                updateDialog.setDismissible(true);
            }
            updateDialog.show();
        }
    }
}
