/*
 * Click handler that closes its dialog and then opens the star-rating dialog on the same activity.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.view.View;

class RateLaterClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    RateLaterClick(MainActivity parent, Dialog d) {
        activity = parent;
        dialog = d;
    }

    public void onClick(View view) {
        // The dialog is dismissed before showRateStarDialog runs.
        dialog.dismiss();
        // The activity is passed both as the receiver and as the argument.
        activity.showRateStarDialog(activity);
    }
}
