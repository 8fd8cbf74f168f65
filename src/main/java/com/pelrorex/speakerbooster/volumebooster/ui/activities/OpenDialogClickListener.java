package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.MusicListDialog;

class OpenDialogClickListener implements View.OnClickListener {
    OpenDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    /**
     * Each click builds a new dialog and overwrites activity.musicListDialog. It then turns the
     * dark background on.
     */
    public void onClick(View v) {
        activity.musicListDialog = new MusicListDialog(activity);
        activity.musicListDialog.show();
        activity.setDarkBgVisible(true);
    }

}
