package com.pelrorex.speakerbooster.volumebooster.ui.activities;

/**
 * Every 250 ms while isActive, it reads the engine position. It skips the read while a seek drag
 * sets isSeeking, and sends tick 32 only if isPlaying.
 */
public class PositionThread extends Thread {
    final MainActivity activity;

    public PositionThread(MainActivity parent) {
        activity = parent;
    }

    public void run() {
        while (activity.isActive) {
            try {

                if(!activity.isSeeking)
                {
                    activity.playbackPosition = MainActivity.audioEngine.getCurrentPosition();
                    if(activity.isPlaying)
                    {
                        activity.handler.sendEmptyMessage(32);
                    }
                }
                this.sleep(250);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }
}
