/*
 * Keeps VisualizerFragment's full-screen button in step with playback. A play broadcast shows the
 * normal icon and enables the button; a pause broadcast shows the disabled icon and disables it.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrorex.speakerbooster.volumebooster.R;

public class PlaybackStateReceiver extends BroadcastReceiver {

    final VisualizerFragment owner;

    public PlaybackStateReceiver(VisualizerFragment fragment) {
        owner = fragment;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean enable;

        if ("mainapp.service.play".equals(action)) {
            owner.fullScreenButton.setImageResource(R.drawable.visualizer_btn_fullscreen);
            enable = true;
        } else {
            // Any other action returns before setEnabled, leaving the button as it was. The
            // fragment registers only these two actions.
            if (!"mainapp.service.pause".equals(action)) {
                return;
            }
            owner.fullScreenButton.setImageResource(R.drawable.visualizer_btn_fullscreen_disable);
            enable = false;
        }

        owner.fullScreenButton.setEnabled(enable);
    }

}
