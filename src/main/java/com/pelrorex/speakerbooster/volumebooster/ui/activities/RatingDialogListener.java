/*
 * Reacts to a star rating chosen in the rating dialog. Ratings above 4 log a 5stars event, show a
 * toast and open the rate page through PrefsHelper. Lower ratings log the truncated star count and
 * show a thank-you toast. The dialog is dismissed in both cases.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.widget.RatingBar;
import android.widget.Toast;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.PrefsHelper;

class RatingDialogListener implements RatingBar.OnRatingBarChangeListener {

    final MainActivity activity;
    final Dialog dialog;

    RatingDialogListener(MainActivity parent, Dialog d) {
        activity = parent;
        dialog = d;
    }

    public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
        // The label uses the chosen rating. For example, 3 stars logs "3layout_stars".
        int rating = (int) ratingBar.getRating();
        // The test uses the float rating, so 4.5 takes this branch; in the other branch 3.5 is
        // truncated to 3.
        if (ratingBar.getRating() > 4.0D) {
            try {
                PrefsHelper.logEvent(activity, "rate", "5stars");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Toast.makeText(activity, R.string.rate_on_play, Toast.LENGTH_LONG).show();
            PrefsHelper.openRatePage(activity);
        } else {
            try {
                PrefsHelper.logEvent(activity, "rate", rating + "layout_stars");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Toast.makeText(activity, R.string.rate_tanks_rate, Toast.LENGTH_LONG).show();
        }

        // fromUser is never checked, so a rating set from code also logs and dismisses.
        dialog.dismiss();
    }
}
