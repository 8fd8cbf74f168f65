/*
 * Dialog that lets the user edit the six stream volumes stored for one sound mode. onCreate sizes
 * the window to 90% of the screen width and picks the icon and title from the mode number 0 to 5.
 * It scales each seek bar to that stream's maximum from AudioManager and fills the bars from
 * AudioVolumeHelper.getPreset(mode). Save and cancel clicks go to ChangeModeSaveListener and
 * ChangeModeCancelListener, which read this dialog's package-private mode, fragment and seek bar
 * fields. Both paths end in dismiss, which hides the activity's dark background before closing.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.AudioVolumeHelper;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.mode.ModeFragment2;

/**
 * Dialog showing the stream volumes stored for a sound mode
 */
public class ChangeModeDialog extends Dialog {

    /**
     * Used for the display size, the audio service, the typeface and the dark background that
     * dismiss hides.
     */
    private MainActivity activity;
    /**
     * After a save, ChangeModeSaveListener calls clearSelection and updateSetButton on this
     * fragment.
     */
    ModeFragment2 modeFragment;
    /**
     * Key for both getPreset and savePreset, and selector of the icon and title. A value outside 0
     * to 5 leaves the icon and title as the layout defines them.
     */
    int mode;
    private ImageView modeIcon;
    private TextView modeTitle;

    /**
     * Package-private so the save listener can read their progress. Their order (music, ring,
     * notification, voice call, system, alarm) matches preset array indexes 0 to 5.
     */
    SeekBar musicSeekBar;
    SeekBar ringSeekBar;
    SeekBar notificationSeekBar;
    SeekBar voiceCallSeekBar;
    SeekBar systemSeekBar;
    SeekBar alarmSeekBar;

    private ImageView cancelIcon;
    private TextView cancelText;
    private ImageView saveIcon;
    private TextView saveText;
    private AudioVolumeHelper volumeHelper;
    private AudioManager audioManager;
    /**
     * Both listeners are built when the dialog object is created, before any view exists. They
     * only touch the seek bars when clicked, which can happen only after onCreate has assigned
     * them.
     */
    private View.OnClickListener saveListener= new ChangeModeSaveListener(this);
    private View.OnClickListener cancelListener= new ChangeModeCancelListener(this);

    public ChangeModeDialog(MainActivity activity, ModeFragment2 modeFragment, int mode) {
        super(activity, R.style.theme_dialog_set_mode_value);
        this.activity = activity;
        this.modeFragment = modeFragment;
        this.mode = mode;
    }

    @Override
    public final void dismiss() {

        // Hiding the dark background here, rather than in each button handler, clears it on both
        // the save and the cancel path.
        activity.setDarkBgVisible(false);
        super.dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.anim_dialog);
        setContentView(R.layout.dialog_change_mode);

        // get size of device
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Example: on a 1080 px wide display the dialog is (int)(1080 * 0.9) = 972 px wide.
        wlp.width = (int) (display.getWidth() * 0.9f);
        getWindow().setAttributes(wlp);

        // A tap outside the dialog does not close it, so edits are not dropped by accident.
        setCanceledOnTouchOutside(false);

        volumeHelper= new AudioVolumeHelper(activity);
        audioManager= (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        modeIcon= (ImageView) findViewById(R.id.ivModeLogo);
        modeTitle= (TextView) findViewById(R.id.tvModeTitle);
        modeTitle.setTypeface(FontHelper.getTypeface(activity));

        // Mode numbers 0 to 5 map in turn to default, music, outdoor, meeting, sleep and silent.
        if(mode==0){
            modeIcon.setImageResource(R.drawable.set_mode_default);
            modeTitle.setText(R.string.mode_default);
        }else if(mode==1){
            modeIcon.setImageResource(R.drawable.set_mode_music);
            modeTitle.setText(R.string.mode_music);
        }else if(mode==2){
            modeIcon.setImageResource(R.drawable.set_mode_outdoor);
            modeTitle.setText(R.string.mode_outdoor);
        }else if(mode==3){
            modeIcon.setImageResource(R.drawable.set_mode_meeting);
            modeTitle.setText(R.string.mode_meeting);
        }else if(mode==4){
            modeIcon.setImageResource(R.drawable.set_mode_sleep);
            modeTitle.setText(R.string.mode_sleep);
        }else if (mode==5){
            modeIcon.setImageResource(R.drawable.set_mode_silent);
            modeTitle.setText(R.string.mode_silent);
        }

        musicSeekBar= (SeekBar) findViewById(R.id.sbMusic);
        ringSeekBar= (SeekBar) findViewById(R.id.sbRing);
        notificationSeekBar= (SeekBar) findViewById(R.id.sbNotification);
        voiceCallSeekBar= (SeekBar) findViewById(R.id.sbVoiceCall);
        systemSeekBar= (SeekBar) findViewById(R.id.sbSystem);
        alarmSeekBar= (SeekBar) findViewById(R.id.sbAlarm);

        cancelIcon= (ImageView) findViewById(R.id.ivCancel);
        cancelIcon.setOnClickListener(cancelListener);
        cancelText= (TextView) findViewById(R.id.tvCancel);
        cancelText.setTypeface(FontHelper.getTypeface(activity));
        saveIcon= (ImageView) findViewById(R.id.ivSave);
        saveIcon.setOnClickListener(saveListener);
        saveText= (TextView) findViewById(R.id.tvSave);
        saveText.setTypeface(FontHelper.getTypeface(activity));

        // Each setMax runs before its setProgress because SeekBar clamps progress to the current
        // max. Example: with a music maximum of 15, a stored value of 20 shows as 15, and 10 shows
        // as 10.
        int[] volumes= AudioVolumeHelper.getPreset(mode);
        musicSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        musicSeekBar.setProgress(volumes[0]);
        ringSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        ringSeekBar.setProgress(volumes[1]);
        notificationSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        notificationSeekBar.setProgress(volumes[2]);
        voiceCallSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        voiceCallSeekBar.setProgress(volumes[3]);
        systemSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        systemSeekBar.setProgress(volumes[4]);
        alarmSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        alarmSeekBar.setProgress(volumes[5]);
    }
}
