/*
 * Caches the text view of an equalizer spinner row as that row's view tag.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.widget.TextView;

public class SpinnerViewHolder {
    TextView textView;

    SpinnerViewHolder() {
    }
}
