/*
 * Loads two typefaces from assets once into static fields and hands them out under several role
 * names; also formats milliseconds as mm:ss.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

/**
 * The app's two Roboto typefaces from assets, each loaded once, and the time labels.
 */
public class FontHelper {
    /**
     * Filled on first request; the context only matters on that first call.
     */
    private static Typeface regular;
    private static Typeface medium;

    private static Typeface regular(Context context) {
        if (regular == null) {
            regular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
        }
        return regular;
    }

    private static Typeface medium(Context context) {
        if (medium == null) {
            medium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        }
        return medium;
    }

    /**
     * Regular face, as are getDialogFont, getTypeface, bodyTypeface and getSecondaryTypeface;
     * getButtonFont, titleTypeface and getPrimaryTypeface give the medium face.
     */
    public static Typeface getDefaultFont(Context context) {
        return regular(context);
    }

    public static Typeface getDialogFont(Context context) {
        return regular(context);
    }

    public static Typeface getButtonFont(Context context) {
        return medium(context);
    }

    public static Typeface getTypeface(Context context) {
        return regular(context);
    }

    public static Typeface titleTypeface(Context context) {
        return medium(context);
    }

    public static Typeface bodyTypeface(Context context) {
        return regular(context);
    }

    public static Typeface getPrimaryTypeface(Context context) {
        return medium(context);
    }

    public static Typeface getSecondaryTypeface(Context context) {
        return regular(context);
    }

    // mm:ss, e.g. 83000 ms gives "01:23"
    public static String formatTime(long ms) {
        // Integer division drops the remaining milliseconds: 83999 gives 83 seconds.
        long seconds = ms / 1000;
        // Minutes are not wrapped into hours: 3723000 ms gives "62:03".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Identical to formatTime, with no hour field.
     */
    public static String formatDuration(long ms) {
        return formatTime(ms);
    }
}
