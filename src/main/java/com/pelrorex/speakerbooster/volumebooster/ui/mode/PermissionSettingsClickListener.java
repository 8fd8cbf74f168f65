/*
 * OK handler for the notification-access dialog. It opens the system settings screen for
 * notification-policy access from the fragment, then closes the dialog.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class PermissionSettingsClickListener implements View.OnClickListener {

    final BoosterFragment fragment;
    final Dialog dialog;

    PermissionSettingsClickListener(BoosterFragment boosterFragment, Dialog dialog) {
        fragment = boosterFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Launching through the fragment with code 1000 routes the result to
        // BoosterFragment.onActivityResult, which starts the boost if access was granted.
        fragment.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 1000);
        dialog.dismiss();
    }

}
