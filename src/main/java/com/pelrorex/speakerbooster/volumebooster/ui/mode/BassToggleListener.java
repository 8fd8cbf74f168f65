package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

class BassToggleListener implements View.OnClickListener {
    final EffectFragment fragment;

    BassToggleListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EffectFragment effectFragment = this.fragment;
        // Flip the flag first, because applyBassToggle saves and applies whatever bassOn holds.
        effectFragment.bassOn = !effectFragment.bassOn;
        this.fragment.applyBassToggle(this.fragment);
    }
}
