/*
 * Callback reporting a toggled state; SearchHideListener passes false after hiding.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

public interface BooleanCallback
{
    public abstract void onToggled(boolean open);
}
