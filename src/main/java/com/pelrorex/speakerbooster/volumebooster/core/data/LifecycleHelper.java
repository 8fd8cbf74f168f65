/*
 * Each method body is empty, so calls in any order and with any activity, null included, do
 * nothing.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.app.Activity;

/**
 * Lifecycle hooks the activities call; the app has nothing to do at these points.
 */
public class LifecycleHelper {

    public static void refresh(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
