package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;
import android.widget.Toast;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListenerRegistry;

/**
 * Toggles playback, where isPlaying true means playing. The PositionThread starts once, on the
 * first play with a non-empty list.
 */
class PlayPauseClickListener implements View.OnClickListener {
    PlayPauseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public void onClick(View v) {
        try {
            if (activity.songs != null && activity.songs.size() != 0) {
                // positionThreadStarted becomes true even if starting the thread threw, so no second
                // thread is tried until something resets it.
                if (!activity.positionThreadStarted) {
                    activity.isActive = true;
                    try {
                        activity.positionThread = new PositionThread(activity);
                        activity.positionThread.start();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    activity.positionThreadStarted = true;
                }
                if (activity.isPlaying) {
                    MainActivity.audioEngine.pause();
                    activity.playPauseButton.setImageResource(R.drawable.ic_pause_new);
                    activity.isPlaying = false;
                } else {
                    // At position 0 the titles are filled and the volume is dispatched before play
                    // starts.
                    if (activity.app.position == 0) {
                        activity.songNameView.setText(activity.songs.get(activity.app.position).getTitle());
                        activity.singerNameView.setText(activity.songs.get(activity.app.position).getArtist());
                        VolumeListenerRegistry.dispatchVolume(activity.app.position);
                    }
                    MainActivity.audioEngine.playCurrentSong();
                    activity.playPauseButton.setImageResource(R.drawable.ic_play_new);
                    activity.songNameView.setText(activity.songs.get(activity.app.position).getTitle());
                    activity.singerNameView.setText(activity.songs.get(activity.app.position).getArtist());
                    activity.isPlaying = true;
                }
            } else {
                // With a null or empty list, a playing track is still paused. positionThreadStarted
                // is reset so the next play starts a new PositionThread.
                if (activity.isPlaying) {
                    MainActivity.audioEngine.pause();
                    activity.playPauseButton.setImageResource(R.drawable.ic_pause_new);
                    activity.isPlaying = false;
                    activity.positionThreadStarted = false;
                } else if (activity.songs != null && activity.songs.size() == 0) {
                    Toast.makeText(activity.app, activity.getResources().getString(R.string.no_song), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (IndexOutOfBoundsException ee) {
            ee.printStackTrace();
        }
    }

}
