package com.pelrorex.speakerbooster.volumebooster.ui.views.effectCircle;

/**
 * Listener type of CircleBarIn.setOnChangeListener; it declares no method.
 */
public interface CircleChangeListener {
}
