/*
 * Drives the visualizer refresh loop. Each handled message refreshes the fragment's audio data and
 * at once sends another message 0, so the loop repeats as fast as the looper delivers until
 * VisualizerFragment.onPause removes the pending message.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.os.Handler;
import android.os.Message;

class VisualizerHandler extends Handler {

    final VisualizerFragment owner;

    VisualizerHandler(VisualizerFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.owner.refreshAudioData();
        this.owner.refreshHandler.sendEmptyMessage(0);
    }

}
