package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.Intent;
import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.ui.activities.FullVisualizerActivity;

/**
 * Opens the full-screen visualizer.
 */
class FullScreenClickListener implements View.OnClickListener {

    final VisualizerFragment owner;

    FullScreenClickListener(VisualizerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens only when activity is set and its positionThreadStarted flag is true. The current
        // style and colour index are passed along so the full screen shows the same look.
        if (owner.activity != null && owner.activity.positionThreadStarted) {
            Intent localIntent = new Intent(owner.getActivity(), FullVisualizerActivity.class);
            localIntent.putExtra("FULL_IND", owner.visualizerIndex);
            localIntent.putExtra("ANIM2_COLOR_IND", owner.visualizerView.colorIndex);
            owner.getActivity().startActivity(localIntent);
        }
    }

}
