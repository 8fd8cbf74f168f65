/*
 * Drives MainActivity's ad-linked screen actions through AdManager: the music button's song list,
 * the booster placement that opens BoostsActivity, and the startup loading dialog. Each test
 * prepares the host and permissions first. MainActivity also needs the bindable service registered
 * before it is built.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.LoadingDialog;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.MusicListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen actions behind the interstitials, reached through AdManager as MainActivity joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdScreensTest {
    @Before
    public void setUp() {
        AppHost.setUp();
        AppHost.grantPermissions();
    }

    @After
    public void tearDown() {
        // Cancels a loading-dialog task still running, so it cannot reach the next test.
        AdManager.reset();
    }

    private MainActivity startMain() {
        AppHost.bindableService();
        // setup() runs create, start and resume, and settle is then called to let the work they
        // post run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        return main;
    }

    @Test
    public void musicButtonOpensSongListAndDimsBackground() {
        MainActivity main = startMain();
        View darkBg = main.findViewById(R.id.viewDarkBg);
        // The dimmed background starts invisible and is expected to turn visible once the song
        // list dialog shows.
        assertEquals(View.INVISIBLE, darkBg.getVisibility());

        // The click's dialog appears through posted work, so the test settles before inspecting
        // it.
        main.findViewById(R.id.btnList).performClick();
        AppHost.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MusicListDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, darkBg.getVisibility());
    }

    @Test
    public void boosterPlacementOpensBoostsActivityWhoseBackFinishesIt() {
        MainActivity main = startMain();
        // Empties the queue of started activities, so the next read returns only what the booster
        // placement starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened
        }

        // What the boost animation's end does (AnimationEndListener); PagesTest drives the animation itself.
        AdManager.showInterstitial(main, "param_click_booster");
        AppHost.settle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BoostsActivity.class.getName(), started.getComponent().getClassName());

        // Built from the started intent, so BoostsActivity receives the same extras MainActivity
        // sent.
        BoostsActivity boosts = Robolectric.buildActivity(BoostsActivity.class, started).setup().get();
        AppHost.settle();
        assertFalse(boosts.isFinishing());
        boosts.onBackPressed();
        AppHost.settle();
        assertTrue(boosts.isFinishing());
    }

    @Test
    public void loadingDialogGoesAwayByItself() throws InterruptedException {
        AppHost.bindableService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If several LoadingDialogs were shown, only the last one in the list is kept.
        Dialog loading = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog) {
                loading = d;
            }
        }
        assertNotNull(loading);
        assertTrue(loading.isShowing());
        // The ad init answers, then PreloadTask waits about a second off the main thread.
        for (int i = 0; i < 40 && loading.isShowing(); i++) {
            Thread.sleep(100);
            AppHost.settle();
        }
        assertFalse(loading.isShowing());
        // Dismissing the dialog must not finish the activity.
        assertFalse(main.isFinishing());
    }
}
