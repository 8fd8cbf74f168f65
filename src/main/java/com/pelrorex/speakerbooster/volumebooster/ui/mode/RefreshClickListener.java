/*
 * Sends every click on its view to the BoosterFragment's checkPermissionAndBoost, passing nothing
 * from the view.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BoosterFragment fragment;

    RefreshClickListener(BoosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.checkPermissionAndBoost();
    }
}
