package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.core.data.AudioVolumeHelper;

class ChangeModeSaveListener implements View.OnClickListener {
    final ChangeModeDialog dialog;

    ChangeModeSaveListener(ChangeModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AudioVolumeHelper.saveVolumes(this.dialog.mode, new int[0]);
        this.dialog.modeItem.clearSelection();
        this.dialog.modeItem.updateSetButton();
        this.dialog.dismiss();
    }
}
