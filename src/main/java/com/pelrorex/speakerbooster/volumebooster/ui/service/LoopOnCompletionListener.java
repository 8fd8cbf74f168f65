/*
 * MusicService.onCreate attaches this listener to its player. On completion it calls
 * MediaPlayer.start(), which replays the finished track from its beginning.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.service;

import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.RequiresApi;

class LoopOnCompletionListener implements MediaPlayer.OnCompletionListener
{
    final MusicService service;

    LoopOnCompletionListener(MusicService service)
    {
        this.service = service;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        mediaPlayer.start();
    }
}
