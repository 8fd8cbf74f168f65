/*
 * Exercises MainActivity's main screen with the music service bound. It covers the left and right
 * level bars and the boost level they feed, the volume keys, the pager arrows over six pages, the
 * sliding menu with its outside links, and the rating prompt on back. setUp stores
 * IS_CHECK_SHOW_TIPS_SWIPE as true before any launch. launch builds and settles the activity, then
 * drops whatever it started, so each test reads only the activities its own actions start. Private
 * fields are reached with ReflectionHelpers.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.PrefsHelper;
import com.pelrorex.speakerbooster.volumebooster.core.helper.VisualizerThread;
import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.service.MusicService;
import com.pelrorex.speakerbooster.volumebooster.ui.views.DrawingSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static android.media.AudioManager.STREAM_MUSIC;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;
import static com.pelrorex.speakerbooster.volumebooster.ui.activities.PlayerTest.assertIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen around the player: level bars, volume keys, pager arrows, sliding menu, rating on back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.setUp();
        AppHost.grantPermissions();
        PermissionHelper.putBoolean("IS_CHECK_SHOW_TIPS_SWIPE", true, AppHost.app());
    }

    private void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        shadowOf(main).clearNextStartedActivities();
    }

    @Test
    public void levelBarsFollowAnalyzerSamplesAndSetBoostLevel() throws Exception {
        MusicService service = AppHost.bindableService();
        byte[] wave = new byte[512];
        Arrays.fill(wave, (byte) 128); // silence: unsigned bytes centred on 128
        // Points the service's visualizer at the wave array, so editing the array changes what the
        // analyzer reads next.
        shadowOf((Visualizer) ReflectionHelpers.getField(service, "visualizer")).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] out) {
                System.arraycopy(wave, 0, out, 0, out.length);
                return Visualizer.SUCCESS;
            }
        });
        launch();
        AudioManager audio = main.getSystemService(AudioManager.class);
        // Volume 6 followed by a volume-down key leaves volume 5, the divisor in the boost level
        // check below.
        audio.setStreamVolume(STREAM_MUSIC, 6, 0);
        assertTrue(key(KEYCODE_VOLUME_DOWN)); // volume 5 of 15
        Arrays.fill(wave, 0, 256, (byte) (128 + 124)); // left peak 124 -> level 16
        Arrays.fill(wave, 256, 512, (byte) (128 - 62)); // right peak 62 -> level 8
        // Waits up to 250 × 20 ms = 5 s in real time for the analyzer thread to bring the left bar
        // near its target of 16.
        for (int i = 0; i < 250 && value(main.leftBar) < 15.5f; i++) {
            Thread.sleep(20);
        }
        assertTrue(value(main.leftBar) >= 15.5f);
        assertTrue(value(main.rightBar) >= 7.5f);

        // Stops every VisualizerThread (one from onResume, one from the service connection, and older screens').
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof VisualizerThread) {
                ((VisualizerThread) thread).running = false;
                // join waits for each thread to leave its loop, so no thread moves the bars during
                // the exact checks below.
                thread.join();
            }
        }
        // Each updateVisualizer step moves a bar halfway from its previous value to the new peak
        // level; for example, a previous left of 15.8 gives (15.8 + 16) / 2 = 15.9.
        float left = (main.previousLeft + 16) / 2, right = (main.previousRight + 8) / 2;
        main.updateVisualizer();
        assertEquals(left, value(main.leftBar), 1e-4f);
        assertEquals(right, value(main.rightBar), 1e-4f);
        // Expected boost level: the mean of both bars, divided by 15, divided by the volume 5,
        // times 15. With bars at 16 and 8 that is 12 / 15 / 5 * 15 = 2.4.
        assertEquals((left + right) / 2 / 15 / 5 * 15, MainActivity.boostLevel, 1e-4f);

        // Volume 1 followed by a volume-down key reaches 0, the muted case.
        audio.setStreamVolume(STREAM_MUSIC, 1, 0);
        key(KEYCODE_VOLUME_DOWN); // muted: 0.05 stands for the volume
        left = (left + 16) / 2;
        right = (right + 8) / 2;
        main.updateVisualizer();
        // Dividing by 0.05 instead of 5 makes the expected value 100 times larger, hence the
        // looser 1e-2 tolerance.
        assertEquals((left + right) / 2 / 15 / 0.05f * 15, MainActivity.boostLevel, 1e-2f);

        Arrays.fill(wave, (byte) 128);
        // Thirty halving steps toward a silent level bring 16 down to about 16 / 2^30, far below
        // the 1e-4 tolerance.
        for (int i = 0; i < 30; i++) {
            main.updateVisualizer();
        }
        assertEquals(0f, value(main.leftBar), 1e-4f);
        // With both bars at zero, the boost level is expected to equal 0.05 exactly, hence the
        // zero tolerance.
        assertEquals(0.05f, MainActivity.boostLevel, 0f);
    }

    @Test
    public void volumeKeysStepMusicStreamWithinRangeAndTellModes() {
        AppHost.bindableService();
        launch();
        AudioManager audio = main.getSystemService(AudioManager.class);
        // Works from the reported maximum, so the test holds for any stream range.
        int max = audio.getStreamMaxVolume(STREAM_MUSIC);
        audio.setStreamVolume(STREAM_MUSIC, max - 1, 0);
        assertTrue(key(KEYCODE_VOLUME_UP));
        assertEquals(max, audio.getStreamVolume(STREAM_MUSIC));
        // A further press at the top leaves the volume at max and records max in savedVolume.
        key(KEYCODE_VOLUME_UP);
        assertEquals(max, (int) ReflectionHelpers.getField(main, "savedVolume"));
        audio.setStreamVolume(STREAM_MUSIC, 1, 0);
        assertTrue(key(KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(STREAM_MUSIC));
        key(KEYCODE_VOLUME_DOWN);
        assertEquals(0, (int) ReflectionHelpers.getField(main, "savedVolume"));
        // Each of the four key presses, including the two at the limits, is expected to send one
        // mode.bc.action broadcast.
        assertEquals(4, shadowOf(AppHost.app()).getBroadcastIntents().stream().filter(i -> "mode.bc.action".equals(i.getAction())).count());
    }

    @Test
    public void arrowsStepThroughSixPagesAndWrap() {
        // Bass and stereo off: the effect page (4) then runs no picture loop.
        PreferenceManager.getDefaultSharedPreferences(AppHost.app()).edit()
                .putBoolean("KEY_BASS_ON_OFF", false).putBoolean("KEY_STEREO_ON_OFF", false).commit();
        AppHost.bindableService();
        launch();
        ImageView left = main.findViewById(R.id.btnLeft), right = main.findViewById(R.id.btnRight);
        // The pager opens on page 2, the boost page by the titles in assertPage.
        assertPage(2);
        for (int page = 3; page <= 5; page++) {
            right.performClick();
            assertPage(page);
            // settlePager runs the smooth scroll to its end before the next click.
            settlePager();
        }
        // On the last page the right arrow is shown disabled, yet the next click still wraps to
        // page 0.
        assertIcon(right, R.drawable.main_btn_right_disable);
        // Page 0 re-posts its visualizer refresh while it lives: no idling until it is let go.
        right.performClick();
        assertPage(0);
        assertIcon(left, R.drawable.main_btn_left_disable);
        // From page 0 the left arrow wraps to page 5; the current item changes at once, before any
        // scroll frame runs.
        left.performClick();
        assertEquals(5, main.viewPager.getCurrentItem());
        settlePager();
        assertPage(5);
        for (int page = 4; page >= 2; page--) {
            left.performClick();
            assertPage(page);
            settlePager();
        }
        // Back on page 2, both arrows show their normal icons.
        assertIcon(left, R.drawable.main_btn_left);
        assertIcon(right, R.drawable.main_btn_right);
        // The last step to page 1 is not settled; only the item and the title are checked.
        left.performClick();
        assertPage(1);
    }

    @Test
    public void menuButtonSlidesMenuWhoseItemsOpenMailPolicyStoreAndShare() {
        AppHost.bindableService();
        launch();
        // The sliding menu wraps the content view: its child 0 is the menu behind, and child 1 is
        // the screen content that slides.
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        View behind = menu.getChildAt(0), content = menu.getChildAt(1);
        main.findViewById(R.id.btnSlidingMenu).performClick();
        frames(10);
        assertEquals(View.VISIBLE, behind.getVisibility());
        // Open means the content slides right by the menu width less sliding_offset; for example,
        // a 720 px width with a 100 px offset gives 620, leaving 100 px of content showing.
        float open = menu.getWidth() - main.getResources().getDimensionPixelSize(R.dimen.sliding_offset);
        assertTrue(open > 0);
        assertEquals(open, content.getTranslationX(), 1f);
        main.findViewById(R.id.btnSlidingMenu).performClick();
        frames(10);
        assertEquals(0f, content.getTranslationX(), 0f);
        assertEquals(View.INVISIBLE, behind.getVisibility());

        // The store path that both the share text and the rate link end with.
        String store = "details?id=" + main.getPackageName();
        Intent mail = clicked(R.id.layoutFeedback);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The feedback mail goes through a chooser and is addressed to exactly one recipient.
        assertEquals(1, send.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        Intent policy = clicked(R.id.layoutPolicy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());
        Intent share = clicked(R.id.layoutShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        assertEquals(Uri.parse("market://" + store), clicked(R.id.layoutRate).getData());

        // No store app: the store's web page.
        shadowOf(AppHost.app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), clicked(R.id.layoutRate).getData());
    }

    @Test
    public void backAsksForRatingOnceWhenDueOtherwiseGoesHome() {
        AppHost.bindableService();
        launch();
        assertTrue(key(KEYCODE_BACK)); // first launch: not due
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Each init call counts as one more launch; two more after the first make the rating due.
        PrefsHelper.init(main);
        PrefsHelper.init(main); // as on the third launch
        Dialog ask = rateDialog();
        assertTrue(key(KEYCODE_BACK));
        // Back still goes home while the rating dialog is shown.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertSame(ask, ShadowDialog.getLatestDialog());

        ask.findViewById(R.id.rate_yes).performClick();
        assertFalse(ask.isShowing());
        // rate() sets the stars on the dialog that follows yes: a 5-star rating leads to the
        // store, while a 3-star one only brings a thanks toast.
        rate(5f);
        assertEquals(main.getString(R.string.rate_on_play), ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), shadowOf(main).getNextStartedActivity().getData());

        // Clearing donotshowrate makes the next back show the prompt again, so each rating path
        // starts from a fresh dialog.
        PrefsHelper.putBoolean(main, "donotshowrate", false);
        rateDialog().findViewById(R.id.rate_yes).performClick();
        rate(3f);
        assertEquals(main.getString(R.string.rate_tanks_rate), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        PrefsHelper.putBoolean(main, "donotshowrate", false);
        // Declining opens a feedback dialog instead of rating.
        rateDialog().findViewById(R.id.rete_no).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertEquals(main.getString(R.string.rate_feedback_title1), ((TextView) feedback.findViewById(R.id.rate_title1)).getText().toString());
    }

    private Dialog rateDialog() {
        assertTrue(key(KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.rate_title1), ((TextView) dialog.findViewById(R.id.rate_title1)).getText().toString());
        return dialog;
    }

    /**
     * Setting the stars alone, with no other click, is expected to dismiss the dialog.
     */
    private static void rate(float stars) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rate_starbar)).setRating(stars);
        assertFalse(dialog.isShowing());
    }

    /** Lets n frames run: each idleFor step reaches one more frame. */
    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            AppHost.settle();
        }
    }

    /** The pager's smooth scroll moves as it is drawn: what each drawn frame does, until it settles. */
    private void settlePager() {
        // Calls computeScroll itself because nothing draws the pager here; each of the 30 rounds
        // is one scroll step plus one settle.
        for (int i = 0; i < 30; i++) {
            main.viewPager.computeScroll();
            AppHost.settle();
        }
    }

    private boolean key(int code) {
        // Sends the key straight to onKeyDown and returns whether the activity handled it.
        return main.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private static float value(DrawingSeekBar bar) {
        return ReflectionHelpers.<Float>getField(bar, "value");
    }

    private Intent clicked(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertPage(int page) {
        // Page titles in pager order, indexed by page number.
        int[] titles = {R.string.main_visualizer, R.string.main_mode, R.string.main_boost, R.string.main_equalizer, R.string.main_effect, R.string.more_app};
        assertEquals(page, main.viewPager.getCurrentItem());
        assertEquals(main.getString(titles[page]), ((TextView) main.findViewById(R.id.tvTabName)).getText().toString());
    }
}
