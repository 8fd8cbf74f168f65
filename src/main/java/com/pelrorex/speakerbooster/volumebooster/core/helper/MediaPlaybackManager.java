/*
 * Holds per-screen playback fields and registers the newest instance so pauseAll can reach it
 * statically.
 */
package com.pelrorex.speakerbooster.volumebooster.core.helper;

import android.content.Context;
import android.os.Handler;

/**
 * Playback state the main screen keeps: ids, a handler for its queued messages and a paused flag.
 */
public class MediaPlaybackManager {
    private static MediaPlaybackManager current;

    public Context context;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so build this on a looper
     * thread.
     */
    public Handler handler = new Handler();
    public String currentId;
    public String pendingId;
    // Preference set once the main screen has been closed
    public String prefKey = "main_screen_closed";
    public boolean paused;

    public MediaPlaybackManager(Context context) {
        this.context = context;
        current = this;
    }

    public static void pauseAll() {
        // Only raises the flag; with no instance it does nothing.
        if (current != null) {
            current.paused = true;
        }
    }
}
