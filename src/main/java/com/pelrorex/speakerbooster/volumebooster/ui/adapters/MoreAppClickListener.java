/*
 * Click handler for a whole app row: like the button handler, it opens the URL of the app at the
 * captured list position.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.view.View;

class MoreAppClickListener implements View.OnClickListener {
    final int position;
    final MoreAppsAdapter adapter;

    MoreAppClickListener(MoreAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openUrl(adapter.apps.get(position).getUrl());
    }
}
