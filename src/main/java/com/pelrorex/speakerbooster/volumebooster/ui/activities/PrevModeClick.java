/*
 * Steps the visualizer's mode back by one, wrapping from 0 to 2, so clicks cycle 2, 1, 0 and round
 * again.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

class PrevModeClick implements View.OnClickListener
{
    final FullVisualizerActivity activity;

    PrevModeClick(FullVisualizerActivity parent)
    {
        activity = parent;
    }

    public void onClick(View view)
    {
        activity.visualizer.mode--;
        if (activity.visualizer.mode < 0) {
            activity.visualizer.mode = 2;
        }
    }
}
