/*
 * Finishes the full visualizer activity when the attached view is clicked, closing that screen.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.view.View;

class FullVisualizerCloseClick implements View.OnClickListener
{
    final FullVisualizerActivity activity;

    FullVisualizerCloseClick(FullVisualizerActivity parent)
    {
        activity = parent;
    }

    public void onClick(View view)
    {
        this.activity.finish();
    }
}
