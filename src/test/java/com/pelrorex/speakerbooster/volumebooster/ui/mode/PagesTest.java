/*
 * Robolectric tests that drive MainActivity through its pager pages and the screens they start,
 * checking results through Android shadows, default preferences and private fields read by
 * reflection. Each test calls AppHost.setUp and grantPermissions, builds a MainActivity with
 * start, finds a page's fragment with page, then acts by clicks, key events or touches; every test
 * ends by stopping and destroying its controller. Time is moved on the main looper in two ways:
 * run idles in 100 ms slices so animations see each frame, while step runs one task at a time once
 * a page keeps re-posting work. The STREAMS, FRACTIONS, BANDS and DANCE tables hold the expected
 * values the assertions compare against.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.AudioVolumeHelper;
import com.pelrorex.speakerbooster.volumebooster.core.data.VisualizerView;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.BoostsActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.FullVisualizerActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.service.MusicService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pager pages 0 to 4 and the screens they open, each driven through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /** The preset order: music, ring, notification, voice call, system, alarm. */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_ALARM};
    /** Default, music, outdoor, meeting, sleep, silent: the share of each stream's maximum. */
    private static final float[][] FRACTIONS = {
            {0.58f, 0.58f, 0.58f, 0.58f, 0.58f, 0.58f},
            {0.65f, 0.45f, 0.15f, 0.5f, 0.15f, 0.45f},
            {0.85f, 1.0f, 0.85f, 0.85f, 0.85f, 0.85f},
            {0.15f, 0.15f, 0f, 0.3f, 0f, 0f},
            {0f, 0f, 0f, 0.3f, 0f, 0.5f},
            {0f, 0f, 0f, 0.3f, 0f, 0f}};
    /**
     * The five band seek bars in band order, so index i here is checked against equalizer band i
     * in assertDance.
     */
    private static final int[] BANDS = {R.id.sbBand0, R.id.sbBand1, R.id.sbBand2, R.id.sbBand3, R.id.sbBand4};
    /** "Dance", item 3 of equalizer_preset_names. */
    private static final int[] DANCE = {600, 0, 200, 400, 100};

    /**
     * A new empty folder for each test; only the full-screen test uses it, handing its root to
     * AppHost.addSongFile.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * setup runs the activity through create, start, resume and visible; AppHost.settle is called
     * before the activity is returned, and callers that need the controller later keep their own
     * reference.
     */
    private static MainActivity start(ActivityController<MainActivity> controller) {
        controller.setup();
        AppHost.settle();
        return controller.get();
    }

    /**
     * Returns the first attached fragment of the asked type, or null when that page has not been
     * made yet; callers use the result at once.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** Lets ms pass in 100 ms steps, so the animators see each frame. */
    private static void run(long ms) {
        // With ms 1200 the loop idles 12 times; an ms that is not a multiple of 100 is rounded up,
        // so 150 runs two slices, 200 ms in all.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * One task, for while a page handler re-posts itself (idle() would never return). The clock moves on
     * so that, with paused frames, the frame that lifts a view change's barrier comes.
     */
    private static void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(17));
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /**
     * Volumes in STREAMS order, so the array lines up with the arrays from
     * AudioVolumeHelper.getPreset and with the FRACTIONS columns.
     */
    private static int[] volumes(AudioManager audio) {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = audio.getStreamVolume(STREAMS[i]);
        }
        return v;
    }

    /**
     * The boost button and the mode taps check this access before changing volumes; without it
     * they start the ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS screen instead, as the tests show.
     */
    private static void grantPolicyAccess(MainActivity main) {
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
    }

    @Test
    public void boostAsksForAccessThenAnimatesMaxesStreamsAndOpensBoosts() {
        AppHost.setUp();
        AppHost.grantPermissions();
        AppHost.bindableService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = start(controller);
        BoosterFragment page = page(main, BoosterFragment.class);
        View boost = page.getView().findViewById(R.id.layoutBoost);

        // No access: the dialog; OK opens the settings screen, Cancel only closes.
        boost.performClick();
        // The permission dialog is the latest shown one; the second tap below fetches it again
        // from ShadowDialog, since the first was dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_oke_dialog_permission).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        boost.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel_dialog_permission).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns from the shadow's list, so this
        // null sees only what Cancel started, not the earlier settings intent.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Access given in settings, while the screen was made anew: its result starts the pulse,
        // spin, grow, then every stream at its maximum and BoostsActivity.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class);
        main = start(controller);
        page = page(main, BoosterFragment.class);
        // Access is granted only after the new page exists, as the settings screen would while the
        // app is away.
        grantPolicyAccess(main);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Seven streams, DTMF included though it is not in STREAMS; each starts at 1 so the later
        // check that all reach their maximum cannot pass on starting values.
        int[] streams = {AudioManager.STREAM_SYSTEM, AudioManager.STREAM_DTMF, AudioManager.STREAM_NOTIFICATION,
                AudioManager.STREAM_RING, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM};
        for (int s : streams) {
            audio.setStreamVolume(s, 1, 0);
        }
        // Result code 0 equals RESULT_CANCELED, yet the boost still starts, so the code passed
        // back does not gate it here.
        page.onActivityResult(1000, 0, null);
        run(1200);
        assertEquals(View.VISIBLE, page.boostingLayout.getVisibility());
        assertEquals(main.getString(R.string.boost_boosting), page.boostText.getText().toString());
        assertTrue(page.boostingLayout.getScaleX() < 0.9f);
        run(3800);
        assertTrue(page.getView().findViewById(R.id.ivRotateBoosting).getRotation() > 0);
        // Music still at 1 after 5 s in all shows the volumes are raised only in a later step, not
        // at the start of the animation.
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        run(20000); // the grow, then the interstitial step (up to a 10 s timeout)
        for (int s : streams) {
            assertEquals(audio.getStreamMaxVolume(s), audio.getStreamVolume(s));
        }
        // The layout ends shrunk to scale 0.05 and hidden, and the label is back to boost_boost,
        // so the button is ready for another run.
        assertEquals(0.05f, page.boostingLayout.getScaleX(), 0.001f);
        assertEquals(View.INVISIBLE, page.boostingLayout.getVisibility());
        assertEquals(main.getString(R.string.boost_boost), page.boostText.getText().toString());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostsActivity.class.getName(), next.getComponent().getClassName());

        // BoostsActivity: the three panels slide in one after another, rate opens the store, back leaves.
        BoostsActivity boosts = Robolectric.buildActivity(BoostsActivity.class, next).setup().get();
        View[] panels = {boosts.findViewById(R.id.layoutTop), boosts.findViewById(R.id.layoutMid), boosts.findViewById(R.id.layoutDown)};
        for (View panel : panels) {
            assertEquals(View.GONE, panel.getVisibility());
        }
        // Three seconds is long enough for all three panels to slide in one after another and end
        // at translationY 0.
        run(3000);
        for (View panel : panels) {
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals(0f, panel.getTranslationY(), 0.01f);
        }
        boosts.findViewById(R.id.ivRate).performClick();
        Intent store = shadowOf(boosts).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the link is checked, so a market: link and a web store link both pass.
        assertTrue(store.getDataString().endsWith("id=com.pelrorex.speakerbooster.volumebooster"));
        boosts.onBackPressed();
        // Back does not finish at once; only after 12 s of looper time is the activity finishing.
        run(12000);
        assertTrue(boosts.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void soundModesArePresetTappedEditedAndCleared() {
        AppHost.setUp();
        AppHost.grantPermissions();
        AppHost.bindableService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = start(controller);
        ModeFragment2 page = page(main, ModeFragment2.class);
        View root = page.getView();
        View change = root.findViewById(R.id.ivSetModeValue);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);

        // First start: each preset value is the given share of its own stream's maximum.
        for (int mode = 0; mode < 6; mode++) {
            int[] expected = new int[6];
            for (int i = 0; i < 6; i++) {
                // The cast cuts toward zero, as the stored presets must: for a maximum of 15, 0.58
                // gives 8.7, stored as 8.
                expected[i] = (int) (FRACTIONS[mode][i] * audio.getStreamMaxVolume(STREAMS[i]));
            }
            assertArrayEquals("mode " + mode, expected, AudioVolumeHelper.getPreset(mode));
        }
        // The change button stays hidden while no mode is selected.
        assertEquals(View.INVISIBLE, change.getVisibility());

        // Without notification-policy access a tap only opens the settings screen.
        int[] before = volumes(audio);
        root.findViewById(R.id.layoutMusic).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Volumes are compared before and after to show the tap without access changed nothing.
        assertArrayEquals(before, volumes(audio));

        // A tap sets the six streams to the mode's stored values and shows the change button.
        grantPolicyAccess(main);
        root.findViewById(R.id.layoutMusic).performClick();
        // layoutMusic is mode 1, the FRACTIONS row after Default.
        assertEquals(1, page.selectedMode);
        assertArrayEquals(AudioVolumeHelper.getPreset(1), volumes(audio));
        assertEquals(View.VISIBLE, change.getVisibility());

        // The change dialog shows the six values; Save stores the edited ones (each its own stream
        // value, to show the order), the next tap applies them.
        change.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] barIds = {R.id.sbMusic, R.id.sbRing, R.id.sbNotification, R.id.sbVoiceCall, R.id.sbSystem, R.id.sbAlarm};
        // Falling values 12 down to 2 make any swap of two streams show in the comparison; 12
        // needs a music maximum of at least 12, since setProgress clamps to the bar's max.
        int[] edited = {12, 6, 5, 4, 3, 2};
        for (int i = 0; i < 6; i++) {
            SeekBar bar = dialog.findViewById(barIds[i]);
            assertEquals(AudioVolumeHelper.getPreset(1)[i], bar.getProgress());
            assertEquals(audio.getStreamMaxVolume(STREAMS[i]), bar.getMax());
            bar.setProgress(edited[i]);
        }
        dialog.findViewById(R.id.ivSave).performClick();
        assertFalse(dialog.isShowing());
        assertArrayEquals(edited, AudioVolumeHelper.getPreset(1));
        // Tapping another mode first and then music again shows the saved preset is applied anew,
        // not left over from before.
        root.findViewById(R.id.layoutOutdoor).performClick();
        root.findViewById(R.id.layoutMusic).performClick();
        assertArrayEquals(edited, volumes(audio));

        // A volume key clears the selection; so does coming back to the page.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        AppHost.settle();
        // One volume-down step takes music from its saved 12 to 11.
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(-1, page.selectedMode);
        assertEquals(View.INVISIBLE, change.getVisibility());
        // Sleep is tapped only to show the button again, so the check after resume proves resuming
        // clears it.
        root.findViewById(R.id.layoutSleep).performClick();
        assertEquals(View.VISIBLE, change.getVisibility());
        controller.pause().resume();
        AppHost.settle();
        assertEquals(-1, page.selectedMode);
        assertEquals(View.INVISIBLE, change.getVisibility());
        controller.pause().stop().destroy();
    }

    /** A fresh service whose equalizer reports the range -1500..1500 mB. */
    private static Equalizer serviceEqualizer() {
        // The service's private equalizer field is read by reflection; its range must be set
        // before the page opens, because the bars show level plus 1500, so -1500..1500 mB becomes
        // progress 0..3000.
        Equalizer equalizer = ReflectionHelpers.getField(AppHost.bindableService(), "equalizer");
        equalizer.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        return equalizer;
    }

    /**
     * From the start page, page 2, one btnRight tap moves to page 3; the tab title is checked so a
     * wrong page fails here.
     */
    private static View openEqualizer(ActivityController<MainActivity> controller) {
        MainActivity main = start(controller);
        main.findViewById(R.id.btnRight).performClick();
        AppHost.settle();
        assertEquals(main.getString(R.string.main_equalizer), ((TextView) main.findViewById(R.id.tvTabName)).getText().toString());
        return page(main, ModeFragment.class).getView();
    }

    /**
     * Checks both ends for each band: Dance band 0 at 600 mB must show progress 2100 on its bar,
     * and the service's equalizer must hold 600 itself.
     */
    private static void assertDance(View page, Equalizer equalizer) {
        for (int i = 0; i < 5; i++) {
            assertEquals(DANCE[i] + 1500, ((SeekBar) page.findViewById(BANDS[i])).getProgress());
            assertEquals(DANCE[i], equalizer.getBandLevel((short) i));
        }
    }

    @Test
    public void equalizerSwitchesBandsPresetsAndKeepsThem() {
        AppHost.setUp();
        AppHost.grantPermissions();
        // Effects off, so page 4 (made next to page 3) runs no picture loop.
        PreferenceManager.getDefaultSharedPreferences(AppHost.app()).edit()
                .putBoolean("KEY_BASS_ON_OFF", false).putBoolean("KEY_STEREO_ON_OFF", false).commit();
        Equalizer equalizer = serviceEqualizer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        View page = openEqualizer(controller);
        CompoundButton onOff = page.findViewById(R.id.swEqualizer);

        // On/off switches the service's equalizer.
        assertFalse(equalizer.getEnabled());
        // Three clicks leave the switch on, so the steps below run with the equalizer enabled and
        // the restart finds it checked.
        onOff.performClick();
        assertTrue(equalizer.getEnabled());
        onOff.performClick();
        assertFalse(equalizer.getEnabled());
        onOff.performClick();

        // Moving a band (by the user) sets that band's level in the service.
        SeekBar band2 = page.findViewById(R.id.sbBand2);
        // A key event rather than setProgress, so the bar reports the change as made by the user;
        // the band's level then equals its progress minus 1500.
        band2.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(equalizer.getBandLevel((short) 2) > 0);
        assertEquals(band2.getProgress() - 1500, equalizer.getBandLevel((short) 2));

        // A preset moves the five bands and sets them.
        ((Spinner) page.findViewById(R.id.spEqualizerPreset)).setSelection(3);
        AppHost.settle();
        assertDance(page, equalizer);

        // After a restart (new activity, new service) the page and the service get the values back.
        controller.pause().stop().destroy();
        // A new service brings a new Equalizer, so the values checked after the restart were kept
        // across it, not held in the old effect.
        equalizer = serviceEqualizer();
        controller = Robolectric.buildActivity(MainActivity.class);
        page = openEqualizer(controller);
        assertTrue(((CompoundButton) page.findViewById(R.id.swEqualizer)).isChecked());
        assertEquals(3, ((Spinner) page.findViewById(R.id.spEqualizerPreset)).getSelectedItemPosition());
        assertTrue(equalizer.getEnabled());
        assertDance(page, equalizer);
        controller.pause().stop().destroy();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at the view's horizontal middle, 1 px from the top, with down time and event
        // time both now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, 1f, 0));
    }

    @Test
    public void effectsAreSavedSwitchedAndStrengthComesFromDegree() throws InterruptedException {
        AppHost.setUp();
        AppHost.grantPermissions();
        // Both start off, so the picture loops do not run while the page is made.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHost.app());
        // Degrees 90 and 270 are stored so the first switch-on can be checked against strengths
        // 250 and 750.
        prefs.edit().putBoolean("KEY_BASS_ON_OFF", false).putBoolean("KEY_STEREO_ON_OFF", false)
                .putInt("KEY_BASS_DEGREE", 90).putInt("KEY_STEREO_DEGREE", 270).commit();
        MusicService service = AppHost.bindableService();
        BassBoost bass = ReflectionHelpers.getField(service, "bassBoost");
        Virtualizer stereo = ReflectionHelpers.getField(service, "virtualizer");
        Visualizer visualizer = ReflectionHelpers.getField(service, "visualizer");
        shadowOf(visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // The visualizer waveform is unsigned 8-bit, with 128 as the midpoint, so every
                // byte at 128 is silence.
                Arrays.fill(waveform, (byte) 128); // silence
                return Visualizer.SUCCESS;
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = start(controller);
        // Two btnRight taps go from page 2 to page 4.
        main.findViewById(R.id.btnRight).performClick();
        AppHost.settle();
        main.findViewById(R.id.btnRight).performClick();
        AppHost.settle();
        assertEquals(4, main.viewPager.getCurrentItem());
        assertFalse(bass.getEnabled());
        assertFalse(stereo.getEnabled());

        // From here the picture loops re-post themselves: no idle(), only single steps.
        View bassButton = main.findViewById(R.id.ivBassOnOff);
        bassButton.performClick();
        assertTrue(prefs.getBoolean("KEY_BASS_ON_OFF", false));
        assertTrue(bass.getEnabled());
        // Degree 90 of 360 gives 90 * 1000 / 360 = 250; the stereo degree 270 gives 750 the same
        // way.
        assertEquals(250, bass.getRoundedStrength());
        main.findViewById(R.id.ivStereoOnOff).performClick();
        assertTrue(prefs.getBoolean("KEY_STEREO_ON_OFF", false));
        assertTrue(stereo.getEnabled());
        assertEquals(750, stereo.getRoundedStrength());

        // The pictures follow boostLevel: silence makes it 0.05 (visualizer threads that earlier
        // MainActivities left running settle on it within about a second).
        View bassPic = main.findViewById(R.id.ivBassPic);
        View stereoPic = main.findViewById(R.id.ivStereoPic);
        assertEquals(1f, bassPic.getAlpha(), 0f);
        long deadline = System.currentTimeMillis() + 5000;
        // A wall-clock deadline bounds the loop because the level comes from visualizer threads
        // outside the looper; the short sleep gives them time to run between steps.
        while ((bassPic.getAlpha() != 0.05f || stereoPic.getAlpha() != 0.05f) && System.currentTimeMillis() < deadline) {
            step();
            Thread.sleep(1);
        }
        assertEquals(0.05f, bassPic.getAlpha(), 0f);
        assertEquals(0.05f, stereoPic.getAlpha(), 0f);

        // Degree 0..360 gives strength 0..1000; off sends 0.
        int[][] degreeToStrength = {{0, 0}, {1, 2}, {180, 500}, {359, 997}, {360, 1000}};
        for (int[] pair : degreeToStrength) {
            prefs.edit().putInt("KEY_BASS_DEGREE", pair[0]).commit();
            // The first click turns the effect off; the second turns it back on and takes the
            // newly stored degree, so the degree is read at switch-on.
            bassButton.performClick();
            assertEquals(0, bass.getRoundedStrength());
            assertFalse(bass.getEnabled());
            assertFalse(prefs.getBoolean("KEY_BASS_ON_OFF", true));
            bassButton.performClick();
            assertEquals(pair[1], bass.getRoundedStrength());
        }

        // Dragging a circle holds the pager still until the finger lifts.
        View circle = main.findViewById(R.id.circleBarInStereo);
        touch(circle, MotionEvent.ACTION_DOWN);
        // scanScroll is the pager's private flag, read by reflection: false while the finger is
        // down on the circle, true again after it lifts.
        assertFalse(ReflectionHelpers.<Boolean>getField(main.viewPager, "scanScroll"));
        touch(circle, MotionEvent.ACTION_UP);
        assertTrue(ReflectionHelpers.<Boolean>getField(main.viewPager, "scanScroll"));

        // Both effects are switched off again before teardown, leaving them as the test found
        // them.
        bassButton.performClick();
        main.findViewById(R.id.ivStereoOnOff).performClick();
        controller.pause().stop().destroy();
    }

    /** Starts MainActivity and goes left to page 0 (made at the first step, on page 1; its loop runs from then). */
    private static VisualizerFragment openVisualizer(ActivityController<MainActivity> controller) {
        MainActivity main = start(controller);
        main.findViewById(R.id.btnLeft).performClick();
        main.findViewById(R.id.btnLeft).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
        return page(main, VisualizerFragment.class);
    }

    @Test
    public void visualizerArrowsStepStylesAndColourButtonOnlyOnStyle2() {
        AppHost.setUp();
        AppHost.grantPermissions();
        AppHost.bindableService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        VisualizerFragment page = openVisualizer(controller);
        View root = page.getView();
        View colour = root.findViewById(R.id.ivChangeColor);
        assertEquals(0, page.visualizerIndex);
        assertEquals(View.INVISIBLE, colour.getVisibility());

        // Right steps 0 -> 1 -> 2 -> 0, left 0 -> 2; each choice is saved; colour only on style 2.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHost.app());
        // Right from 0 goes to 1, then 2, then wraps to 0; the saved preference follows each step.
        for (int style : new int[]{1, 2, 0}) {
            root.findViewById(R.id.ivRight).performClick();
            assertEquals(style, page.visualizerIndex);
            assertEquals(style, prefs.getInt("KEY_VISUALIZER_VIEW_IND", -1));
            assertEquals(style == 2 ? View.VISIBLE : View.INVISIBLE, colour.getVisibility());
        }
        // Left from 0 wraps to 2.
        root.findViewById(R.id.ivLeft).performClick();
        assertEquals(2, page.visualizerIndex);
        assertEquals(View.VISIBLE, colour.getVisibility());
        colour.performClick();
        // One tap of the colour button leaves colorIndex at 1.
        assertEquals(1, page.visualizerView.colorIndex);

        // After a restart on style 2 the page opens on style 2 with its colour button.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class);
        page = openVisualizer(controller);
        assertEquals(2, page.visualizerIndex);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ivChangeColor).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void fullScreenOnlyWhilePlayingOpensSameStyleWithFadingControls() throws Exception {
        AppHost.setUp();
        AppHost.addSongFile(dir.getRoot(), "Song One", "Singer", 180000);
        AppHost.grantPermissions();
        AppHost.bindableService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        VisualizerFragment page = openVisualizer(controller);
        MainActivity main = controller.get();
        View root = page.getView();
        View fullScreen = root.findViewById(R.id.ivFullScreen);
        assertFalse(fullScreen.isEnabled());

        // Playing enables the button through the service's broadcast (the visualizer thread's redraw
        // messages may queue up before it).
        main.findViewById(R.id.btnPlayPause).performClick();
        // At most 1000 single steps, stopping as soon as the button is enabled; idle() cannot be
        // used while the visualizer loop re-posts.
        for (int i = 0; i < 1000 && !fullScreen.isEnabled(); i++) {
            step();
        }
        assertTrue(fullScreen.isEnabled());
        // Left from 0 gives style 2, whose colour tap sets colorIndex 1; the full screen must
        // carry both over.
        root.findViewById(R.id.ivLeft).performClick();
        root.findViewById(R.id.ivChangeColor).performClick();
        fullScreen.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullVisualizerActivity.class.getName(), intent.getComponent().getClassName());

        // The main screen goes to the background (page 0 stops its loop), the full screen opens.
        controller.pause();
        ActivityController<FullVisualizerActivity> full = Robolectric.buildActivity(FullVisualizerActivity.class, intent).setup();
        ViewGroup layout = full.get().findViewById(R.id.layoutFullScreen);
        // The VisualizerView is taken as the layout's last child.
        VisualizerView view = (VisualizerView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(2, view.mode);
        assertEquals(1, view.colorIndex);
        View close = full.get().findViewById(R.id.ivClose);
        View left = full.get().findViewById(R.id.ivLeft);
        View right = full.get().findViewById(R.id.ivRight);

        // The controls fade out after 4 s (over 1.5 s) and come back on a tap.
        run(3900);
        assertEquals(1f, close.getAlpha(), 0f);
        run(3000);
        for (View control : new View[]{close, left, right}) {
            assertEquals(View.INVISIBLE, control.getVisibility());
        }
        layout.performClick();
        for (View control : new View[]{close, left, right}) {
            assertEquals(View.VISIBLE, control.getVisibility());
            assertEquals(1f, control.getAlpha(), 0f);
            assertTrue(control.isEnabled());
        }

        // The arrows step the style (wrapping), close leaves.
        right.performClick();
        assertEquals(0, view.mode);
        left.performClick();
        assertEquals(2, view.mode);
        close.performClick();
        assertTrue(full.get().isFinishing());
        // The main controller was paused earlier, so only stop and destroy remain.
        controller.stop().destroy();
    }
}
