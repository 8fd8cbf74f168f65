/*
 * Wraps one Context in a public field that callers may read or replace.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.content.Context;

public class AppContextHolder {
    public Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
