/*
 * Click listener that closes its ChangeModeDialog without saving; the dialog's dismiss also hides
 * the activity's dark background.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import android.view.View;

class ChangeModeCancelListener implements View.OnClickListener {
    final ChangeModeDialog dialog;

    ChangeModeCancelListener(ChangeModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
