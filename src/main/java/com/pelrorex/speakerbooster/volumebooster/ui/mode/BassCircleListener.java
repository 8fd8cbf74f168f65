/*
 * Links the bass inner circle's change events to an EffectFragment. It declares no callback bodies
 * of its own.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import com.pelrorex.speakerbooster.volumebooster.ui.views.effectCircle.CircleChangeListener;

class BassCircleListener implements CircleChangeListener {
    final EffectFragment fragment;

    BassCircleListener(EffectFragment fragment) {
        this.fragment = fragment;
    }
}
