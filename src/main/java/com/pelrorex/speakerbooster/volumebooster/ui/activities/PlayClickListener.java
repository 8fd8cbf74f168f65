/*
 * Handles a play-button tap that advances the shared AudioEngine to the next track. On the first
 * tap with a non-empty song list it also starts MainActivity's PositionThread. After playNext it
 * switches the icon, sets isPlaying and sends app.position to VolumeListenerRegistry. With a null
 * or empty list it only shows the no-song toast.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListenerRegistry;

/**
 * Always calls playNext instead of toggling, and marks the state as playing.
 */
class PlayClickListener implements View.OnClickListener {
    PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public void onClick(View v) {
        try {
            if (activity.songs != null && activity.songs.size() != 0) {
                if (!activity.positionThreadStarted) {
                    activity.isActive = true;
                    try {
                        activity.positionThread = new PositionThread(activity);
                        activity.positionThread.start();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    // Set even if the thread failed to start, so a later tap does not retry while
                    // the flag stays true.
                    activity.positionThreadStarted = true;
                }
                MainActivity.audioEngine.playNext();
                activity.playPauseButton.setImageResource(R.drawable.ic_play_new);
                activity.isPlaying = true;
                // app.position is read after playNext returns.
                VolumeListenerRegistry.dispatchVolume(activity.app.position);
                Log.e(MainActivity.className, "mPosition: " + activity.app.position);
            } else {
                Toast.makeText(activity.app, activity.getResources().getString(R.string.no_song), Toast.LENGTH_SHORT).show();
            }
        } catch (IndexOutOfBoundsException ee) {
            ee.printStackTrace();
        }
    }

}
