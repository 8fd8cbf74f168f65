/*
 * Action with no arguments that SlidingMenuSwitchListener runs for a selected menu index.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

public interface MenuAction
{

    public abstract void activate();
}
