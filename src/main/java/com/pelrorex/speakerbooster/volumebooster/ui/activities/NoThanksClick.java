/*
 * Decline button of the rating prompt: it closes the dialog, logs a rate/no_thanks event, then
 * triggers the activity's back action.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.core.data.PrefsHelper;

class NoThanksClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    NoThanksClick(MainActivity parent, Dialog d) {
        activity = parent;
        dialog = d;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // A failing log call is caught and printed, so the back action still runs.
        try {
            PrefsHelper.logEvent(activity, "rate", "no_thanks");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.onBackPressed();
    }
}
