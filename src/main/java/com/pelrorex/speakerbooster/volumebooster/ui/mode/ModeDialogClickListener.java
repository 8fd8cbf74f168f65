package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.ChangeModeDialog;

/**
 * Shows the dialog for changing the selected mode.
 */
class ModeDialogClickListener implements View.OnClickListener {

    final ModeFragment2 owner;

    ModeDialogClickListener(ModeFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the dialog on the current selection and keeps it in changeModeDialog. The dark
        // backdrop is shown behind it.
        owner.changeModeDialog = new ChangeModeDialog(owner.mainActivity, owner, owner.selectedMode);
        owner.changeModeDialog.show();
        owner.mainActivity.setDarkBgVisible(true);
    }

}
