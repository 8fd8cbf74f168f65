package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;

/**
 * Runs on the handler's thread. On tick 32 it moves the bar and time labels to the position
 * PositionThread last read, and calls playNext once the remaining time stops changing.
 */
public class PlaybackProgressHandler implements Handler.Callback {
    final MainActivity activity;

    public PlaybackProgressHandler(MainActivity parent) {
        activity = parent;
    }

    @Override
    public boolean handleMessage(Message msg) {

        try {
            // 32 is the progress tick sent by PositionThread
            if(activity.songs!=null && activity.songs.size()!=0 && msg.what == 32 )
            {
                // The list may have shrunk, so an out-of-range index resets to 0 before get()
                // below.
                if(activity.app.position >= activity.songs.size())
                {
                    activity.app.position=0;
                }

                activity.playbackPosition = activity.playbackPosition < 0 ? 0 : activity.playbackPosition;

                long duration = activity.songs.get(activity.app.position).getDuration();
                // Example: 30000 into a 120000 duration gives 25. A zero duration throws
                // ArithmeticException, which the catch below absorbs.
                int percent = (int) ((activity.playbackPosition * 100) / duration);
                int progress = percent > 100 || percent < 0 ? 0 : percent;

                activity.progressBar.setProgress(progress);
                activity.currentTimeView.setText(FontHelper.formatTime(activity.playbackPosition));
                activity.totalTimeView.setText(FontHelper.formatTime(duration));

                long remaining = duration - activity.playbackPosition;
                // lastRemainingTime holds the previous remaining time. 0 means no reading yet, and
                // -1 is set once the end branch has run.
                if (activity.lastRemainingTime == 0 && remaining != 0) {
                    activity.lastRemainingTime = remaining;
                } else if (activity.lastRemainingTime == remaining) {
                    // The remaining time stopped changing near the end of the track
                    if (activity.lastRemainingTime == remaining && activity.lastRemainingTime < 250 || remaining < 0) {
                        MainActivity.audioEngine.playNext();
                    } else {
                        // This is reached only with 250 or more left. A stall of 500 or more
                        // returns without ending, so 250–499 still ends the track.
                        if (activity.lastRemainingTime - 250 >= 250) {
                            return false;
                        }
                        MainActivity.audioEngine.playNext();
                    }
                    activity.lastRemainingTime = -1;
                    return false;
                } else {
                    activity.lastRemainingTime = remaining;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
