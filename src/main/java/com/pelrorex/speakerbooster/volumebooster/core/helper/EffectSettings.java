/*
 * Reads the two circle degrees through a static preferences reference that the constructor sets.
 */
package com.pelrorex.speakerbooster.volumebooster.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Bass and stereo settings: the on/off flags "KEY_BASS_ON_OFF" and "KEY_STEREO_ON_OFF" (written by
 * EffectFragment) and the circle degrees 0..360, "KEY_BASS_DEGREE" and "KEY_STEREO_DEGREE", which
 * are 180 until a value is stored.
 */
public class EffectSettings {
    /**
     * Null until an instance is built; both getters dereference it.
     */
    public static SharedPreferences preferences;

    public EffectSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getBassDegree() {
        // Stored values come back as written, with no clamping to 0..360.
        return preferences.getInt("KEY_BASS_DEGREE", 180);
    }

    public static int getStereoDegree() {
        return preferences.getInt("KEY_STEREO_DEGREE", 180);
    }
}
