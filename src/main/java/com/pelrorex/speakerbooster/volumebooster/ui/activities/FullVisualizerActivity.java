/*
 * Shows a full-screen visualizer with close, previous and next controls. onCreate builds a
 * VisualizerView from two intent extras, wires the click handlers, and prepares one AnimatorSet
 * that fades all three controls together from opaque to transparent over 1500 ms. hideHandler
 * holds that set. showControls makes the controls usable and schedules message 0 on the handler
 * 4000 ms later, and onDestroy removes that message.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.LifecycleHelper;
import com.pelrorex.speakerbooster.volumebooster.core.data.VisualizerView;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.google.android.gms.Config;

public class FullVisualizerActivity extends Activity {

    ImageView leftButton;
    ImageView rightButton;
    ImageView closeButton;
    VisualizerView visualizer;

    private Handler hideHandler;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_visualizer);
        this.getWindow().setBackgroundDrawable(null);
        visualizer = new VisualizerView(this);
        // Both extras default to 0 when the launching intent lacks them. The values go straight
        // into the view's fields before the view is added to the layout.
        visualizer.fullIndex = getIntent().getIntExtra("FULL_IND", 0);
        visualizer.colorIndex = getIntent().getIntExtra("ANIM2_COLOR_IND", 0);
        RelativeLayout layout = findViewById(R.id.layoutFullScreen);
        layout.addView(visualizer);
        layout.setOnClickListener(new FullVisualizerToggleClick(this));

        closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new FullVisualizerCloseClick(this));

        leftButton = findViewById(R.id.ivLeft);
        leftButton.setOnClickListener(new PrevModeClick(this));

        rightButton = findViewById(R.id.ivRight);
        rightButton.setOnClickListener(new NextModeClick(this));

        float[] values = {1, 0};
        ObjectAnimator animClose = ObjectAnimator.ofFloat(closeButton, "alpha", values);
        ObjectAnimator animLeft = ObjectAnimator.ofFloat(leftButton, "alpha", values);
        ObjectAnimator animRight = ObjectAnimator.ofFloat(rightButton, "alpha", values);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animClose).with(animLeft).with(animRight);
        animatorSet.addListener(new FullVisualizerAnimListener(this));
        animatorSet.setDuration(1500);
        hideHandler = new AnimatorSetStartHandler(this, animatorSet);
        // The controls are shown once at start, so the 4000 ms countdown begins as soon as the
        // screen opens.
        showControls();
        Config.cc();
    }

    @Override
    protected void onDestroy() {
        // Dropping message 0 keeps a pending hide from reaching the handler after the activity is
        // destroyed.
        hideHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        AdManager.onPause();
        super.onPause();
        try {
            LifecycleHelper.onPause(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        AdManager.onResume();
        super.onResume();
        try {
            LifecycleHelper.onResume(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing message 0 first means each call restarts the countdown: calls at 0 ms and 3000 ms
     * leave a single message, due at 7000 ms. Alpha is set back to 1 because the fade animation
     * leaves the controls at alpha 0.
     */
    final void showControls() {
        hideHandler.removeMessages(0);
        closeButton.setEnabled(true);
        leftButton.setEnabled(true);
        rightButton.setEnabled(true);
        closeButton.setAlpha(1f);
        leftButton.setAlpha(1f);
        rightButton.setAlpha(1f);
        closeButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        hideHandler.sendEmptyMessageDelayed(0, 4000);
    }
}
