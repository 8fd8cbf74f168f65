/*
 * Playback, visualizer and audio-effect controls a screen calls on the bound music service,
 * reached through MainActivity.audioEngine, which readers check for null before each use.
 */
package com.pelrorex.speakerbooster.volumebooster.core.audio;

/**
 * What the screens may ask of the music service; implemented by ui.service.MusicBinder.
 */
public interface AudioEngine {

    void enableVisualizer();

    void disableVisualizer();

    /**
     * Fills the caller's array; AudioAnalyzer compares the returned int with Visualizer.SUCCESS
     * and ignores the array on any other value.
     */
    int getFft(byte[] fft);

    /**
     * Same status contract as getFft, for waveform bytes.
     */
    int getWaveForm(byte[] waveform);

    void reloadSongs();

    int getAudioSessionId();

    void playCurrentSong();

    void playNext();

    void pause();

    boolean isPlaying();

    int getCurrentPosition();

    void seekTo(int percent);

    void setShuffle(boolean shuffle);

    void setEqualizerEnabled(boolean enabled);

    void setBassBoostEnabled(boolean enabled);

    void setVirtualizerEnabled(boolean enabled);

    int getBandLevel(int band);

    int getBandLevelRange(int index);

    void setBassBoostStrength(int strength);

    void setVirtualizerStrength(int strength);

    void applyBandLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level);

    void setBandLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level);

    void setRepeatMode(int mode);

    void setMixEnabled(boolean enabled);
}
