/*
 * Maps a mode number and slot 0..5 to one integer preference each, reading or writing all six
 * together.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The six stream volumes stored for each sound mode, in the order music, ring, notification,
 * voice call, system, alarm.
 */
public class AudioVolumeHelper {
    /**
     * Set by the constructor; both static methods need an instance built first.
     */
    public static SharedPreferences preferences;

    public AudioVolumeHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int[] getPreset(int mode) {
        int[] volumes = new int[6];
        for (int i = 0; i < 6; i++) {
            // Mode 2, slot 3 reads "KEY_PRESET_2_3"; a slot never saved reads 0.
            volumes[i] = preferences.getInt("KEY_PRESET_" + mode + "_" + i, 0);
        }
        return volumes;
    }

    public static void savePreset(int mode, int[] volumes) {
        SharedPreferences.Editor editor = preferences.edit();
        // volumes needs at least six entries; any entries past the sixth are not stored.
        for (int i = 0; i < 6; i++) {
            editor.putInt("KEY_PRESET_" + mode + "_" + i, volumes[i]);
        }
        editor.apply();
    }
}
