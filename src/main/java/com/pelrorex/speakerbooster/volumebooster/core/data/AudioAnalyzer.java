/*
 * Turns the bound engine's Visualizer capture into int arrays of one fixed length for drawing.
 * start asks the engine to enable capture; getSamples and getData each read fresh bytes through
 * read and convert them, or return a new all-zero array when read gives null.
 */
package com.pelrorex.speakerbooster.volumebooster.core.data;

import android.media.audiofx.Visualizer;

import com.pelrorex.speakerbooster.volumebooster.core.audio.AudioEngine;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

/**
 * Reads the service's Visualizer through MainActivity.audioEngine. Every read returns size values
 * and never throws: zeros while no engine is bound or the Visualizer cannot be read.
 */
public class AudioAnalyzer {
    /**
     * Bytes requested per read and length of every returned array.
     */
    private final int size;
    public boolean released;

    public AudioAnalyzer(int size) {
        this.size = size;
    }

    /**
     * Enables capture only if an engine is bound now; a failure is printed and ignored, and reads
     * then fall back to zeros.
     */
    public void start() {
        AudioEngine engine = MainActivity.audioEngine;
        if (engine != null) {
            try {
                engine.enableVisualizer();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waveform samples, centred on 0 (the Visualizer gives unsigned 8-bit values around 128).
     */
    public int[] getSamples() {
        byte[] bytes = read(false);
        int[] samples = new int[size];
        if (bytes != null) {
            for (int i = 0; i < size; i++) {
                // Unsigned byte minus 128: 0x80 gives 0, 0xFF gives 127, 0x00 gives -128.
                samples[i] = (bytes[i] & 0xFF) - 128;
            }
        }
        return samples;
    }

    /**
     * FFT bytes as the Visualizer gives them (real and imaginary parts, signed).
     */
    public int[] getData() {
        byte[] bytes = read(true);
        int[] data = new int[size];
        if (bytes != null) {
            for (int i = 0; i < size; i++) {
                // Signed byte copied as is, so values run -128..127.
                data[i] = bytes[i];
            }
        }
        return data;
    }

    private byte[] read(boolean fft) {
        AudioEngine engine = MainActivity.audioEngine;
        if (engine == null) {
            return null;
        }
        byte[] bytes = new byte[size];
        int status;
        try {
            status = fft ? engine.getFft(bytes) : engine.getWaveForm(bytes);
        } catch (RuntimeException e) {
            return null;
        }
        // On an error code the buffer holds nothing read.
        return status == Visualizer.SUCCESS ? bytes : null;
    }
}
