/*
 * Callback with no arguments and no result, run through perform.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

public interface ActionCallback
{
    public abstract void perform();
}
