/*
 * Single-method callback that reports a selection by its integer index.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

public interface MenuItemListener {
    void onItemSelected(int index);
}
