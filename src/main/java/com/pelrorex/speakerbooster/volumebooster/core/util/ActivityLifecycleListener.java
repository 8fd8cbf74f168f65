/*
 * As application lifecycle callbacks, it reacts only to resume; every other callback body is
 * empty.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps AdManager.activity on the activity in front.
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Never cleared here on pause or destroy, so after the last activity ends it still refers
        // to that activity; the ad code shows placements on it.
        AdManager.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
