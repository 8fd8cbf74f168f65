/*
 * Turns broadcast actions from the notification buttons and from the app into playback calls on
 * MusicService. MusicService registers it and passes itself as both owner and service, so both
 * fields point at one instance and the split between them does not change behaviour. Each action
 * maps to one service method, and the play action toggles between pausing and resuming the current
 * track.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrorex.speakerbooster.volumebooster.core.util.AnimationHelper;

public class ControlReceiver extends BroadcastReceiver {

    final MusicService owner;
    MusicService service;

    public ControlReceiver(MusicService owner, MusicService service) {
        this.owner = owner;
        this.service = service;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("mainapp.prev.click".equals(action)) {
            // A missing extra yields -1. playPrevious steps back from that value, so in repeat-all
            // mode it wraps to the last track.
            int posMove = intent.getIntExtra("POSITION_MUSIC", -1);
            MusicService.playPrevious(this.service,posMove);
        } else if(action.equals("ACTION_NOTIFI_NEXT"))
        {
            owner.playNext(service);
        }

        else if(action.equals("ACTION_NOTIFI_PLAY"))
        {
            try {
                if (service.playing){
                        owner.pause(service);
                }
                else {
                    // Replays the track at the application's current position. pause stored the
                    // paused offset in seekPosition, so playSource seeks there and playback
                    // resumes where it stopped.
                    owner.playSource(this.owner.playlist.get(this.owner.app.position).getPath());
                }
            }
            catch (Exception e){
                // Failures such as an empty playlist or a bad index are printed and swallowed, so
                // this branch does not throw.
                e.printStackTrace();
            }
        }
        else if(action.equals("ACTION_NOTIFI_PREV"))
        {
            owner.skipToPrevious(service);

        }

        else if(action.equals("ACTION_NOTIFI_EXIT"))
        {
            // Stops the service and removes its notification before asking the app to exit.
            owner.exitService();
            AnimationHelper.exitApp(owner.context);

        }

    }
}
