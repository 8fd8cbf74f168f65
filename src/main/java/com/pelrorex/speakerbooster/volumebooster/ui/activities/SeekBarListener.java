/*
 * Links the main screen's seek bar to playback. Each progress change rewrites the current-time
 * label, treating progress as a share of the song's duration. When the bar sits at its maximum,
 * the engine advances to the next song. Releasing the bar seeks the engine, refreshes the title
 * and artist, sets the play icon and marks playback as playing.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.widget.SeekBar;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;

/**
 * Drives the seek bar. While dragging, isSeeking stops PositionThread from polling. On release it
 * seeks and starts the poller if none runs.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    SeekBarListener(MainActivity parent) {
        activity = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (activity.songs == null || activity.songs.size() == 0) {
                activity.currentTimeView.setText("00:00");
            }
            else {
                // An out-of-range index is reset to 0, so the get below does not throw.
                if(activity.app.position >= activity.songs.size()) {
                    activity.app.position = 0;
                }

                long duration = activity.songs.get(activity.app.position).getDuration();

                if (progress > 100 || progress < 0) {
                    progress = 0;
                }

                // When the activity's progress bar equals this seek bar's maximum, the engine
                // moves to the next song before the label is set.
                if (activity.progressBar.getProgress() == seekBar.getMax()) {
                    MainActivity.audioEngine.playNext();
                }

                // Elapsed time is progress divided by max, times duration: if max is 100, progress
                // 25 of a 200000 ms song shows 50000 ms.
                activity.currentTimeView.setText(FontHelper.formatTime((long) ((progress * 1.0f / activity.progressBar.getMax()) * duration)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if(activity.songs!=null && activity.songs.size()!=0)
            {
                if(activity.app.position >= activity.songs.size())
                {
                    activity.app.position=0;
                }

                if (activity.progressBar.getProgress() == seekBar.getMax())
                    MainActivity.audioEngine.playNext();

                // isSeeking is cleared before seekTo, so PositionThread resumes its reads right
                // after the jump.
                activity.isSeeking = false;

                MainActivity.audioEngine.seekTo(seekBar.getProgress());
                activity.playPauseButton.setImageResource(R.drawable.ic_play_new);
                activity.songNameView.setText(activity.songs.get(activity.app.position).getTitle());
                activity.singerNameView.setText(activity.songs.get(activity.app.position).getArtist());
                activity.isPlaying = true;

                // The poller starts only if none was started before; PlayClick uses the same flag
                // guard.
                if (!activity.positionThreadStarted) {
                    activity.isActive = true;
                    try {
                        activity.positionThread = new PositionThread(activity);
                        activity.positionThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.positionThreadStarted = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
