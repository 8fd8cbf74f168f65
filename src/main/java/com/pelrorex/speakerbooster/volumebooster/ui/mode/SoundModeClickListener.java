/*
 * Shared click handler for ModeFragment2's mode rows. It turns the clicked view's id into a mode
 * number, stores it in owner.selectedMode, then calls the static ModeFragment2.applyPreset with
 * the owner.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.R;

class SoundModeClickListener implements View.OnClickListener {

    final ModeFragment2 owner;

    SoundModeClickListener(ModeFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Default, Music, Outdoor, Meeting, Sleep and Silent map to 0 to 5 in that order, and any
        // other id sets -1. The number is written before applyPreset runs.
        switch (v.getId()) {
            case R.id.layoutDefault:
                owner.selectedMode = 0;
                break;
            case R.id.layoutMusic:
                owner.selectedMode = 1;
                break;
            case R.id.layoutOutdoor:
                owner.selectedMode = 2;
                break;
            case R.id.layoutMeeting:
                owner.selectedMode = 3;
                break;
            case R.id.layoutSleep:
                owner.selectedMode = 4;
                break;
            case R.id.layoutSilent:
                owner.selectedMode = 5;
                break;
            default:
                owner.selectedMode = -1;
                break;
        }
        ModeFragment2.applyPreset(owner);
    }

}
