package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.media.audiofx.Equalizer;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EqualizerPageTest {
    private static final int[] BARS = {R.id.sbBand0, R.id.sbBand1, R.id.sbBand2, R.id.sbBand3, R.id.sbBand4};
    /** "Dance", item 3 of equalizer_preset_names. */
    private static final int[] DANCE = {600, 0, 200, 400, 100};

    /** A fresh service whose equalizer reports the range -1500..1500 mB. */
    private static Equalizer serviceEqualizer() {
        Equalizer equalizer = ReflectionHelpers.getField(AppHost.bindableService(), "equalizer");
        equalizer.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        System.out.println("RANGE " + java.util.Arrays.toString(equalizer.getBandLevelRange()) + " " + org.robolectric.shadow.api.Shadow.extract(equalizer));
        return equalizer;
    }

    private static View startOnPage(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        AppHost.settle();
        main.findViewById(R.id.btnRight).performClick();
        AppHost.settle();
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.main_equalizer), ((TextView) main.findViewById(R.id.tvTabName)).getText().toString());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ModeFragment) {
                return f.getView();
            }
        }
        return null;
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
        View page = startOnPage(controller);
        CompoundButton onOff = page.findViewById(R.id.swEqualizer);
        Spinner presets = page.findViewById(R.id.spEqualizerPreset);
        assertEquals(3000, ((SeekBar) page.findViewById(R.id.sbBand0)).getMax());

        // On/off switches the service's equalizer.
        assertFalse(equalizer.getEnabled());
        onOff.performClick();
        assertTrue(equalizer.getEnabled());
        onOff.performClick();
        assertFalse(equalizer.getEnabled());
        onOff.performClick();

        // Moving a band (by the user) sets that band's level in the service.
        SeekBar band2 = page.findViewById(R.id.sbBand2);
        band2.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(band2.getProgress() - 1500, equalizer.getBandLevel((short) 2));
        assertTrue(equalizer.getBandLevel((short) 2) > 0);

        // A preset moves the five bands and sets them.
        presets.setSelection(3);
        AppHost.settle();
        for (int i = 0; i < 5; i++) {
            assertEquals(DANCE[i] + 1500, ((SeekBar) page.findViewById(BARS[i])).getProgress());
            assertEquals(DANCE[i], equalizer.getBandLevel((short) i));
        }

        // After a restart (new activity, new service) the page and the service get the values back.
        controller.pause().stop().destroy();
        equalizer = serviceEqualizer();
        page = startOnPage(Robolectric.buildActivity(MainActivity.class));
        assertTrue(((CompoundButton) page.findViewById(R.id.swEqualizer)).isChecked());
        assertEquals(3, ((Spinner) page.findViewById(R.id.spEqualizerPreset)).getSelectedItemPosition());
        assertTrue(equalizer.getEnabled());
        for (int i = 0; i < 5; i++) {
            assertEquals(DANCE[i] + 1500, ((SeekBar) page.findViewById(BARS[i])).getProgress());
            assertEquals(DANCE[i], equalizer.getBandLevel((short) i));
        }
    }
}
