/*
 * Runs when search is cancelled in the SearchingView and shows the search icon again, undoing the
 * hide that onClick performs when search opens.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.ui.views.ActionCallback;

class SearchCancelListener implements ActionCallback {
    final MusicListDialog dialog;

    SearchCancelListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void perform() {
        this.dialog.searchIcon.setVisibility(View.VISIBLE);
    }
}
