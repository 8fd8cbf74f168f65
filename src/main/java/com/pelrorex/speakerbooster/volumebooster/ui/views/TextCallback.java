/*
 * Callback that receives a piece of text through accept.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

public interface TextCallback
{
    public abstract void accept(CharSequence text);
}
