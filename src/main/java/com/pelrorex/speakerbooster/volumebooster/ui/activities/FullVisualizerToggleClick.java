package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

/**
 * Any click on the attached view shows the visualizer controls again and restarts their
 * fade-out countdown.
 */
class FullVisualizerToggleClick implements View.OnClickListener
{
    final FullVisualizerActivity activity;

    FullVisualizerToggleClick(FullVisualizerActivity parent)
    {
        activity = parent;
    }

    public final void onClick(View view)
    {
        activity.showControls();
    }
}
