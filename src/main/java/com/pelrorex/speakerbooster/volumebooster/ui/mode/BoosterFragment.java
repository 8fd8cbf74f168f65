/*
 * Runs the boost screen. checkPermissionAndBoost either asks for notification-policy access or
 * starts a chain of animations on the boosting overlay: grow (pulseAnimator), then spin, then
 * shrink. BoostAnimationListener, CycleAnimationListener and the shrink set's listener link the
 * steps, and the shared cycleCount field counts spin runs across them. onBoostFinished raises each
 * listed audio stream to its maximum, opens BoostsActivity and restores the buttons and text. All
 * animators are built in onCreateView, so that must have run before any boost method is called.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.BoostsActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.views.IndicatorConfig;
import com.google.android.gms.Config;

import java.util.ArrayList;
import java.util.Collection;

public class BoosterFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroy, so getInstance returns null before the first
     * view is created and after destruction.
     */
    public static BoosterFragment instance;
    /**
     * Stays null until maxAllVolumes first runs. Each boost fetches it again from the activity.
     */
    public static AudioManager audioManager;
    private MainActivity activity;
    private RelativeLayout boostLayout;
    private ImageView rotateInView;
    private ImageView rotateOutView;
    RelativeLayout boostingLayout;
    private AnimatorSet pulseAnimator;
    private NotificationManager notificationManager;
    private ImageView rotateBoostingView;
    LinearLayout boostButtonLayout;
    TextView boostText;
    /**
     * Shared with CycleAnimationListener. That listener increments it on each spin start and
     * repeat, and resets it to 0 once it passes IndicatorConfig.repeatCount.
     */
    int cycleCount = 0;

    public static BoosterFragment getInstance() {
        return instance;
    }

    /**
     * On API 24 (N) and later the boost is gated on notification-policy access; below N the check
     * is skipped and the boost starts at once. When access is missing, a dialog offers to open
     * settings (request code 1000, handled in onActivityResult) or to cancel, and the method
     * returns without animating.
     */
    final void checkPermissionAndBoost() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_dialog);
            dialog.setContentView(R.layout.dialog_permisison_booter);
            // Set after setContentView, giving a full-width dialog whose height follows its
            // content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            Button okButton = (Button) dialog.findViewById(R.id.btn_oke_dialog_permission);
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel_dialog_permission);
            okButton.setOnClickListener(new PermissionSettingsClickListener(this, dialog));
            cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
            dialog.show();
            return;
        }
        // Both tap targets are disabled first, so a second tap does not restart pulseAnimator
        // while the chain runs. onBoostFinished enables them again.
        boostLayout.setEnabled(false);
        boostButtonLayout.setEnabled(false);
        pulseAnimator.start();
    }

    /**
     * Each stream is set to its own getStreamMaxVolume value, since the maximum differs per
     * stream. Only the system stream passes FLAG_PLAY_SOUND; the others use flags 0.
     */
    private void maxAllVolumes() {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), AudioManager.FLAG_PLAY_SOUND);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
    }

    /**
     * Final step of a boost. Volumes are raised before BoostsActivity is opened. Then the overlay
     * is hidden, and the text, boost layout and button return to the state they had before
     * checkPermissionAndBoost.
     */
    public void onBoostFinished() {
        maxAllVolumes();
        startActivity(new Intent(getActivity(), BoostsActivity.class));
        boostingLayout.setVisibility(View.INVISIBLE);
        boostButtonLayout.setEnabled(true);
        boostText.setText(R.string.boost_boost);
        boostLayout.setEnabled(true);
        boostButtonLayout.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 comes from PermissionSettingsClickListener, and other codes go to the
        // superclass. On return, access is checked again. The boost starts only if access is now
        // granted or the API is below N, using the same steps as checkPermissionAndBoost. If
        // access is still denied, nothing happens and no dialog is shown.
        if (requestCode != 1000) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
            boostLayout.setEnabled(false);
            boostButtonLayout.setEnabled(false);
            pulseAnimator.start();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_booster_screen, container, false);
        // The host must be a MainActivity; the cast fails for any other activity.
        activity = (MainActivity) getActivity();
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        instance = this;
        boostLayout = (RelativeLayout) rootView.findViewById(R.id.layoutBoost);
        rotateInView = (ImageView) rootView.findViewById(R.id.ivRotateIn);
        rotateOutView = (ImageView) rootView.findViewById(R.id.ivRotateOut);
        boostingLayout = (RelativeLayout) rootView.findViewById(R.id.layoutBoosting);
        // The overlay stays hidden until BoostAnimationListener shows it when pulseAnimator
        // starts.
        boostingLayout.setVisibility(View.INVISIBLE);
        rotateBoostingView = (ImageView) rootView.findViewById(R.id.ivRotateBoosting);
        boostButtonLayout = (LinearLayout) rootView.findViewById(R.id.layoutBtnBoosting);
        boostText = (TextView) rootView.findViewById(R.id.tvBoost);
        boostText.setTypeface(FontHelper.getTypeface(activity));
        // The inner and outer rings spin in opposite directions. They turn for the life of the
        // view, starting 100 ms after creation.
        ObjectAnimator rotateInObjectAnimator = ObjectAnimator.ofFloat(rotateInView, "rotation", new float[]{0.0f, -360.0f});
        // Both rings use IndicatorConfig.boostAnimDurationMillis per turn with a linear
        // interpolator, so their speed is constant.
        rotateInObjectAnimator.setDuration(IndicatorConfig.boostAnimDurationMillis);
        rotateInObjectAnimator.setInterpolator(new LinearInterpolator());
        rotateInObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateInObjectAnimator.setRepeatMode(-1);
        ObjectAnimator rotateOutObjectAnimator = ObjectAnimator.ofFloat(rotateOutView, "rotation", new float[]{0.0f, 360.0f});
        rotateOutObjectAnimator.setDuration(IndicatorConfig.boostAnimDurationMillis);
        rotateOutObjectAnimator.setInterpolator(new LinearInterpolator());
        rotateOutObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateOutObjectAnimator.setRepeatMode(-1);
        Collection<Animator> rotateAnimators = new ArrayList<>();
        rotateAnimators.add(rotateInObjectAnimator);
        rotateAnimators.add(rotateOutObjectAnimator);
        // The set is held only in this local, so nothing in this class stops it.
        AnimatorSet rotateAnimatorSet = new AnimatorSet();
        rotateAnimatorSet.playTogether(rotateAnimators);
        rotateAnimatorSet.setStartDelay(100);
        rotateAnimatorSet.start();
        // Order of the chain: pulseAnimator grows the overlay from shrunkenScale to 1. Its end
        // starts this spin, which makes spinTurns full turns per run. CycleAnimationListener then
        // starts pulseInAnimatorSet, which scales back down to shrunkenScale.
        ObjectAnimator rotateBoostingObjectAnimator = ObjectAnimator.ofFloat(rotateBoostingView, "rotation", new float[]{0.0f, IndicatorConfig.spinTurns * 360});
        // Created empty here because CycleAnimationListener needs the reference at construction
        // below. Its scale animators are added later in this method.
        AnimatorSet pulseInAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXBoostingObjectAnimator = ObjectAnimator.ofFloat(boostingLayout, "scaleX", new float[]{IndicatorConfig.shrunkenScale, 1.0f});
        ObjectAnimator scaleYBoostingObjectAnimator = ObjectAnimator.ofFloat(boostingLayout, "scaleY", new float[]{IndicatorConfig.shrunkenScale, 1.0f});
        scaleXBoostingObjectAnimator.setDuration(IndicatorConfig.boostAnimDurationMillis);
        scaleYBoostingObjectAnimator.setDuration(IndicatorConfig.boostAnimDurationMillis);
        Collection<Animator> pulseAnimators = new ArrayList<>();
        pulseAnimators.add(scaleXBoostingObjectAnimator);
        pulseAnimators.add(scaleYBoostingObjectAnimator);
        // Kept in a field because checkPermissionAndBoost and onActivityResult start it after this
        // method has built it.
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(pulseAnimators);
        pulseAnimator.setStartDelay(100);
        pulseAnimator.addListener(new BoostAnimationListener(this, rotateBoostingObjectAnimator));
        // The spin runs 1 + IndicatorConfig.repeatCount times, each run going from 0 to spinTurns
        // × 360 degrees over spinDurationMillis. For example, spinTurns 2 gives 720 degrees per
        // run. The accelerate-decelerate interpolator slows each run at both ends.
        rotateBoostingObjectAnimator.setDuration(IndicatorConfig.spinDurationMillis);
        rotateBoostingObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateBoostingObjectAnimator.setRepeatMode(-1);
        rotateBoostingObjectAnimator.setRepeatCount(IndicatorConfig.repeatCount);
        // CycleAnimationListener starts pulseInAnimatorSet once the counted runs exceed
        // repeatCount.
        rotateBoostingObjectAnimator.addListener(new CycleAnimationListener(this, pulseInAnimatorSet));
        // Mirrors the grow animators with the end points swapped, taking the overlay from 1 back
        // to shrunkenScale over the same duration.
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(boostingLayout, "scaleX", new float[]{1.0f, IndicatorConfig.shrunkenScale});
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(boostingLayout, "scaleY", new float[]{1.0f, IndicatorConfig.shrunkenScale});
        scaleXObjectAnimator.setDuration(IndicatorConfig.boostAnimDurationMillis);
        scaleYObjectAnimator.setDuration(IndicatorConfig.boostAnimDurationMillis);
        Collection<Animator> pulseInAnimators = new ArrayList<>();
        pulseInAnimators.add(scaleXObjectAnimator);
        pulseInAnimators.add(scaleYObjectAnimator);
        pulseInAnimatorSet.playTogether(pulseInAnimators);
        pulseInAnimatorSet.setStartDelay(100);
        pulseInAnimatorSet.addListener(new AnimationEndListener(this));
        boostLayout.setOnClickListener(new RefreshClickListener(this));
        boostButtonLayout.setOnClickListener(new ReloadClickListener(this));
        Config.cc();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field keeps it from holding the destroyed fragment.
        instance = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on each onStart, so returning to this screen asks AdManager to preload again.
        AdManager.preloadAd(getActivity(), "param_click_booster");
    }

}
