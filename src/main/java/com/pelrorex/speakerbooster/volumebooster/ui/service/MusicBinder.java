/*
 * Exposes the service's player, audio effects and playlist to bound clients through the
 * AudioEngine interface. Every method reads or writes the package-private fields of MusicService
 * directly. onBind passes the same service as both owner and service, so the two fields are one
 * object. onBind also creates the effects and visualizer, and they stay null if creation failed,
 * which is why most effect calls check for null and then return 0 or do nothing. Playback calls
 * delegate to MusicService.playSource, pause and playNext, which also refresh the notification.
 */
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
        // Checks the current state so setEnabled runs only when it would change something. An
        // IllegalStateException from the visualizer is printed and ignored.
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
    public final int getFft(byte[] fft) {
        // Relies on the visualizer created in onBind, where the capture size is set to 512.
        return this.service.visualizer.getFft(fft);
    }

    @Override
    public int getWaveForm(byte[] waveform) {
        return this.service.visualizer.getWaveForm(waveform);
    }

    @Override
    public final void reloadSongs() {
        // Replaces the playlist with a fresh scan but leaves app.position unchanged.
        this.service.playlist = SongLoader.getSongs(this.owner.context);
    }

    @Override
    public final int getAudioSessionId() {
        return this.service.player.getAudioSessionId();
    }


    @Override
    public void playCurrentSong() {
        // Starts the track at app.position. Any offset left in seekPosition by pause or seekTo is
        // applied once and then cleared by playSource.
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
    public final void seekTo(int percent) {
        // Converts a percentage into a millisecond offset from the current track's duration. The
        // arithmetic is done in long because getDuration returns Long; for example, 25 percent of
        // 240000 gives 60000. playSource below reloads the track and seeks to that offset.
        this.service.seekPosition = (int) (percent * this.service.playlist.get(this.service.app.position).getDuration() / 100);
        service.playSource(this.owner.playlist.get(this.owner.app.position).getPath());

    }

    @Override
    public final void setShuffle(boolean shuffle) {
        this.service.shuffle = shuffle;
    }

    @Override
    public final void setEqualizerEnabled(boolean enabled) {
        if (this.service.equalizer != null) {
            this.service.equalizer.setEnabled(enabled);
        }
    }

    @Override
    public final void setBassBoostEnabled(boolean enabled) {
        if (this.service.bassBoost != null) {
            this.service.bassBoost.setEnabled(enabled);
        }
    }

    @Override
    public final void setVirtualizerEnabled(boolean enabled) {
        if (this.service.virtualizer != null) {
            this.service.virtualizer.setEnabled(enabled);
        }
    }

    @Override
    public final int getBandLevel(int band) {
        // Returns 0 when the equalizer could not be created, so callers cannot tell that case from
        // a flat band.
        if (this.service.equalizer == null) {
            return 0;
        }
        return this.service.equalizer.getBandLevel((short) band);
    }

    @Override
    public final int getBandLevelRange(int index) {
        if (this.service.equalizer == null) {
            return 0;
        }
        // Equalizer.getBandLevelRange returns two values, minimum then maximum in millibels, so
        // index must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
        return this.service.equalizer.getBandLevelRange()[index];
    }

    @Override
    public final void setBassBoostStrength(int strength) {
        if (service.bassBoost != null) {
            // The int is narrowed to short. The platform's BassBoost strength runs from 0 to 1000.
            service.bassBoost.setStrength((short) strength);
        }
    }

    @Override
    public final void setVirtualizerStrength(int strength) {
        if (service.virtualizer != null) {
            service.virtualizer.setStrength((short) strength);
        }
    }

    @Override
    public final void applyBandLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level) {
        // Applies only as many of the five levels as the device's equalizer has bands; with three
        // bands, for example, band3Level and band4Level are ignored. Values are narrowed to short
        // millibels. An UnsupportedOperationException from setBandLevel is printed and ignored.
        try {
            if (this.service.equalizer != null) {
                if (this.service.equalizer.getNumberOfBands() > 0) {
                    this.service.equalizer.setBandLevel((short) 0, (short) band0Level);

                }
                if (this.service.equalizer.getNumberOfBands() >= 2) {
                    this.service.equalizer.setBandLevel((short) 1, (short) band1Level);

                }
                if (this.service.equalizer.getNumberOfBands() >= 3) {
                    this.service.equalizer.setBandLevel((short) 2, (short) band2Level);

                }
                if (this.service.equalizer.getNumberOfBands() >= 4) {
                    this.service.equalizer.setBandLevel((short) 3, (short) band3Level);
                }
                if (this.service.equalizer.getNumberOfBands() >= 5) {
                    this.service.equalizer.setBandLevel((short) 4, (short) band4Level);
                }

            }

        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void setBandLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level) {
        // Only records the levels on the service, allocating the five-slot array on first use.
        // Nothing here pushes them to the equalizer; applyBandLevels does that.
        if (this.service.bandLevels == null) {
            this.service.bandLevels = new int[5];
        }
        service.bandLevels[0] = band0Level;
        service.bandLevels[1] = band1Level;
        service.bandLevels[2] = band2Level;
        service.bandLevels[3] = band3Level;
        service.bandLevels[4] = band4Level;
    }

    @Override
    public void setRepeatMode(int mode) {
        // repeatMode is static on MusicService, so the mode is shared by every instance and
        // survives a new binder.
        this.owner.repeatMode = mode;
    }

    @Override
    public final void setMixEnabled(boolean enabled) {
        this.service.mixEnabled = enabled;
    }


}
