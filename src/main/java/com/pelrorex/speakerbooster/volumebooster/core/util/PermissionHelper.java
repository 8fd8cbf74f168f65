/*
 * Static wrappers over the default SharedPreferences of the given context: reads fall back to
 * false or 0 when a key is absent, and writes use apply, so the new value is readable at once
 * while the disk write happens later.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Small preference store for flags and counters (tips shown, back count, song position, permission state).
 */
public class PermissionHelper {

    public static boolean getBoolean(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void saveInt(String key, int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
