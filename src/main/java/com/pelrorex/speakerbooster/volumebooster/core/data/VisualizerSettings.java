/*
 * Persists one integer preference through a static reference the constructor sets.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the chosen visualizer style under "KEY_VISUALIZER_VIEW_IND".
 */
public class VisualizerSettings {
    /**
     * Null until the first instance is built, so saveVisualizerIndex must follow construction;
     * each new instance reassigns it.
     */
    public static SharedPreferences preferences;

    public VisualizerSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveVisualizerIndex(int index) {
        preferences.edit().putInt("KEY_VISUALIZER_VIEW_IND", index).apply();
    }
}
