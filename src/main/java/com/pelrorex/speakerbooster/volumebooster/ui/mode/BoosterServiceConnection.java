/*
 * Receives the bound audio service for an EffectFragment and stores the binder as the fragment's
 * engine. It then replays the saved bass and stereo switches through the fragment's toggle
 * methods. Disconnection does nothing.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelrorex.speakerbooster.volumebooster.core.audio.AudioEngine;
import com.pelrorex.speakerbooster.volumebooster.core.helper.EffectSettings;

public class BoosterServiceConnection implements ServiceConnection {
    final EffectFragment fragment;

    /**
     * Only the first fragment argument is stored.
     */
    BoosterServiceConnection(EffectFragment fragment, EffectFragment fragment1) {
        this.fragment = fragment;
    }

    // Restores the saved on/off states once the audio engine is bound.
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // engine must be assigned before the toggle calls, because both call into it. The cast
        // throws if the binder is not an AudioEngine.
        this.fragment.engine = (AudioEngine) service;
        // With no saved value, each effect starts switched on.
        this.fragment.bassOn = EffectSettings.preferences.getBoolean("KEY_BASS_ON_OFF", true);
        this.fragment.applyBassToggle(this.fragment);
        this.fragment.stereoOn = EffectSettings.preferences.getBoolean("KEY_STEREO_ON_OFF", true);
        EffectFragment.applyStereoToggle(this.fragment);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
