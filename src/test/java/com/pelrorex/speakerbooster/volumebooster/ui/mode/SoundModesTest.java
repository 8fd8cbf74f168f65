package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.AudioVolumeHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundModesTest {
    /** Presets in the order the helper stores them: music, ring, notification, voice call, system, alarm. */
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
    private static final int[] MODE_IDS = {R.id.layoutDefault, R.id.layoutMusic, R.id.layoutOutdoor,
            R.id.layoutMeeting, R.id.layoutSleep, R.id.layoutSilent};

    private static int[] volumes(AudioManager audio) {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = audio.getStreamVolume(STREAMS[i]);
        }
        return v;
    }

    @Test
    public void modesArePresetTappedEditedAndCleared() {
        AppHost.setUp();
        AppHost.grantPermissions();
        AppHost.bindableService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppHost.settle();
        ModeFragment2 page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ModeFragment2) {
                page = (ModeFragment2) f;
            }
        }
        View root = page.getView();
        View change = root.findViewById(R.id.ivSetModeValue);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);

        // First start: each preset value is the given share of its own stream's maximum.
        for (int mode = 0; mode < 6; mode++) {
            int[] expected = new int[6];
            for (int i = 0; i < 6; i++) {
                expected[i] = (int) (FRACTIONS[mode][i] * audio.getStreamMaxVolume(STREAMS[i]));
            }
            assertArrayEquals("mode " + mode, expected, AudioVolumeHelper.getPreset(mode));
        }
        assertEquals(View.INVISIBLE, change.getVisibility());

        // A tap sets the six streams to the mode's stored values and shows the change button.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        root.findViewById(R.id.layoutMusic).performClick();
        assertEquals(1, page.selectedMode);
        assertArrayEquals(AudioVolumeHelper.getPreset(1), volumes(audio));
        assertEquals(View.VISIBLE, change.getVisibility());
        assertTrue(change.isEnabled());

        // The change dialog shows the six values; Save stores the edited ones, the next tap applies them.
        change.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] barIds = {R.id.sbMusic, R.id.sbRing, R.id.sbNotification, R.id.sbVoiceCall, R.id.sbSystem, R.id.sbAlarm};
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
        root.findViewById(R.id.layoutOutdoor).performClick();
        root.findViewById(R.id.layoutMusic).performClick();
        assertArrayEquals(edited, volumes(audio));

        // A volume key clears the selection; so does coming back to the page.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        AppHost.settle();
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(-1, page.selectedMode);
        assertEquals(View.INVISIBLE, change.getVisibility());
        root.findViewById(R.id.layoutSleep).performClick();
        assertEquals(View.VISIBLE, change.getVisibility());
        controller.pause().resume();
        AppHost.settle();
        assertEquals(-1, page.selectedMode);
        assertEquals(View.INVISIBLE, change.getVisibility());
    }
}
