/*
 * Routes each click to the BoosterFragment's checkPermissionAndBoost, which is the same action the
 * refresh listener triggers.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BoosterFragment fragment;

    ReloadClickListener(BoosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.checkPermissionAndBoost();
    }
}
