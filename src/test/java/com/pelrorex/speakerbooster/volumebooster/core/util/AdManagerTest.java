/*
 * Checks how AdManager.showInterstitial chooses between showing an ad and moving straight on,
 * driving time through Robolectric's paused main looper. Each test resets AdManager's static state
 * and installs a callback that records every changeScreen call as "placement:adShown", so a test
 * compares the exact sequence of screen changes. AdConfig routes ad events to that same callback
 * through AdListenerAdapter.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.os.Looper;

import com.pelrorex.speakerbooster.volumebooster.ads.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The placement rules of showInterstitial: ready, load failed, load pending (loading), the timeout. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Filled in call order by changeScreen; an empty list means no screen change has happened yet.
     */
    private final List<String> changes = new ArrayList<String>();
    private Activity activity;
    private AdListenerAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdManager keeps its placement state in statics, so the state is cleared before and after
        // every test to keep the tests independent.
        AdManager.reset();
        AdCallback callback = new AdCallback() {
            public void loadMainScreenParam() {
            }

            public void onDataLoaded() {
            }

            public void onMoreAppLoaded(ArrayList<MoreAppItem> moreAppItems) {
            }

            public void changeScreen(Activity currentActivity, String eventName, boolean adShown) {
                // Fails the test if AdManager passes any activity other than the one it was given.
                assertTrue(currentActivity == activity);
                changes.add(eventName + ":" + adShown);
            }

            public void showUpdateScreen(RequestTask requestTask) {
            }
        };
        AdManager.callback = callback;
        adapter = new AdListenerAdapter(callback);
        AdConfig.setAdListener(adapter);
    }

    @After
    public void tearDown() {
        AdManager.reset();
        AdManager.callback = null;
    }

    /**
     * Advances the main looper's clock by ms, running every task and delayed message that falls
     * due within that span.
     */
    private static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void readyPlacementIsShownAndItsCloseChangesScreen() {
        AdManager.onResume();
        AdManager.markReady("test_ready");
        AdManager.showInterstitial(activity, "test_ready");
        assertEquals("test_ready", AdManager.currentPlacement);
        // Showing a ready ad does not change the screen by itself; the change waits until the ad
        // closes.
        assertTrue(changes.isEmpty());
        runFor(10); // the ad SDK stand-in closes the shown ad
        assertEquals(Arrays.asList("test_ready:true"), changes);
        assertFalse(AdManager.isReady("test_ready") || AdManager.isRequested("test_ready"));

        // Ready while the app is paused: go on at once without showing it.
        AdManager.onPause();
        AdManager.markReady("test_paused");
        AdManager.showInterstitial(activity, "test_paused");
        assertEquals(Arrays.asList("test_ready:true", "test_paused:false"), changes);
        assertFalse(AdManager.isImpressed("test_paused"));
    }

    @Test
    public void failedOrNeverLoadedPlacementGoesOnAtOnce() {
        AdManager.preloadAd(activity, "test_failed");
        runFor(10); // the stand-in answers "no fill": the placement is marked failed
        assertTrue(changes.isEmpty());
        AdManager.showInterstitial(activity, "test_failed");
        assertEquals(Arrays.asList("test_failed:false"), changes);
        // A placement that moves on at once is not left marked as requested.
        assertFalse(AdManager.isRequested("test_failed"));

        AdManager.showInterstitial(activity, "test_never");
        assertEquals(Arrays.asList("test_failed:false", "test_never:false"), changes);
        assertFalse(AdManager.isRequested("test_never"));
    }

    @Test
    public void pendingPlacementWaitsForItsAnswerOrTheTimeout() {
        // A pending load that then fails ends at its answer.
        AdManager.preloadAd(activity, "test_answered");
        AdManager.showInterstitial(activity, "test_answered");
        assertTrue(changes.isEmpty());
        // While the answer is pending, the loading dialog stays up and no screen change is
        // reported.
        assertTrue(AdManager.loadingDialog.isShowing());
        runFor(10);
        assertEquals(Arrays.asList("test_answered:false"), changes);
        changes.clear();

        // A load that never answers ends when the timeout fires (7 s).
        AdConfig.setAdListener(null);
        // With no listener attached during preloadAd, this load never gets an answer. The adapter
        // is put back before showing, so later events are still recorded.
        AdManager.preloadAd(activity, "test_silent");
        AdConfig.setAdListener(adapter);
        AdManager.showInterstitial(activity, "test_silent");
        // 6900 ms falls just short of the 7000 ms timeout, and the next 200 ms carries the clock
        // to 7100 ms, past it.
        runFor(6900);
        assertTrue(changes.isEmpty());
        runFor(200);
        assertEquals(Arrays.asList("test_silent:false"), changes);
        assertFalse(AdManager.isRequested("test_silent") || AdManager.isLoading("test_silent"));

        // A placement that became ready in time is left alone by the timeout.
        AdConfig.setAdListener(null);
        AdManager.preloadAd(activity, "test_late");
        AdManager.showInterstitial(activity, "test_late");
        // Because the placement becomes ready before 7 s elapse, the timeout leaves it alone: no
        // change is recorded and it stays requested.
        AdManager.markReady("test_late");
        runFor(7100);
        assertEquals(Arrays.asList("test_silent:false"), changes);
        assertTrue(AdManager.isRequested("test_late"));
    }
}
