package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrorex.speakerbooster.volumebooster.R;

/**
 * Copies the service's play and pause broadcasts into the button icon and isPlaying. isPlaying
 * decides whether PositionThread sends ticks.
 */
public class PlayStateReceiver extends BroadcastReceiver {
    final MainActivity activity;
    final MainActivity mainActivity;

    PlayStateReceiver(MainActivity parent, MainActivity ma) {
        activity = parent;
        mainActivity = ma;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (
                "EXIT_NOTIFY".equals(intent.getAction())
                        || "mainapp.service.pause".equals(intent.getAction())
                ) {
            activity.playPauseButton.setImageResource(R.drawable.ic_pause_new);
            // On pause or exit, isPlaying false stops the progress ticks.
            activity.isPlaying = false;
        } else if ("mainapp.service.play".equals(intent.getAction())) {
            activity.playPauseButton.setImageResource(R.drawable.ic_play_new);
            activity.isPlaying = true;
        }
    }
}
