/*
 * Click handler for an app entry's try-now button: it takes the app at the captured position in
 * the adapter's list and opens its URL through openUrl.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.view.View;

class MoreAppButtonListener implements View.OnClickListener {
    final int position;
    final MoreAppsAdapter adapter;

    MoreAppButtonListener(MoreAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openUrl(adapter.apps.get(position).getUrl());
    }
}
