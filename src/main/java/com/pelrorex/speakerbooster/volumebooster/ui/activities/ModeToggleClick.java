/*
 * Cycles the play mode 1 to 2 to 3 and back to 1 on each click, saves the new mode, then refreshes
 * the icon and hands the mode to the audio engine as its repeat mode.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.core.data.AppSettings;

class ModeToggleClick implements View.OnClickListener {
    final MainActivity activity;

    ModeToggleClick(MainActivity parent) {
        activity = parent;
    }

    public void onClick(View view) {
        if (activity.playMode == 1) {
            activity.playMode = 2;
            AppSettings.savePlayMode(2);
        } else if (activity.playMode == 2) {
            activity.playMode = 3;
            AppSettings.savePlayMode(3);
        } else if (activity.playMode == 3) {
            activity.playMode = 1;
            AppSettings.savePlayMode(1);
        }
        // A mode outside 1 to 3 is left unchanged but still pushed to the icon and engine.
        activity.updatePlayModeIcon();
        MainActivity.audioEngine.setRepeatMode(activity.playMode);
    }
}
