/*
 * Posted once the list is set up; it scrolls the dialog's RecyclerView to activity.app.position,
 * so the list opens at that stored index.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

class ScrollToPositionTask implements Runnable {
    final MusicListDialog dialog;

    ScrollToPositionTask(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.recyclerView.scrollToPosition(this.dialog.activity.app.position);
    }
}
