/*
 * Steps the owning fragment's visualizer index back, wrapping below 0. It saves the index through
 * VisualizerSettings and updates the colour button.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.core.data.VisualizerSettings;

class PreviousVisualizerClickListener implements View.OnClickListener {

    final VisualizerFragment owner;

    PreviousVisualizerClickListener(VisualizerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.visualizerIndex--;
        // Decrementing from 0 gives -1, which wraps to 2, the highest index the next-button also
        // allows.
        if (owner.visualizerIndex < 0) {
            owner.visualizerIndex = 2;
        }
        VisualizerSettings.saveVisualizerIndex(owner.visualizerIndex);
        owner.updateColorButton(owner.visualizerIndex);

    }

}
