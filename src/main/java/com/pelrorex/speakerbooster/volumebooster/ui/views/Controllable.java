/*
 * Control contract with begin, finish and refresh, all without arguments.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

public interface Controllable
{

    public abstract void begin();

    public abstract void finish();

    public abstract void refresh();
}
