/*
 * On any broadcast it receives, whatever the action, it first clears the selection of the second
 * ModeFragment2 passed in, then refreshes that fragment's set button.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateReceiver extends BroadcastReceiver {

    final ModeFragment2 outer;
    final ModeFragment2 fragment;

    public UpdateReceiver(ModeFragment2 modeFragment2, ModeFragment2 fragment) {
        outer = modeFragment2;
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.clearSelection();
        fragment.updateSetButton();
    }

}
