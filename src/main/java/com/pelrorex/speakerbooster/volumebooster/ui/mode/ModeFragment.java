/*
 * Keeps the five band bars, the preset spinner and the on/off switch in step with the bound
 * AudioEngine and EqualizerPrefs. Views are found and filled from the prefs in onCreateView, but
 * listeners go on only when the service connects, so no callback can run while engine is still
 * null. Bar progress is stored as level minus minLevel, since a SeekBar counts up from 0. Each
 * change ends in applyLevels, which writes all five levels and the preset index and sends them to
 * the engine.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.audio.AudioEngine;
import com.pelrorex.speakerbooster.volumebooster.core.prefs.EqualizerPrefs;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.adapters.EqualizerSpinnerAdapter;

import java.util.Arrays;

/**
 * Pager page 3, the equalizer: an on/off switch, a preset spinner and five band bars whose scale
 * is the service's band level range. Every change goes to the service and into EqualizerPrefs.
 * Preset 0, "Custom", keeps the bars as they are; moving a bar selects it.
 */
public class ModeFragment extends Fragment implements ServiceConnection, CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
    private MainActivity activity;
    private AudioEngine engine;
    private CompoundButton onOffSwitch;
    private Spinner presetSpinner;
    private final SeekBar[] bandBars = new SeekBar[5];
    /**
     * Preset table, five entries a preset: preset p's band i sits at index p * 5 + i, so preset 2
     * uses indices 10 to 14; row 0, Custom, is never read.
     */
    private int[] presetLevels;
    /**
     * Lowest band level the engine allows, from getBandLevelRange(0); subtracted to turn a level
     * into bar progress and added back to turn progress into a level.
     */
    private int minLevel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_equalizer_screen, container, false);
        activity = (MainActivity) getActivity();
        // Made before the static EqualizerPrefs getters below are read.
        new EqualizerPrefs(activity);
        // Five levels (millibels) a preset, in the order of the names.
        presetLevels = getResources().getIntArray(R.array.equalizer_preset_levels);
        EqualizerSpinnerAdapter<String> adapter = new EqualizerSpinnerAdapter<>(activity);
        adapter.items.addAll(Arrays.asList(getResources().getStringArray(R.array.equalizer_preset_names)));
        presetSpinner = rootView.findViewById(R.id.spEqualizerPreset);
        presetSpinner.setAdapter(adapter);
        presetSpinner.setSelection(EqualizerPrefs.getEqPreset());
        onOffSwitch = rootView.findViewById(R.id.swEqualizer);
        onOffSwitch.setChecked(EqualizerPrefs.getEqOnOff());
        int[] barIds = {R.id.sbBand0, R.id.sbBand1, R.id.sbBand2, R.id.sbBand3, R.id.sbBand4};
        for (int i = 0; i < 5; i++) {
            bandBars[i] = rootView.findViewById(barIds[i]);
        }
        // The controls get their listeners once the service is bound (onServiceConnected).
        activity.bindService(activity.serviceIntent, this, Context.BIND_AUTO_CREATE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bindService in onCreateView, so each created view binds once and unbinds
        // once.
        activity.unbindService(this);
    }

    // Scales the bars to the service's range, shows the saved levels and applies the saved state.
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        engine = (AudioEngine) service;
        minLevel = engine.getBandLevelRange(0);
        int[] levels = {EqualizerPrefs.getEqModeCustom0(), EqualizerPrefs.getEqModeCustom1(),
                EqualizerPrefs.getEqModeCustom2(), EqualizerPrefs.getEqModeCustom3(), EqualizerPrefs.getEqModeCustom4()};
        for (int i = 0; i < 5; i++) {
            // Worked example: a range of -1500 to 1500 gives every bar a max of 3000, and a saved
            // level of 300 becomes progress 1800.
            bandBars[i].setMax(engine.getBandLevelRange(1) - minLevel);
            bandBars[i].setProgress(levels[i] - minLevel);
            // Progress is set before the listener, so loading the saved levels fires no change
            // callback.
            bandBars[i].setOnSeekBarChangeListener(this);
        }
        onOffSwitch.setOnCheckedChangeListener(this);
        presetSpinner.setOnItemSelectedListener(this);
        // Pushes the saved switch state and levels to the freshly bound engine.
        engine.setEqualizerEnabled(onOffSwitch.isChecked());
        applyLevels();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This listener exists only after binding, so engine is set here.
        EqualizerPrefs.prefs.edit().putBoolean("KEY_EQ_ON_OFF", isChecked).apply();
        engine.setEqualizerEnabled(isChecked);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 leaves the bars alone, yet applyLevels still runs so the Custom choice itself
        // is saved.
        if (position > 0) {
            for (int i = 0; i < 5; i++) {
                bandBars[i].setProgress(presetLevels[position * 5 + i] - minLevel);
            }
        }
        applyLevels();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only real drags mark the preset as Custom: the setProgress calls made for a preset
        // report fromUser false, so choosing a preset doesn't flip the spinner back to 0.
        if (fromUser) {
            presetSpinner.setSelection(0);
            applyLevels();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // Sends the bars' levels to the service and keeps them with the chosen preset.
    private void applyLevels() {
        int[] levels = new int[5];
        // One editor for all six values, committed by a single apply, so the stored bars and
        // preset are written together.
        SharedPreferences.Editor editor = EqualizerPrefs.prefs.edit();
        for (int i = 0; i < 5; i++) {
            // Progress back to a level: with minLevel -1500, progress 1800 gives 300.
            levels[i] = bandBars[i].getProgress() + minLevel;
            editor.putInt("KEY_EQ_MODE_CUSTOM_" + i, levels[i]);
        }
        editor.putInt("KEY_EQ_PRESET", presetSpinner.getSelectedItemPosition());
        editor.apply();
        engine.setBandLevels(levels[0], levels[1], levels[2], levels[3], levels[4]);
        engine.applyBandLevels(levels[0], levels[1], levels[2], levels[3], levels[4]);
    }
}
