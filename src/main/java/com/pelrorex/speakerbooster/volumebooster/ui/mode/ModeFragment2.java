/*
 * Shows six sound-mode tiles (default, music, outdoor, meeting, sleep, silent) and applies a
 * stored volume preset for the chosen tile to six audio streams. On first view creation,
 * initPresets saves one preset per tile, each six absolute volume levels derived from the device's
 * maximum for each stream, and marks them as done in shared preferences. The field selectedMode, 0
 * to 5 or -1 for none, is the shared state: refreshModeViews highlights its tile, updateSetButton
 * shows or hides the set button from it, and applyPreset uses it to pick a preset. A broadcast
 * receiver is registered in onCreateView and unregistered in onDestroyView, and every resume
 * clears the selection.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.pelrorex.speakerbooster.volumebooster.core.data.AudioVolumeHelper;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.ChangeModeDialog;
import com.google.android.gms.Config;

public class ModeFragment2 extends Fragment {
    private static final String TAG = "com.pelrorex.speakerbooster.volumebooster.ui.mode.ModeFragment2";
    private LinearLayout bannerLayout;
    MainActivity mainActivity;
    private ImageView defaultBg, musicBg, outdoorBg, meetingBg, sleepBg, silentBg;
    private ImageView defaultIcon, musicIcon, outdoorIcon, meetingIcon, sleepIcon, silentIcon;
    private TextView defaultLabel, musicLabel, outdoorLabel, meetingLabel, sleepLabel, silentLabel;
    private RelativeLayout defaultLayout, musicLayout, outdoorLayout, meetingLayout, sleepLayout, silentLayout;
    private ImageView setModeButton;
    /**
     * Index of the highlighted tile and of its preset, 0 to 5 in the order used by initPresets and
     * refreshModeViews; -1 means nothing is selected.
     */
    int selectedMode;

    private AudioVolumeHelper presetStore;
    private AudioManager audioManager;
    /**
     * Both listeners are built during construction with a reference to this fragment, so they
     * exist before any view is created.
     */
    private View.OnClickListener modeClickListener = new SoundModeClickListener(this);
    private View.OnClickListener setModeClickListener = new ModeDialogClickListener(this);
    private UpdateReceiver modeReceiver;
    ChangeModeDialog changeModeDialog;
    private Context context;

    /**
     * Static and given the fragment explicitly, so callers pass the instance to act on; it reads
     * selectedMode, audioManager and mainActivity, all of which onCreateView must have set first.
     */
    public static void applyPreset(ModeFragment2 modeFragment) {
        NotificationManager notificationManager = (NotificationManager) modeFragment.mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Check if the notification policy access has been granted for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later, the platform can refuse volume changes that affect Do Not
            // Disturb unless this access is granted, so without it nothing is applied.
            if (!notificationManager.isNotificationPolicyAccessGranted()) {

                // Opens the system screen where the user grants access; this call then returns, so
                // the preset has to be applied again once access exists.
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                modeFragment.startActivity(intent);
                return;
            }
        }

        // Redraws the tiles before the -1 check so the highlight matches selectedMode even when no
        // preset is applied.
        modeFragment.refreshModeViews();
        if (modeFragment.selectedMode == -1) {
            return;
        }
        // Preset slots follow the stream order below: music, ring, notification, voice call,
        // system, alarm. Flag 0 changes each volume without showing the system volume panel or
        // playing a sound.
        int[] soundPreset = AudioVolumeHelper.getPreset(modeFragment.selectedMode);

        modeFragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundPreset[0], 0);
        modeFragment.audioManager.setStreamVolume(AudioManager.STREAM_RING, soundPreset[1], 0);
        modeFragment.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, soundPreset[2], 0);
        modeFragment.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, soundPreset[3], 0);
        modeFragment.audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, soundPreset[4], 0);
        modeFragment.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, soundPreset[5], 0);

        modeFragment.updateSetButton();
    }

    // Stores the six mode presets once, as fractions of each stream's maximum volume.
    private void initPresets() {
        // The flag makes the presets computed once per install; later launches reuse the stored
        // absolute levels even if a stream's maximum differs.
        SharedPreferences prefs = AudioVolumeHelper.preferences;
        boolean alreadyPreset = prefs.getBoolean("KEY_ALREADY_PRESET", false);
        if (!alreadyPreset) {
            int maxMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int maxRing = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            int maxNotification = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            int maxVoiceCall = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int maxSystem = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            int maxAlarm = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);

            // Index i is the tile index: 0 default, 1 music, 2 outdoor, 3 meeting, 4 sleep, 5
            // silent, matching refreshModeViews.
            for (int i = 0; i <= 5; i++) {
                // Each fraction slot uses the same stream order as applyPreset: music, ring,
                // notification, voice call, system, alarm.
                float[] percentage = new float[6];
                if (i == 0) {
                    percentage[0] = 0.58f;
                    percentage[1] = 0.58f;
                    percentage[2] = 0.58f;
                    percentage[3] = 0.58f;
                    percentage[4] = 0.58f;
                    percentage[5] = 0.58f;
                } else if (i == 1) {
                    percentage[0] = 0.65f;
                    percentage[1] = 0.45f;
                    percentage[2] = 0.15f;
                    percentage[3] = 0.5f;
                    percentage[4] = 0.15f;
                    percentage[5] = 0.45f;
                } else if (i == 2) {
                    percentage[0] = 0.85f;
                    percentage[1] = 1.0f;
                    percentage[2] = 0.85f;
                    percentage[3] = 0.85f;
                    percentage[4] = 0.85f;
                    percentage[5] = 0.85f;
                } else if (i == 3) {
                    percentage[0] = 0.15f;
                    percentage[1] = 0.15f;
                    percentage[2] = 0f;
                    percentage[3] = 0.3f;
                    percentage[4] = 0f;
                    percentage[5] = 0f;
                } else if (i == 4) {
                    percentage[0] = 0f;
                    percentage[1] = 0f;
                    percentage[2] = 0f;
                    percentage[3] = 0.3f;
                    percentage[4] = 0f;
                    percentage[5] = 0.5f;
                } else {
                    percentage[0] = 0f;
                    percentage[1] = 0f;
                    percentage[2] = 0f;
                    percentage[3] = 0.3f;
                    percentage[4] = 0f;
                    percentage[5] = 0f;
                }
                int[] newPreset = new int[6];
                // The int cast truncates toward zero; for example, with a music maximum of 15,
                // 0.58 * 15 = 8.7 stores 8, and with a ring maximum of 7, 0.58 * 7 = 4.06 stores
                // 4.
                newPreset[0] = (int) (percentage[0] * maxMusic);
                newPreset[1] = (int) (percentage[1] * maxRing);
                newPreset[2] = (int) (percentage[2] * maxNotification);
                newPreset[3] = (int) (percentage[3] * maxVoiceCall);
                newPreset[4] = (int) (percentage[4] * maxSystem);
                newPreset[5] = (int) (percentage[5] * maxAlarm);
                AudioVolumeHelper.savePreset(i, newPreset);
            }

            // The flag is written only after all six presets are saved, so an interrupted first
            // run recomputes every preset next time.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("KEY_ALREADY_PRESET", true);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }

    /**
     * Resets all six tiles to their unselected look, then highlights at most one; any selectedMode
     * outside 0 to 5, including -1, leaves every tile unselected.
     */
    private void refreshModeViews() {
        defaultBg.setBackgroundResource(R.drawable.bg_item_mode);
        musicBg.setBackgroundResource(R.drawable.bg_item_mode);
        outdoorBg.setBackgroundResource(R.drawable.bg_item_mode);
        meetingBg.setBackgroundResource(R.drawable.bg_item_mode);
        sleepBg.setBackgroundResource(R.drawable.bg_item_mode);
        silentBg.setBackgroundResource(R.drawable.bg_item_mode);
        
        defaultIcon.setImageResource(R.drawable.mode_default_unselected);
        musicIcon.setImageResource(R.drawable.mode_music_unselected);
        outdoorIcon.setImageResource(R.drawable.mode_outdoor_unselected);
        meetingIcon.setImageResource(R.drawable.mode_meeting_unselected);
        sleepIcon.setImageResource(R.drawable.mode_sleep_unselected);
        silentIcon.setImageResource(R.drawable.mode_silent_unselected);
        
        if (selectedMode == 0) {
            defaultBg.setBackgroundResource(R.drawable.mode_bg_selected);
            defaultIcon.setImageResource(R.drawable.mode_default_selected);
        } else if (selectedMode == 1) {
            musicBg.setBackgroundResource(R.drawable.mode_bg_selected);
            musicIcon.setImageResource(R.drawable.mode_music_selected);
        } else if (selectedMode == 2) {
            outdoorBg.setBackgroundResource(R.drawable.mode_bg_selected);
            outdoorIcon.setImageResource(R.drawable.mode_outdoor_selected);
        } else if (selectedMode == 3) {
            meetingBg.setBackgroundResource(R.drawable.mode_bg_selected);
            meetingIcon.setImageResource(R.drawable.mode_meeting_selected);
        } else if (selectedMode == 4) {
            sleepBg.setBackgroundResource(R.drawable.mode_bg_selected);
            sleepIcon.setImageResource(R.drawable.mode_sleep_selected);
        } else if (selectedMode == 5) {
            silentBg.setBackgroundResource(R.drawable.mode_bg_selected);
            silentIcon.setImageResource(R.drawable.mode_silent_selected);
        }
        
    }


    /**
     * Always leaves selectedMode at -1.
     */
    public void clearSelection() {
        int lastSelectedMode = selectedMode;
        int[] soundPreset = new int[]{audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_RING),
                audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION), audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
                audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM), audioManager.getStreamVolume(AudioManager.STREAM_ALARM)};
        for (int presetIndex = 0; presetIndex <= 5; presetIndex++) {
            int[] preset = AudioVolumeHelper.getPreset(presetIndex);
            if (preset[0] == soundPreset[0] &&
                    preset[3] == soundPreset[3] &&
                    preset[5] == soundPreset[5]) {
                break;
            }
        }
        // Redraws only when a tile was highlighted, since with -1 the views already show no
        // selection.
        if (lastSelectedMode != -1) {
            selectedMode = -1;
            refreshModeViews();
        }
    }

    /**
     * The button is clickable only while a tile is selected; INVISIBLE, unlike GONE, keeps its
     * space in the layout so the tiles do not shift.
     */
    public void updateSetButton() {
        if (selectedMode != -1) {
            setModeButton.setEnabled(true);
            setModeButton.setImageResource(R.drawable.mode_btn_change);
            setModeButton.setVisibility(View.VISIBLE);
        } else {
            setModeButton.setEnabled(false);
            setModeButton.setImageResource(R.drawable.mode_btn_change_disable);
            setModeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached when onCreate runs, so the context is taken from its
        // host.
        context = getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mode_screen, container, false);

        // The cast throws ClassCastException if the hosting activity is not MainActivity; the
        // audio service, receiver registration, fonts and banner all use this reference.
        mainActivity = (MainActivity)getActivity();

        // Created before initPresets, which reads the static AudioVolumeHelper.preferences and
        // saves presets through static helper methods.
        presetStore = new AudioVolumeHelper(mainActivity);

        audioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);

        // Reset on every view creation, so a recreated view starts with no tile highlighted and
        // the set button hidden.
        selectedMode = -1;
        modeReceiver = new UpdateReceiver(this, this);

        // Registered on the activity, not the fragment, so it stays active until onDestroyView
        // unregisters it.
        mainActivity.registerReceiver(modeReceiver, new IntentFilter("mode.bc.action"));

        // init view
        defaultLayout = view.findViewById(R.id.layoutDefault);
        musicLayout = view.findViewById(R.id.layoutMusic);
        outdoorLayout = view.findViewById(R.id.layoutOutdoor);
        meetingLayout = view.findViewById(R.id.layoutMeeting);
        sleepLayout = view.findViewById(R.id.layoutSleep);
        silentLayout = view.findViewById(R.id.layoutSilent);

        defaultBg = view.findViewById(R.id.ivDefaultBg);
        musicBg = view.findViewById(R.id.ivMusicBg);
        outdoorBg = view.findViewById(R.id.ivOutdoorBg);
        meetingBg = view.findViewById(R.id.ivMeetingBg);
        sleepBg = view.findViewById(R.id.ivSleepBg);
        silentBg = view.findViewById(R.id.ivSilentBg);

        defaultIcon = view.findViewById(R.id.ivDefaultMid);
        musicIcon = view.findViewById(R.id.ivMusicMid);
        outdoorIcon = view.findViewById(R.id.ivOutdoorMid);
        meetingIcon = view.findViewById(R.id.ivMeetingMid);
        sleepIcon = view.findViewById(R.id.ivSleepMid);
        silentIcon = view.findViewById(R.id.ivSilentMid);

        defaultLabel = view.findViewById(R.id.tvDefaultMid);
        musicLabel = view.findViewById(R.id.tvMusicMid);
        outdoorLabel = view.findViewById(R.id.tvOutdoorMid);
        meetingLabel = view.findViewById(R.id.tvMeetingMid);
        sleepLabel = view.findViewById(R.id.tvSleepMid);
        silentLabel = view.findViewById(R.id.tvSilentMid);

        bannerLayout = view.findViewById(R.id.ln_banner_fragment_mode);
        setModeButton = view.findViewById(R.id.ivSetModeValue);

        // Each label gets the typeface returned by FontHelper.getTypeface for the activity.
        defaultLabel.setTypeface(FontHelper.getTypeface(mainActivity));
        musicLabel.setTypeface(FontHelper.getTypeface(mainActivity));
        outdoorLabel.setTypeface(FontHelper.getTypeface(mainActivity));
        meetingLabel.setTypeface(FontHelper.getTypeface(mainActivity));
        sleepLabel.setTypeface(FontHelper.getTypeface(mainActivity));
        silentLabel.setTypeface(FontHelper.getTypeface(mainActivity));

        // set onclick
        setModeButton.setOnClickListener(setModeClickListener);

        // All six tiles share one listener instance.
        defaultLayout.setOnClickListener(modeClickListener);
        musicLayout.setOnClickListener(modeClickListener);
        outdoorLayout.setOnClickListener(modeClickListener);
        meetingLayout.setOnClickListener(modeClickListener);
        sleepLayout.setOnClickListener(modeClickListener);
        silentLayout.setOnClickListener(modeClickListener);

        // Must run after audioManager is assigned, because the presets are computed from each
        // stream's maximum volume.
        initPresets();

        // With selectedMode at -1 this draws every tile unselected.
        refreshModeViews();

        // The banner placed in bannerLayout is released again in onDestroyView.
        AdManager.loadBanner(mainActivity, bannerLayout);
        Config.cc();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AdManager.clearBannerAd();
        // Clearing the field after unregistering stops a second onDestroyView from unregistering
        // again, which would throw IllegalArgumentException.
        if (modeReceiver != null) {
            mainActivity.unregisterReceiver(modeReceiver);
            modeReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters: the selection is cleared first so updateSetButton sees -1 and hides the
        // button.
        clearSelection();

        updateSetButton();
    }
}
