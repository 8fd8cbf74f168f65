/*
 * Links MainActivity to the bound music service. On connect it takes the binder as the shared
 * AudioEngine, loads songs, publishes playback state into MusicService's static fields and starts
 * the visualizer. On disconnect it clears the engine reference.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelrorex.speakerbooster.volumebooster.core.audio.AudioEngine;
import com.pelrorex.speakerbooster.volumebooster.ui.library.SongLoader;
import com.pelrorex.speakerbooster.volumebooster.ui.service.MusicService;

public class MusicServiceConnection implements ServiceConnection {
    MusicServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    /**
     * The order matters. The static audioEngine is set first, songs are loaded before the
     * visualizer starts, and the session id is read only after reloadSongs.
     */
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast throws ClassCastException if the service returns a binder that is not an
        // AudioEngine.
        MainActivity.audioEngine = (AudioEngine) iBinder;
        activity.app.loadSongs();
        activity.songs = SongLoader.getSongs(activity);
        MainActivity.audioEngine.reloadSongs();
        MusicService.audioSessionId = MainActivity.audioEngine.getAudioSessionId();
        MusicService.sessionActive = true;
        // repeatMode is copied from playMode only at connect time; later playMode changes are not
        // carried over here.
        MusicService.repeatMode = activity.playMode;
        activity.startVisualizer();
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        // Later readers of MainActivity.audioEngine, such as PlayClickListener, see null until the
        // next connect.
        MainActivity.audioEngine = null;
    }

}
