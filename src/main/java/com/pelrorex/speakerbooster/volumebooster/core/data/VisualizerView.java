/*
 * Runs a self-scheduling draw loop: each onDraw reads a fresh 512-value FFT array from its
 * analyzer, draws it with the static drawData shared with VisualizerView2, and posts the next
 * frame.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The full-screen visualizer: draws its own AudioAnalyzer's data in style mode (0 bars, 1 a line,
 * 2 a ring in the colour colorIndex), starting at the style fullIndex, and redraws every 40 ms.
 */
public class VisualizerView extends View {
    /**
     * Index 0 colours styles 0 and 1; style 2 indexes this with colorIndex, which must stay 0..3.
     */
    static final int[] COLORS = {0xFF02C2F9, 0xFFFF4081, 0xFF76FF03, 0xFFFFEB3B};
    public int fullIndex;
    public int colorIndex;
    public int mode;
    private final AudioAnalyzer analyzer = new AudioAnalyzer(512);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VisualizerView(Context context) {
        super(context);
        // Capture is enabled only here, once, and only if an engine is bound at construction.
        analyzer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // fullIndex is set after construction, before the view is attached.
        mode = fullIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawData(canvas, paint, analyzer.getData(), mode, colorIndex, getWidth(), getHeight());
        // A 40 ms delay gives about 25 frames per second.
        postInvalidateDelayed(40);
    }

    /**
     * Draws 64 values picked evenly from data, each taken as -128..128, in the given style.
     */
    static void drawData(Canvas canvas, Paint paint, int[] data, int style, int colorIndex, int width, int height) {
        int count = 64;
        float centerX = width / 2f;
        float centerY = height / 2f;
        float radius = Math.min(width, height) / 4f;
        float lastX = 0;
        float lastY = centerY;
        paint.setStrokeWidth(4);
        paint.setColor(style == 2 ? COLORS[colorIndex] : COLORS[0]);
        for (int i = 0; i < count; i++) {
            // With 512 values the step is 8, so bar 1 reads data[8]; dividing by 128 and clamping
            // maps -128 to -1. An empty array throws here.
            float value = Math.max(-1f, Math.min(1f, data[i * data.length / count] / 128f));
            float level = Math.abs(value);
            if (style == 0) {
                float barWidth = (float) width / count;
                // Bars grow up from the bottom with a 1-pixel gap each side: width 640 gives
                // 10-pixel slots, bar 2 spanning 21..29.
                canvas.drawRect(i * barWidth + 1, height - level * height, (i + 1) * barWidth - 1, height, paint);
            } else if (style == 1) {
                float x = (float) width * i / (count - 1);
                float y = centerY - value * centerY;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            } else {
                // Angle 0 points up and turns clockwise, so i = 16 points right; at full level a
                // ray reaches twice radius, half the smaller side.
                double angle = 2 * Math.PI * i / count;
                float sin = (float) Math.sin(angle);
                float cos = (float) Math.cos(angle);
                canvas.drawLine(centerX + sin * radius, centerY - cos * radius,
                        centerX + sin * radius * (1 + level), centerY - cos * radius * (1 + level), paint);
            }
        }
    }
}
