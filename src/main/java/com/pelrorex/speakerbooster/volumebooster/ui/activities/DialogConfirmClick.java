/*
 * Confirm-button click handler: it closes its dialog and then asks MainActivity to show the
 * rate-feedback dialog for the same activity.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.view.View;

class DialogConfirmClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    DialogConfirmClick(MainActivity parent, Dialog d) {
        activity = parent;
        dialog = d;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // The dialog closes first. Any Throwable from showRateFeedbackDialog is caught and printed.
        try {
            // The method is static, so the activity is passed in explicitly.
            MainActivity.showRateFeedbackDialog(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
