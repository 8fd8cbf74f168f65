/*
 * Advances the owning fragment's visualizer index, wrapping after 2. It stores the new index
 * through VisualizerSettings and updates the colour button to match.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.core.data.VisualizerSettings;

class NextVisualizerClickListener implements View.OnClickListener {

    final VisualizerFragment owner;

    NextVisualizerClickListener(VisualizerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.visualizerIndex++;

        // Valid indexes are 0 to 2. From 2 the increment gives 3, which wraps to 0.
        if (owner.visualizerIndex > 2) {
            owner.visualizerIndex = 0;
        }
        VisualizerSettings.saveVisualizerIndex(owner.visualizerIndex);
        owner.updateColorButton(owner.visualizerIndex);

    }

}
