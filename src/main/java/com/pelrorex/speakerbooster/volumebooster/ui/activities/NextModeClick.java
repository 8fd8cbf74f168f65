/*
 * Advances the visualizer's mode by one, wrapping from 2 back to 0, so clicks cycle through modes
 * 0, 1 and 2.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

class NextModeClick implements View.OnClickListener
{
    final FullVisualizerActivity activity;

    NextModeClick(FullVisualizerActivity parent)
    {
        activity = parent;
    }

    public final void onClick(View view)
    {
        activity.visualizer.mode++;
        if (activity.visualizer.mode > 2) {
            activity.visualizer.mode = 0;
        }
    }
}
