package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

/**
 * Any click on the attached view toggles the visualizer controls.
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
        activity.toggleControls();
    }
}
