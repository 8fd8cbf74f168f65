/*
 * Asks AdManager to show an interstitial under the event name param_click_music, the name for
 * which MainScreenListener.changeScreen opens the music list dialog.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;

class OpenMusicClick implements View.OnClickListener {
    final MainActivity activity;

    OpenMusicClick(MainActivity parent) {
        activity = parent;
    }

    public void onClick(View view) {
        AdManager.showInterstitial(activity, "param_click_music");
    }
}
