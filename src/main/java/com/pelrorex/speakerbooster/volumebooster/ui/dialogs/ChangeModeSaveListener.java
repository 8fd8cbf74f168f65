/*
 * Save click handler for ChangeModeDialog. It gathers the six seek bar positions in the same order
 * onCreate reads from getPreset and stores them under the dialog's mode. It then resets the mode
 * fragment's selection, refreshes its set button and closes the dialog.
 */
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
        AudioVolumeHelper.savePreset(this.dialog.mode, new int[]{this.dialog.musicSeekBar.getProgress(), this.dialog.ringSeekBar.getProgress(),
                this.dialog.notificationSeekBar.getProgress(), this.dialog.voiceCallSeekBar.getProgress(),
                this.dialog.systemSeekBar.getProgress(), this.dialog.alarmSeekBar.getProgress()});
        this.dialog.modeFragment.clearSelection();
        this.dialog.modeFragment.updateSetButton();
        this.dialog.dismiss();
    }
}
