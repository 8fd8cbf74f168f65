package com.pelrorex.speakerbooster.volumebooster.ui.service;

import android.os.Binder;

import com.pelrorex.speakerbooster.volumebooster.core.audio.AudioEngine;
import com.pelrorex.speakerbooster.volumebooster.ui.library.SongLoader;

public class MusicBinder extends Binder implements AudioEngine {

    final MusicService service, owner;

    MusicBinder(MusicService owner,MusicService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void enableVisualizer() {
        if (this.service.visualizer != null) {
            try {
                if (!this.service.visualizer.getEnabled()) {
                    this.service.visualizer.setEnabled(true);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void disableVisualizer() {
        if (this.service.visualizer != null) {
            try {
                if (this.service.visualizer.getEnabled()) {
                    this.service.visualizer.setEnabled(false);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int getFft(byte[] bArr) {
        return this.service.visualizer.getFft(bArr);
    }

    @Override
    public int getWaveForm(byte[] bArr) {
        return this.service.visualizer.getWaveForm(bArr);
    }

    @Override
    public final void reloadSongs() {
        this.service.playlist = SongLoader.getSongs(this.owner.context);
    }

    @Override
    public final int getAudioSessionId() {
        return this.service.player.getAudioSessionId();
    }


    @Override
    public void playCurrentSong() {
        service.playSource(this.owner.playlist.get(this.owner.app.position).getPath());

    }

    @Override
    public final void playNext() {
        this.owner.playNext(this.service);
    }

    @Override
    public final void pause() {
        this.owner.pause(this.service);
    }

    @Override
    public final boolean isPlaying() {
        return this.service.playing;
    }


    @Override
    public final int getCurrentPosition() {
        return this.service.player.getCurrentPosition();
    }

    @Override
    public final void seekTo(int i) {
        this.service.seekPosition = (int) (((long) i * this.service.playlist.get(this.service.app.position).getDuration()) / ((long) 100));
        service.playSource(this.owner.playlist.get(this.owner.app.position).getPath());

    }

    @Override
    public final void setShuffle(boolean z) {
        this.service.shuffle = z;
    }

    @Override
    public final void setEqualizerEnabled(boolean z) {
        if (this.service.equalizer != null) {
            this.service.equalizer.setEnabled(z);
        }
    }

    @Override
    public final void setBassBoostEnabled(boolean z) {
        if (this.service.bassBoost != null) {
            this.service.bassBoost.setEnabled(z);
        }
    }

    @Override
    public final void setVirtualizerEnabled(boolean z) {
        if (this.service.virtualizer != null) {
            this.service.virtualizer.setEnabled(z);
        }
    }

    @Override
    public final int getBandLevel(int i) {
        if (this.service.equalizer == null) {
            return 0;
        }
        return this.service.equalizer.getBandLevel((short) i);
    }

    @Override
    public final int getBandLevelRange(int i) {
        if (this.service.equalizer == null) {
            return 0;
        }
        return this.service.equalizer.getBandLevelRange()[i];
    }

    @Override
    public final void setBassBoostStrength(int i) {
        if (service.bassBoost != null) {
            service.bassBoost.setStrength((short) i);
        }
    }

    @Override
    public final void setVirtualizerStrength(int i) {
        if (service.virtualizer != null) {
            service.virtualizer.setStrength((short) i);
        }
    }

    @Override
    public final void applyBandLevels(int i, int i2, int i3, int i4, int i5) {
        try {
            if (this.service.equalizer != null) {
                if (this.service.equalizer.getNumberOfBands() > 0) {
                    this.service.equalizer.setBandLevel((short) 0, (short) i);

                }
                if (this.service.equalizer.getNumberOfBands() >= 2) {
                    this.service.equalizer.setBandLevel((short) 1, (short) i2);

                }
                if (this.service.equalizer.getNumberOfBands() >= 3) {
                    this.service.equalizer.setBandLevel((short) 2, (short) i3);

                }
                if (this.service.equalizer.getNumberOfBands() >= 4) {
                    this.service.equalizer.setBandLevel((short) 3, (short) i4);
                }
                if (this.service.equalizer.getNumberOfBands() >= 5) {
                    this.service.equalizer.setBandLevel((short) 4, (short) i5);
                }

            }

        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void setBandLevels(int i, int i2, int i3, int i4, int i5) {
        if (this.service.bandLevels == null) {
            this.service.bandLevels = new int[5];
        }
        service.bandLevels[0] = i;
        service.bandLevels[1] = i2;
        service.bandLevels[2] = i3;
        service.bandLevels[3] = i4;
        service.bandLevels[4] = i5;
    }

    @Override
    public void setRepeatMode(int mode) {
        this.owner.repeatMode = mode;
    }

    @Override
    public final void setMixEnabled(boolean z) {
        this.service.mixEnabled = z;
    }


}
