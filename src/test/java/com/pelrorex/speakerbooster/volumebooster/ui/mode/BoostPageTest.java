package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.BoostsActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoostPageTest {

    /** Lets ms of animation time pass, in steps, so the animators see each frame. */
    private static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void boostAsksForAccessThenAnimatesMaxesStreamsAndOpensBoosts() {
        AppHost.setUp();
        AppHost.grantPermissions();
        AppHost.bindableService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        BoosterFragment page = BoosterFragment.getInstance();
        View boost = page.getView().findViewById(R.id.layoutBoost);

        // No access: the dialog; OK opens the settings screen, Cancel only closes.
        boost.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_oke_dialog_permission).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", settings.getAction());
        boost.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel_dialog_permission).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.INVISIBLE, page.boostingLayout.getVisibility());

        // With access: pulse, spin, grow, then every stream at its maximum and BoostsActivity.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        int[] streams = {AudioManager.STREAM_SYSTEM, AudioManager.STREAM_DTMF, AudioManager.STREAM_NOTIFICATION,
                AudioManager.STREAM_RING, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM};
        for (int s : streams) {
            audio.setStreamVolume(s, 1, 0);
        }
        ShadowDialog.reset();
        boost.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        run(1200);
        assertEquals(View.VISIBLE, page.boostingLayout.getVisibility());
        assertEquals(main.getString(R.string.boost_boosting), page.boostText.getText().toString());
        assertTrue(page.boostingLayout.getScaleX() < 0.9f);
        run(3800);
        assertTrue(page.getView().findViewById(R.id.ivRotateBoosting).getRotation() > 0);
        for (int s : streams) {
            assertEquals(1, audio.getStreamVolume(s));
        }
        run(10000);
        for (int s : streams) {
            assertEquals(audio.getStreamMaxVolume(s), audio.getStreamVolume(s));
        }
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
        run(3000);
        for (View panel : panels) {
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals(0f, panel.getTranslationY(), 0.01f);
        }
        boosts.findViewById(R.id.ivRate).performClick();
        Intent store = shadowOf(boosts).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.pelrorex.speakerbooster.volumebooster"));
        boosts.onBackPressed();
        run(12000);
        assertTrue(boosts.isFinishing());
    }
}
