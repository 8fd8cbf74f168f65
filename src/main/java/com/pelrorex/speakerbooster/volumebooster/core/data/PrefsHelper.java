/*
 * Keeps a launch counter and boolean flags in the default shared preferences and opens the store
 * listing for this package. init must run once per launch for shouldShowRate to turn true;
 * isRateDisabled reads a flag that putBoolean can set.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Launch count, rate-prompt flags and rate-page helpers.
 */
public class PrefsHelper {
    private static final String TAG = "PrefsHelper";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    // Counts app launches; shouldShowRate reads the count.
    public static void init(Context context) {
        // The first launch reads the default 0 and stores 1; the third stores 3, the first count
        // shouldShowRate accepts.
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_LAUNCH_COUNT, 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_LAUNCH_COUNT, count + 1).apply();
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key never stored reads false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isRateDisabled(Context context) {
        // True only once "donotshowrate" has been stored as true.
        return getBoolean(context, "donotshowrate");
    }

    // Time to ask for a rating from the third launch on.
    public static boolean shouldShowRate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_LAUNCH_COUNT, 0) >= 3;
    }

    public static void logEvent(Context context, String event, String value) {
        // Writes to logcat at info level only; context is not used.
        Log.i(TAG, event + ": " + value);
    }

    // The store app's page, or the store's web page when no store app is installed.
    public static void openRatePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // An ActivityNotFoundException here means no app handles the market scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Not caught: if nothing handles the web intent either, its exception reaches the
            // caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
