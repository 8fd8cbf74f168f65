package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;
import android.widget.Toast;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListenerRegistry;

/**
 * Toggles playback, where isReady true means playing. The PositionThread starts once, on the first
 * play with a non-empty list.
 */
class PlayPauseClickListener implements View.OnClickListener {
    PlayPauseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public void onClick(View v) {
        try {
            if (activity.songs != null && activity.songs.size() != 0) {
                // isReviewing becomes true even if starting the thread threw, so no second thread
                // is tried until something resets it.
                if (!activity.isReviewing) {
                    activity.isActive = true;
                    try {
                        activity.reviewThread = new PositionThread(activity);
                        activity.reviewThread.start();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    activity.isReviewing = true;
                }
                if (activity.isReady) {
                    MainActivity.audioEngine.pause();
                    activity.playPauseButton.setImageResource(R.drawable.ic_pause_new);
                    activity.isReady = false;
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
                    activity.isReady = true;
                }
            } else {
                // With a null or empty list, a playing track is still paused. isReviewing is reset
                // so the next play starts a new PositionThread.
                if (activity.isReady) {
                    MainActivity.audioEngine.pause();
                    activity.playPauseButton.setImageResource(R.drawable.ic_pause_new);
                    activity.isReady = false;
                    activity.isReviewing = false;
                } else if (activity.songs != null && activity.songs.size() == 0) {
                    Toast.makeText(activity.app, activity.getResources().getString(R.string.no_song), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (IndexOutOfBoundsException ee) {
            ee.printStackTrace();
        }
    }

}
