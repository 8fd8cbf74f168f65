/*
 * Dismisses the dialog passed to the constructor on any click of the attached view; it does
 * nothing else.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClick implements View.OnClickListener {

    final Dialog dialog;

    DialogDismissClick(Dialog d) {
        dialog = d;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
