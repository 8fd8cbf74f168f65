/*
 * Callback for the SearchingView's open and close events, built with the MusicListDialog it
 * belongs to.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import com.pelrorex.speakerbooster.volumebooster.ui.views.BooleanCallback;

class SearchToggleListener implements BooleanCallback {
    final MusicListDialog dialog;

    SearchToggleListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onToggled(boolean open) {
    }
}
