/*
 * Builds the bass and stereo effect screen and binds the audio service. It keeps each effect's
 * switch, rings, dot and fading picture in step with a stored on/off flag. Button clicks flip
 * bassOn or stereoOn and call applyBassToggle or applyStereoToggle. Those methods save the flag,
 * enable the engine effect, redraw the widgets, start or stop the picture handler and push a
 * strength derived from the saved degree. They use engine, so they can only run after the service
 * connection has set it; the connection runs both once when the service is bound.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.audio.AudioEngine;
import com.pelrorex.speakerbooster.volumebooster.core.helper.EffectSettings;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.views.effectCircle.CircleBarIn;
import com.pelrorex.speakerbooster.volumebooster.ui.views.effectCircle.CircleBarOut;
import com.pelrorex.speakerbooster.volumebooster.ui.views.effectCircle.CircleChangeListener;
import com.google.android.gms.Config;

public class EffectFragment extends Fragment {
    /**
     * Set from getActivity() in onCreateView. The touch listener reaches the view pager through
     * it.
     */
    MainActivity activity;
    /**
     * Null until BoosterServiceConnection assigns the bound binder. Every toggle and level call
     * goes through it.
     */
    AudioEngine engine;
    private BoosterServiceConnection connection;
    private EffectSettings settings;
    /**
     * Written by the click listeners and by the service connection. It is package-private so that
     * those classes can set it before calling the toggle methods.
     */
    boolean bassOn;
    boolean stereoOn;
    ImageView bassPic;
    ImageView stereoPic;
    /**
     * Each handler runs a self-posting loop on message 0 while its effect is on. removeMessages(0)
     * ends the loop.
     */
    Handler bassHandler;
    Handler stereoHandler;
    private CircleBarOut bassOuter;
    private CircleBarOut stereoOuter;
    private ImageView bassDot;
    private CircleBarIn bassInner;
    private CircleBarIn stereoInner;
    private ImageView stereoDot;
    private TextView stereoLabel;
    private TextView bassLabel;
    private ImageView bassButton;
    private ImageView stereoButton;
    /**
     * These listeners are built with the fragment when it is constructed, and onCreateView
     * attaches them to the views later.
     */
    private View.OnClickListener bassClickListener = new BassToggleListener(this);

    /**
     * One touch listener serves both inner circles.
     */
    private View.OnTouchListener touchListener = new ScanTouchListener(this);

    private View.OnClickListener stereoClickListener = new StereoToggleListener(this);

    private CircleChangeListener bassCircleListener = new BassCircleListener(this);

    private CircleChangeListener stereoCircleListener = new StereoCircleListener(this);
    private LinearLayout bannerContainer;
    private ImageView effectBackground;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_effect_screen, container, false);
        // Throws ClassCastException if the host activity is not a MainActivity.
        this.activity = (MainActivity) getActivity();
        this.connection = new BoosterServiceConnection(this, this);
        // Binding finishes asynchronously, so the saved states are applied in the connection
        // callback, not here.
        this.activity.bindService(this.activity.serviceIntent, this.connection, Context.BIND_AUTO_CREATE);
        this.settings = new EffectSettings(this.activity);
        this.bassPic = (ImageView) rootView.findViewById(R.id.ivBassPic);
        this.stereoPic = (ImageView) rootView.findViewById(R.id.ivStereoPic);
        this.bassHandler = new BassPicHandler(this);
        this.stereoHandler = new StereoPicHandler(this);
        this.bassOuter = (CircleBarOut) rootView.findViewById(R.id.circleBarOutFgBass);
        this.bassOuter.setBmp(CircleBarOut.bmpForeground);
        // The outer rings stay hidden until the toggle code shows them for an effect that is on.
        this.bassOuter.setVisibility(View.INVISIBLE);
        this.bassInner = (CircleBarIn) rootView.findViewById(R.id.circleBarInBass);
        // The bass circle starts with the off bitmap and the stereo circle with the on bitmap.
        // applyBassToggle and refreshStereoView then replace both according to the stored flags.
        this.bassInner.setBmp(CircleBarIn.bmpOff);
        this.bassInner.setOnChangeListener(this.bassCircleListener);
        this.bassDot = (ImageView) rootView.findViewById(R.id.ivBassDot);
        this.bassDot.setImageResource(R.drawable.effect_dot_off);
        this.stereoOuter = (CircleBarOut) rootView.findViewById(R.id.circleBarOutFgStereo);
        this.stereoOuter.setBmp(CircleBarOut.bmpForeground);
        this.stereoOuter.setVisibility(View.INVISIBLE);
        this.stereoInner = (CircleBarIn) rootView.findViewById(R.id.circleBarInStereo);
        this.stereoInner.setBmp(CircleBarIn.bmpOn);
        this.stereoInner.setOnChangeListener(this.stereoCircleListener);
        this.stereoDot = (ImageView) rootView.findViewById(R.id.ivStereoDot);
        this.stereoDot.setImageResource(R.drawable.effect_dot_off);
        this.bassLabel = (TextView) rootView.findViewById(R.id.tvBass);
        this.bassLabel.setTypeface(FontHelper.getTypeface(this.activity));
        this.stereoLabel = (TextView) rootView.findViewById(R.id.tvStereo);
        this.stereoLabel.setTypeface(FontHelper.getTypeface(this.activity));
        // The touch listener returns false, so the circles still receive their own touch handling.
        this.bassInner.setOnTouchListener(this.touchListener);
        this.stereoInner.setOnTouchListener(this.touchListener);
        this.bassButton = (ImageView) rootView.findViewById(R.id.ivBassOnOff);
        this.bassButton.setOnClickListener(this.bassClickListener);
        this.stereoButton = (ImageView) rootView.findViewById(R.id.ivStereoOnOff);
        this.stereoButton.setOnClickListener(this.stereoClickListener);
        this.bannerContainer = (LinearLayout) rootView.findViewById(R.id.ln_native_banner_effect_fragment);
        this.effectBackground = (ImageView) rootView.findViewById(R.id.iv_bg_effect);
        // Redraws only the stereo widgets from preferences here, without touching the engine. The
        // bass widgets wait for the connection callback.
        refreshStereoView();
        AdManager.loadNativeBanner(this.activity, this.bannerContainer);
        Config.cc();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView, so each view creation and destruction binds
        // and unbinds once.
        this.activity.unbindService(this.connection);
        AdManager.clearNativeAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    // Maps the circle's degree (0..360) to a strength of 0..1000.
    private void applyBassLevel() {
        // For example, degree 90 gives 90/360 = 0.25, and 0.25 × 1000 = 250; degree 360 gives
        // 1000. When bassOn is false the strength is 0 whatever the degree.
        this.engine.setBassBoostStrength(this.bassOn ? (short) ((((float) this.settings.getBassDegree()) / 360.0f) * 1000.0f) : (short) 0);
    }

    /**
     * Uses the same mapping as the bass level, sent to the virtualizer. Degree 180 gives 500, and
     * stereo off gives 0.
     */
    private void applyStereoLevel() {
        this.engine.setVirtualizerStrength(this.stereoOn ? (short) ((((float) this.settings.getStereoDegree()) / 360.0f) * 1000.0f) : (short) 0);
    }

    /**
     * Redraws the stereo widgets from the stored flag, treating a missing key as on. It changes
     * neither stereoOn nor the engine, so it can run before the service is bound.
     */
    private void refreshStereoView() {
        boolean onOff = EffectSettings.preferences.getBoolean("KEY_STEREO_ON_OFF", true);
        if (onOff) {
            this.stereoPic.setVisibility(View.VISIBLE);
            this.stereoButton.setImageResource(R.drawable.effect_chb_on);
            this.stereoOuter.setVisibility(View.VISIBLE);
            this.stereoInner.setBmp(CircleBarIn.bmpOn);
            this.stereoDot.setImageResource(R.drawable.effect_dot_on);
            // Starts the alpha loop. The return skips the off branch below.
            this.stereoHandler.sendEmptyMessage(0);
            return;
        }
        // Clears any queued loop message so that the stereo picture stops updating.
        this.stereoHandler.removeMessages(0);
        this.stereoPic.setVisibility(View.INVISIBLE);
        this.stereoButton.setImageResource(R.drawable.effect_chb_off);
        this.stereoOuter.setVisibility(View.INVISIBLE);
        this.stereoInner.setBmp(CircleBarIn.bmpOff);
        this.stereoDot.setImageResource(R.drawable.effect_dot_off);
    }

    /**
     * Static stereo counterpart of applyBassToggle. Callers must set stereoOn first, and engine
     * must already be bound.
     */
    static void applyStereoToggle(EffectFragment effectFragment) {
        boolean stereoOn = effectFragment.stereoOn;
        SharedPreferences.Editor editor = EffectSettings.preferences.edit();
        editor.putBoolean("KEY_STEREO_ON_OFF", stereoOn);
        // apply() writes in the background, so the stored flag may not be on disk yet when this
        // returns.
        editor.apply();
        effectFragment.engine.setVirtualizerEnabled(effectFragment.stereoOn);
        if (stereoOn) {
            effectFragment.stereoPic.setVisibility(View.VISIBLE);
            effectFragment.stereoButton.setImageResource(R.drawable.effect_chb_on);
            effectFragment.stereoOuter.setVisibility(View.VISIBLE);
            effectFragment.stereoInner.setBmp(CircleBarIn.bmpOn);
            effectFragment.stereoDot.setImageResource(R.drawable.effect_dot_on);
            // Each switch-on queues another message 0. removeMessages(0) in the off branch clears
            // all of them.
            effectFragment.stereoHandler.sendEmptyMessage(0);
        } else {
            effectFragment.stereoHandler.removeMessages(0);
            effectFragment.stereoPic.setVisibility(View.INVISIBLE);
            effectFragment.stereoButton.setImageResource(R.drawable.effect_chb_off);
            effectFragment.stereoOuter.setVisibility(View.INVISIBLE);
            effectFragment.stereoInner.setBmp(CircleBarIn.bmpOff);
            effectFragment.stereoDot.setImageResource(R.drawable.effect_dot_off);
        }
        // The degree is read and drawn in both branches, so the rings keep their saved position
        // while stereo is off.
        float degree = EffectSettings.getStereoDegree();
        effectFragment.applyStereoLevel();
        effectFragment.stereoOuter.setDegree(degree);
        effectFragment.stereoInner.setDegree(degree);
        effectFragment.stereoInner.setEnable(effectFragment.stereoOn);
    }

    /**
     * Saves bassOn and enables or disables the bass boost. It then shows or hides the bass
     * widgets, starts or stops the picture loop, and sets the strength and ring position from the
     * saved bass degree. It reads the fields of this instance, and engine must already be set.
     */
    public void applyBassToggle(EffectFragment effectFragment) {
        boolean bassOn = this.bassOn;
        SharedPreferences.Editor editor = EffectSettings.preferences.edit();
        editor.putBoolean("KEY_BASS_ON_OFF", bassOn);
        editor.apply();
        this.engine.setBassBoostEnabled(this.bassOn);
        if (this.bassOn) {
            this.bassPic.setVisibility(View.VISIBLE);
            this.bassButton.setImageResource(R.drawable.effect_chb_on);
            this.bassOuter.setVisibility(View.VISIBLE);
            this.bassInner.setBmp(CircleBarIn.bmpOn);
            this.bassDot.setImageResource(R.drawable.effect_dot_on);
            this.bassHandler.sendEmptyMessage(0);
        } else {
            // The queued message is removed before the picture is hidden, so no further alpha
            // updates reach the hidden view.
            this.bassHandler.removeMessages(0);
            this.bassPic.setVisibility(View.INVISIBLE);
            this.bassButton.setImageResource(R.drawable.effect_chb_off);
            this.bassOuter.setVisibility(View.INVISIBLE);
            this.bassInner.setBmp(CircleBarIn.bmpOff);
            this.bassDot.setImageResource(R.drawable.effect_dot_off);
        }
        float degree = EffectSettings.getBassDegree();
        // applyBassLevel reads bassOn again, so switching off sends strength 0 while the rings
        // still show the saved degree.
        applyBassLevel();
        this.bassOuter.setDegree(degree);
        this.bassInner.setDegree(degree);
        this.bassInner.setEnable(this.bassOn);
    }
}
