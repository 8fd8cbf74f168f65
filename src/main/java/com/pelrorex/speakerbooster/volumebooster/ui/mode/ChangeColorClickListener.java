/*
 * Forwards a tap to visualizerView.changeColor() on the owning VisualizerFragment, which shows
 * this button only while visualizerIndex is 2.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

/**
 * Change color of visualizer
 */
class ChangeColorClickListener implements View.OnClickListener {

    final VisualizerFragment owner;


    ChangeColorClickListener(VisualizerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.visualizerView.changeColor();
    }

}
