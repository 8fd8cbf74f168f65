package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

class StereoToggleListener implements View.OnClickListener {
    final EffectFragment fragment;

    StereoToggleListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EffectFragment effectFragment = this.fragment;
        // Flip the flag first, because applyStereoToggle saves and applies whatever stereoOn
        // holds.
        effectFragment.stereoOn = !effectFragment.stereoOn;
        EffectFragment.applyStereoToggle(this.fragment);
    }
}
