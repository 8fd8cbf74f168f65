/*
 * Each click flips the fragment's bass flag. applyBassToggle then saves the new state, applies it
 * to the engine and redraws the widgets.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

class BassToggleListener implements View.OnClickListener {
    final EffectFragment fragment;

    BassToggleListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.bassOn = !this.fragment.bassOn;
        this.fragment.applyBassToggle(this.fragment);
    }
}
