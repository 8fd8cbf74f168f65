package com.pelrorex.speakerbooster.volumebooster.core.audio;

/**
 * What the screens may ask of the music service; implemented by ui.service.MusicBinder.
 */
public interface AudioEngine {

    void enableVisualizer();

    void disableVisualizer();

    int getFft(byte[] bArr);

    int getWaveForm(byte[] bArr);

    void reloadSongs();

    int getAudioSessionId();

    void playCurrentSong();

    void playNext();

    void pause();

    boolean isPlaying();

    int getCurrentPosition();

    void seekTo(int percent);

    void setShuffle(boolean z);

    void setEqualizerEnabled(boolean z);

    void setBassBoostEnabled(boolean z);

    void setVirtualizerEnabled(boolean z);

    int getBandLevel(int band);

    int getBandLevelRange(int i);

    void setBassBoostStrength(int strength);

    void setVirtualizerStrength(int strength);

    void applyBandLevels(int i, int i2, int i3, int i4, int i5);

    void setBandLevels(int i, int i2, int i3, int i4, int i5);

    void setRepeatMode(int mode);

    void setMixEnabled(boolean z);
}
