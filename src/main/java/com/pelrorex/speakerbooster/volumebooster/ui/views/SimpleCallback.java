/*
 * Callback invoked with no arguments through onDismiss.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

public interface SimpleCallback
{
    public abstract void onDismiss();
}
