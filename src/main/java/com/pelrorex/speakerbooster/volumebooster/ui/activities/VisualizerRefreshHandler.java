/*
 * Redraws the left and right visualizer bars in response to messages, but at most once per 35 ms.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.os.Handler;
import android.os.Message;

class VisualizerRefreshHandler extends Handler {
    final MainActivity activity;

    VisualizerRefreshHandler(MainActivity parent) {
        activity = parent;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            activity.timestamp = System.currentTimeMillis();
            // For example, a message 20 ms after the last redraw is ignored, while one 40 ms after
            // redraws and resets lastUpdateTime.
            if (activity.timestamp - activity.lastUpdateTime > 35) {
                activity.lastUpdateTime = activity.timestamp;
                activity.leftBar.invalidate();
                activity.rightBar.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
