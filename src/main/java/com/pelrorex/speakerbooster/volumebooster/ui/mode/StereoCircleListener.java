/*
 * Links the stereo inner circle's change events to an EffectFragment. Like the bass listener, it
 * declares no callback bodies.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import com.pelrorex.speakerbooster.volumebooster.ui.views.effectCircle.CircleChangeListener;

class StereoCircleListener implements CircleChangeListener {
    final EffectFragment fragment;

    StereoCircleListener(EffectFragment fragment) {
        this.fragment = fragment;
    }
}
