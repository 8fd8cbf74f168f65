/*
 * Exercises app start-up in Robolectric. SplashActivity asks for permissions through
 * PermissionActivity and then opens MainActivity. The tests also cover MainActivity's first page
 * and splash overlay, the one-time swipe tips, and the rating prompt driven by a COUNT_BACK
 * counter that grows on each pause. setUp prepares AppHost and binds the service before every
 * test; tests that open MainActivity directly grant permissions first. Activity results are passed
 * back by hand through handBack. The rating prompt is found by walking the dialog's views, and its
 * outcome is judged by the log lines under MainActivity.className.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.views.ViewTipsSwipe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (launcher, permission screen, splash overlay, swipe tips) and the rating prompt on MainActivity's pauses. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.setUp();
        AppHost.bindableService();
    }

    @Test
    public void launcherAsksPermissionsThenOpensBoostPageAndHidesSplash() throws Exception {
        Activity activity = AppHost.startFromLauncher(true);

        assertTrue(activity instanceof MainActivity);
        MainActivity main = (MainActivity) activity;
        // 0 is PackageManager.PERMISSION_GRANTED, so starting through the launcher left the first
        // permission granted.
        assertTrue(AppHost.app().checkSelfPermission(AppHost.PERMISSIONS[0]) == 0);
        // Page 2 of the pager is the boost page, and the tab name agrees.
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.main_boost), ((TextView) main.findViewById(R.id.tvTabName)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutSplash).getVisibility());
        // The mode page (1) is built beside the boost page; its banner got "no fill" and shows nothing.
        ViewGroup banner = main.findViewById(R.id.ln_banner_fragment_mode);
        assertTrue(banner.getVisibility() == View.GONE || banner.getChildCount() == 0);

        // The overlay stays on until passSplash; the loop then waits up to 30 times 100 ms for it
        // to be hidden.
        AppHost.passSplash();
        View splash = main.findViewById(R.id.layoutSplash);
        for (int i = 0; i < 30 && splash.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            AppHost.settle();
        }
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void permissionScreenCancelFinishesOkOpensMain() {
        // Cancel: the permission screen answers RESULT_CANCELED and the splash closes without MainActivity.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        PermissionActivity permission = askedPermissionScreen(splash);
        permission.findViewById(R.id.btn_cancel_activity_permission).performClick();
        assertTrue(permission.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permission).getResultCode());
        // handBack delivers the cancelled result to the splash, which then finishes.
        handBack(splash, permission);
        assertTrue(splash.get().isFinishing());
        // The last activity started is still the permission screen.
        assertEquals(PermissionActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // Clearing the recorded starts keeps this part's intents from being read by the next part.
        shadowOf(splash.get()).clearNextStartedActivities();

        // OK: asks the system for both permissions; granted, it answers RESULT_OK and the splash opens MainActivity.
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        permission = askedPermissionScreen(splash);
        permission.findViewById(R.id.btn_oke_activity_permission).performClick();
        // OK asks the system with request code 12345, which the result call below must repeat.
        assertEquals(12345, shadowOf(permission).getLastRequestedPermission().requestCode);
        AppHost.grantPermissions();
        // Both grant results are 0 (granted), one for each of the two requested permissions.
        permission.onRequestPermissionsResult(12345, AppHost.PERMISSIONS, new int[]{0, 0});
        assertTrue(permission.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
        // On success the screen also stores ENABLE_PERMISSION as 1111.
        assertEquals(1111, PermissionHelper.getInt("ENABLE_PERMISSION", permission));
        handBack(splash, permission);
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        shadowOf(splash.get()).clearNextStartedActivities();

        // Permissions already held: the launcher opens MainActivity straight away.
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Permissions were granted in the previous part, so this splash skips the permission
        // screen and starts MainActivity for a result, with nothing started after it.
        ShadowActivity.IntentForResult only = shadowOf(splash.get()).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), only.intent.getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivityForResult());
    }

    @Test
    public void swipeTipsShowOnFirstStartTapHidesThemForGood() {
        AppHost.grantPermissions();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.settle();
        ViewGroup holder = first.get().findViewById(R.id.rl_tips_swipe);
        // This test stores no true IS_CHECK_SHOW_TIPS_SWIPE, so the first launch adds one
        // ViewTipsSwipe to the holder.
        assertEquals(1, holder.getChildCount());
        ViewTipsSwipe tips = (ViewTipsSwipe) holder.getChildAt(0);
        assertEquals(View.VISIBLE, tips.getVisibility());

        // The tap removes the tips and stores IS_CHECK_SHOW_TIPS_SWIPE as true, which the second
        // launch reads to leave the holder empty.
        assertTrue(tips.findViewById(R.id.rl_tips_swipe).performClick());
        assertEquals(0, holder.getChildCount());
        assertTrue(PermissionHelper.getBoolean("IS_CHECK_SHOW_TIPS_SWIPE", first.get()));
        first.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.rl_tips_swipe)).getChildCount());
    }

    @Test
    public void secondPauseShowsRatingPromptFiveStarsOpensStore() {
        AppHost.grantPermissions();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.settle();
        // The latest dialog before any pause is kept so the prompt can be told apart from dialogs
        // shown at start-up.
        Dialog before = ShadowDialog.getLatestDialog();
        controller.pause();
        // Each pause raises COUNT_BACK by one; the prompt comes at the second counted pause, so
        // the first one leaves the latest dialog unchanged.
        assertEquals(1, PermissionHelper.getInt("COUNT_BACK", controller.get()));
        assertSame(before, ShadowDialog.getLatestDialog());

        controller.resume();
        controller.pause();
        assertEquals(2, PermissionHelper.getInt("COUNT_BACK", controller.get()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(before, prompt);
        assertTrue(prompt.isShowing());

        // Logs are cleared so only the lines written in reaction to the rating are checked.
        ShadowLog.clear();
        ratingBar(prompt).setRating(5f);
        assertFalse(prompt.isShowing());
        assertTrue(logged("onReview: 5"));
        assertFalse(logged("onNegativeReview"));
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + controller.get().getPackageName()), store.getData());
    }

    @Test
    public void countBackCarriesOverLaunchesOneStarIsNegative() {
        AppHost.grantPermissions();
        // One pause was counted on an earlier launch, so this launch's first pause is the second.
        PermissionHelper.saveInt("COUNT_BACK", 1, AppHost.app());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.settle();
        // This first pause brings COUNT_BACK to 2, so the prompt appears on it.
        controller.pause();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        ShadowLog.clear();
        // One star counts as negative: the prompt closes, onNegativeReview is logged, and no store
        // page is started.
        ratingBar(prompt).setRating(1f);
        assertFalse(prompt.isShowing());
        assertTrue(logged("onNegativeReview: 1"));
        assertFalse(logged("onReview"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private static PermissionActivity askedPermissionScreen(ActivityController<SplashActivity> splash) {
        // The splash must have started PermissionActivity for a result with request code 1000; the
        // screen is built from that same intent and must still be open.
        ShadowActivity.IntentForResult ask = shadowOf(splash.get()).getNextStartedActivityForResult();
        assertEquals(1000, ask.requestCode);
        assertEquals(PermissionActivity.class.getName(), ask.intent.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask.intent).setup().get();
        assertFalse(permission.isFinishing());
        return permission;
    }

    private static void handBack(ActivityController<SplashActivity> splash, PermissionActivity permission) {
        ShadowActivity result = shadowOf(permission);
        // receiveResult matches the result to the splash's request through the permission screen's
        // own intent, then passes its result code and result intent.
        shadowOf(splash.get()).receiveResult(permission.getIntent(), result.getResultCode(), result.getResultIntent());
    }

    private static RatingBar ratingBar(Dialog dialog) {
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        // Breadth-first walk from the decor view: children are appended to the list as it is read,
        // and the first RatingBar met is returned.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof RatingBar) {
                return (RatingBar) view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // Reaching this point means the dialog's view tree holds no RatingBar.
        throw new AssertionError("no RatingBar in the prompt");
    }

    private static boolean logged(String text) {
        // Only MainActivity's tag is searched, and a message counts if it starts with the text, so
        // "onReview" does not match "onNegativeReview: 1".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.className)) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }
}
