/*
 * Click listener that only dismisses the dialog it was built with; nothing else happens on click.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClick implements View.OnClickListener {
    final Dialog dialog;

    DialogCancelClick(Dialog d) {
        dialog = d;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
