/*
 * Polls updateVisualizer roughly every 40 ms until running is cleared or the thread is
 * interrupted.
 */
package com.pelrorex.speakerbooster.volumebooster.core.helper;

import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

/**
 * Calls updateVisualizer on this thread while running: it only computes the levels and posts the
 * redraw to the UI thread through the activity's handler.
 */
public class VisualizerThread extends Thread {
    private final MainActivity activity;
    /**
     * Volatile so a stop from another thread is seen; set it true before start, or run exits at
     * once.
     */
    public volatile boolean running;

    public VisualizerThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (running) {
            activity.updateVisualizer();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
