/*
 * Each click flips the fragment's stereo flag. The static applyStereoToggle then saves the new
 * state, applies it and redraws the widgets.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

class StereoToggleListener implements View.OnClickListener {
    final EffectFragment fragment;

    StereoToggleListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.stereoOn = !this.fragment.stereoOn;
        EffectFragment.applyStereoToggle(this.fragment);
    }
}
