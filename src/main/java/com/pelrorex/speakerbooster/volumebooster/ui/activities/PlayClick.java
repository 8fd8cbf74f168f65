/*
 * Play-button handler for the main screen. With a non-empty song list it makes sure the position
 * poller runs, broadcasts mainapp.prev.click carrying the current song index, refreshes the song
 * info, sets the play icon and marks the activity as playing. With an empty list it shows a
 * no-song toast.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelrorex.speakerbooster.volumebooster.R;

class PlayClick implements View.OnClickListener {
    final MainActivity activity;

    PlayClick(MainActivity parent) {
        activity = parent;
    }

    public void onClick(View view) {
        try {
            if (activity.songs != null && activity.songs.size() != 0) {
                // positionThreadStarted makes sure only one PositionThread is started. isActive must
                // be true before start, or run() exits at once.
                if (!activity.positionThreadStarted) {
                    activity.isActive = true;
                    try {
                        activity.positionThread = new PositionThread(activity);
                        activity.positionThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The flag is set even when creating or starting the thread threw, so a failed
                    // start is not tried again.
                    activity.positionThreadStarted = true;
                }

                Intent prevIntent = new Intent("mainapp.prev.click");
                prevIntent.putExtra("POSITION_MUSIC", activity.app.position);
                activity.sendBroadcast(prevIntent);

                activity.updateCurrentSong();
                activity.playPauseButton.setImageResource(R.drawable.ic_play_new);
                activity.isPlaying = true;

            } else if (activity.songs != null && activity.songs.size() == 0) {
                Toast.makeText(activity.app, activity.getResources().getString(R.string.no_song), Toast.LENGTH_SHORT).show();
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }
}
