/*
 * Parses the fetched remote config into AdManager's static fields, then reports on the main
 * thread. onFetchSuccess fills moreApps, requestTask and remoteConfigs; success and error both end
 * in report, which posts to the current AdManager.callback and finishes a main-screen load waiting
 * on the fetch.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the remote configuration once it is fetched. Keys (each value is JSON):
 * <ul>
 * <li>"more_apps": array of {"name", "package", "url", "icon"} -> AdManager.moreApps -> onMoreAppLoaded</li>
 * <li>"update": {"title", "message", "priority", "status", "forced"} -> AdManager.requestTask -> showUpdateScreen</li>
 * <li>"admob_native_banner", "admob_banner", "fb_native_banner", "fb_banner":
 * {"id", "block_chance" (0..100), "block_duration" (ms)} -> AdManager.remoteConfigs</li>
 * </ul>
 * The screen hears the results on the main looper, after the code that started the fetch has finished, as
 * with the remote service; then onDataLoaded, and the ad init if it finished before a screen listened.
 */
class FlurryConfigListener implements com.flurry.android.FlurryConfigListener {
    private static final String[] AD_UNIT_KEYS = {"admob_native_banner", "admob_banner", "fb_native_banner", "fb_banner"};

    final FlurryConfig config;

    FlurryConfigListener(FlurryConfig config) {
        this.config = config;
    }

    @Override
    public void onFetchSuccess() {
        ArrayList<MoreAppItem> apps = new ArrayList<MoreAppItem>();
        // Reset first so an update from an earlier fetch is not shown again when this config has
        // none.
        AdManager.requestTask = null;
        // One try covers all three sections: a JSON error stops parsing there, keeping apps read
        // so far and skipping later sections.
        try {
            JSONArray list = new JSONArray(config.getString("more_apps", "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject app = list.getJSONObject(i);
                // name, package and url are required, and a missing one throws; icon defaults to
                // an empty string.
                apps.add(new MoreAppItem(app.getString("name"), app.getString("package"), app.getString("url"),
                        app.optString("icon")));
            }
            String update = config.getString("update", "");
            if (!update.isEmpty()) {
                JSONObject task = new JSONObject(update);
                // Missing fields become empty strings, 0 or false.
                AdManager.requestTask = new RequestTask(task.optString("title"), task.optString("message"),
                        task.optInt("priority"), task.optInt("status"), task.optBoolean("forced"));
            }
            for (String key : AD_UNIT_KEYS) {
                String value = config.getString(key, "");
                // An absent key leaves any earlier entry for that unit in remoteConfigs.
                if (!value.isEmpty()) {
                    JSONObject unit = new JSONObject(value);
                    AdManager.remoteConfigs.put(key, new AdConfigItem(unit.optString("id"),
                            unit.optInt("block_chance"), unit.optLong("block_duration")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned even after a parse error, holding the apps read before it.
        AdManager.moreApps = apps;
        report(true);
    }

    @Override
    public void onFetchError() {
        report(false);
    }

    private void report(final boolean fetched) {
        // Posting to the main looper runs the screen callbacks on the UI thread after the current
        // code returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdCallback callback = AdManager.callback;
                // With no screen listening, nothing is reported and pendingMainScreenLoad stays
                // set.
                if (callback == null) {
                    return;
                }
                // Skipped on fetch error, but onDataLoaded still runs.
                if (fetched) {
                    callback.onMoreAppLoaded(AdManager.moreApps);
                    if (AdManager.requestTask != null) {
                        callback.showUpdateScreen(AdManager.requestTask);
                    }
                }
                callback.onDataLoaded();
                if (AdManager.pendingMainScreenLoad) {
                    // Cleared before loading so the waiting main-screen load runs only once.
                    AdManager.pendingMainScreenLoad = false;
                    AdManager.dismissLoadingDialog();
                    callback.loadMainScreenParam();
                }
            }
        });
    }
}
