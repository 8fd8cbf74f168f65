package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.pelrorex.speakerbooster.volumebooster.R;

public class PlaybackStateReceiver extends BroadcastReceiver {

    final VisualizerFragment owner;

    public PlaybackStateReceiver(VisualizerFragment fragment) {
        owner = fragment;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ImageView imageView;
        boolean enable;

        if ("mainapp.service.play".equals(action)) {
            owner.fullScreenButton.setImageResource(R.drawable.visualizer_btn_fullscreen);
            imageView = owner.fullScreenButton;
            enable = true;
        } else {
            if (!"mainapp.service.pause".equals(action)) {
                return;
            }
            owner.fullScreenButton.setImageResource(R.drawable.visualizer_btn_fullscreen_disable);
            imageView = owner.fullScreenButton;
            enable = false;
        }

        imageView.setEnabled(enable);
    }

}
