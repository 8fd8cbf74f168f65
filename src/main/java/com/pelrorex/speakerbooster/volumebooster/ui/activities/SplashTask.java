/*
 * Shows the layoutSplash view over an activity for about three seconds. It makes the view visible
 * on the UI thread, sleeps 3000 ms on a background thread, then hides the view again back on the
 * UI thread. The activity is held through a WeakReference, so the pending task does not keep it
 * alive.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.R;

import java.lang.ref.WeakReference;

public class SplashTask extends AsyncTask<Void, Void, Void> {
    private WeakReference<Activity> activityRef;

    SplashTask(Activity context) {
        activityRef = new WeakReference<>(context);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the thread that calls execute, before the sleep starts.
        activityRef.get().findViewById(R.id.layoutSplash).setVisibility(View.VISIBLE);
        activityRef.get().findViewById(R.id.layoutSplash).setOnClickListener(null);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return waitForSplash();
    }

    @Override
    protected void onPostExecute(Void result) {
        hideSplash(result);
    }

    private Void waitForSplash() {
        try {
            // If the sleep is interrupted, the exception is printed and the splash hides early.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void hideSplash(Void result) {
        Activity activity = activityRef.get();
        // The activity may already be gone after the delay
        if (activity == null) {
            return;
        }
        activity.findViewById(R.id.layoutSplash).setVisibility(View.GONE);
    }
}
