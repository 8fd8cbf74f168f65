/*
 * Hosts a VisualizerView2 and keeps audioData filled from an AudioAnalyzer, invalidating the view
 * after each read. onResume builds and starts a new analyzer with 512 as its argument, reads once,
 * then starts a refresh loop through VisualizerHandler. onPause ends that loop by removing pending
 * message 0. The left and right listeners change visualizerIndex, which also decides whether the
 * colour button shows. A receiver registered in onCreateView and removed in onDestroyView keeps
 * the full-screen button in step with play and pause.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.AudioAnalyzer;
import com.pelrorex.speakerbooster.volumebooster.core.data.VisualizerSettings;
import com.pelrorex.speakerbooster.volumebooster.core.data.VisualizerView2;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.google.android.gms.Config;

public class VisualizerFragment extends Fragment {

    /**
     * Ranges 0 to 2 under the previous and next listeners. It is loaded from preferences on view
     * creation and passed to the full-screen activity.
     */
    public int visualizerIndex;
    MainActivity activity;
    VisualizerView2 visualizerView;
    Handler refreshHandler;
    /**
     * Public buffer, replaced on each successful refreshAudioData pass.
     */
    public int[] audioData;
    private ImageView leftButton;
    private ImageView colorButton;
    private TextView nameText;
    private ImageView rightButton;
    private RelativeLayout visualizerContainer;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    ImageView fullScreenButton;
    private AudioAnalyzer analyzer;
    /**
     * True only inside refreshAudioData, between a successful read and the method's end; it is
     * false again on return.
     */
    private boolean dataReady = false;
    private VisualizerSettings settings;

    /**
     * Only index 2 shows the colour button; 0, 1, 3 and 4 hide it, and any other value leaves its
     * visibility unchanged.
     */
    final void updateColorButton(int visualizerIndex) {
        switch (visualizerIndex) {
            case 0:
            case 1:
                colorButton.setVisibility(View.INVISIBLE);
                return;
            case 2:
                colorButton.setVisibility(View.VISIBLE);
                return;
            case 3:
            case 4:
                colorButton.setVisibility(View.INVISIBLE);
                return;
            default:
        }
    }

    /**
     * Retries until a pass gets through getData without a NullPointerException; each such
     * exception is printed and the loop runs again on the calling thread. dataReady is set before
     * invalidate, so an exception thrown by invalidate still ends the loop. Resetting dataReady at
     * the end lets the next call read again.
     */
    public void refreshAudioData() {
        while (!dataReady) {
            try {
                audioData = this.analyzer.getData();
                dataReady = true;
                this.visualizerView.invalidate();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        dataReady = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean enabled = false;
        View rootView = inflater.inflate(R.layout.fragment_visualizer_screen, container, false);
        activity = (MainActivity) getActivity();
        settings = new VisualizerSettings(activity);
        // Read from the static preferences after a VisualizerSettings has been built with the
        // activity. Defaults to 0 when no index was saved.
        this.visualizerIndex = VisualizerSettings.preferences.getInt("KEY_VISUALIZER_VIEW_IND", 0);
        // The view receives this fragment, which keeps the view in visualizerView for the colour
        // and full-screen listeners.
        this.visualizerView = new VisualizerView2(activity, this);
        this.visualizerContainer = (RelativeLayout) rootView.findViewById(R.id.layoutVisualizer);
        this.visualizerContainer.addView(this.visualizerView);
        // Created on the thread running onCreateView, so its messages are handled on that thread's
        // looper.
        this.refreshHandler = new VisualizerHandler(this);
        this.colorButton = (ImageView) rootView.findViewById(R.id.ivChangeColor);
        this.colorButton.setOnClickListener(new ChangeColorClickListener(this));
        this.leftButton = (ImageView) rootView.findViewById(R.id.ivLeft);
        this.leftButton.setOnClickListener(new PreviousVisualizerClickListener(this));
        this.nameText = (TextView) rootView.findViewById(R.id.tvName);
        this.nameText.setVisibility(View.GONE);
        // Called before the listeners can change the index, so the colour button matches the saved
        // index from the start.
        updateColorButton(this.visualizerIndex);
        this.rightButton = (ImageView) rootView.findViewById(R.id.ivRight);
        this.rightButton.setOnClickListener(new NextVisualizerClickListener(this));
        this.fullScreenButton = (ImageView) rootView.findViewById(R.id.ivFullScreen);
        this.fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
        // Sets the button once from the current playback state; later changes come through
        // PlaybackStateReceiver.
        if (MainActivity.audioEngine == null || !MainActivity.audioEngine.isPlaying()) {
            this.fullScreenButton.setImageResource(R.drawable.visualizer_btn_fullscreen_disable);
            enabled = false;
        } else {
            this.fullScreenButton.setImageResource(R.drawable.visualizer_btn_fullscreen);
            enabled = true;
        }
        this.fullScreenButton.setEnabled(enabled);
        this.receiver = new PlaybackStateReceiver(this);
        this.filter = new IntentFilter();
        this.filter.addAction("mainapp.service.play");
        this.filter.addAction("mainapp.service.pause");
        // Each view creation registers a new receiver and onDestroyView unregisters it, so the two
        // calls must stay paired.
        activity.registerReceiver(this.receiver, this.filter);
        Config.cc();
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        activity.unregisterReceiver(this.receiver);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing pending message 0 stops VisualizerHandler's loop, because each pass reposts
        // only after handling one message.
        this.refreshHandler.removeMessages(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new analyzer is created on each resume and replaces the reference to any earlier one.
        analyzer = new AudioAnalyzer(512);
        analyzer.start();
        // One read runs synchronously before the first message is sent, so audioData is filled
        // before the loop begins.
        refreshAudioData();
        refreshHandler.sendEmptyMessage(0);
    }

}
