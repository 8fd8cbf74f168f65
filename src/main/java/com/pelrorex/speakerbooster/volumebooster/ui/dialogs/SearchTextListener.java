/*
 * Sends each search text change to the adapter's filter, so the song list narrows as the user
 * types in the SearchingView.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import com.pelrorex.speakerbooster.volumebooster.ui.views.TextCallback;

class SearchTextListener implements TextCallback {
    final MusicListDialog dialog;

    SearchTextListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(CharSequence text) {
        this.dialog.adapter.getFilter().filter(text);
    }
}
