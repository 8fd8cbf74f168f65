/*
 * Cancel handler for the notification-access dialog from BoosterFragment.checkPermissionAndBoost.
 * It only dismisses the dialog, so no boost starts.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BoosterFragment fragment;
    final Dialog dialog;

    DismissClickListener(BoosterFragment boosterFragment, Dialog dialog) {
        fragment = boosterFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
