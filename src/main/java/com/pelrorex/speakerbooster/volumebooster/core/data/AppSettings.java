/*
 * Writes the selected play mode to the default shared preferences.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App settings; the constructor opens the preferences that the static members use.
 */
public class AppSettings {
    /**
     * Assigned only by the constructor, so savePlayMode needs an AppSettings built first; each new
     * instance reassigns it.
     */
    public static SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // 1 = repeat all, 2 = shuffle, 3 = repeat one
    public static void savePlayMode(int mode) {
        prefs.edit().putInt("KEY_PLAY_MODE", mode).apply();
    }
}
