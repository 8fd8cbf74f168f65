/*
 * Actions that BaseIndicator.controlAnimators applies to each stored animator.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

public enum AnimAction {
    START,
    END,
    CANCEL;
}
