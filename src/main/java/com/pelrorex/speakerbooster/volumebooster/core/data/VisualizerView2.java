/*
 * Draws data owned by a VisualizerFragment with VisualizerView.drawData, reading the fragment's
 * audioData and visualizerIndex afresh on each draw.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.ui.mode.VisualizerFragment;

/**
 * The visualizer page's view: draws the fragment's audioData in its style visualizerIndex, in the
 * same styles as VisualizerView; changeColor() steps the colour that style 2 uses.
 */
public class VisualizerView2 extends View {
    public int colorIndex;
    private final VisualizerFragment fragment;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VisualizerView2(Context context, VisualizerFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    public void changeColor() {
        // Wraps after the last colour, so colorIndex always indexes COLORS: 3 steps back to 0.
        colorIndex = (colorIndex + 1) % VisualizerView.COLORS.length;
        // One redraw; this onDraw posts no next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // audioData is filled when the fragment resumes.
        if (fragment.audioData != null) {
            // An audioData shorter than 64 values repeats entries; an empty one throws in
            // drawData.
            VisualizerView.drawData(canvas, paint, fragment.audioData, fragment.visualizerIndex, colorIndex, getWidth(), getHeight());
        }
    }
}
