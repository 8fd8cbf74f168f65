/*
 * Runs audio playback in the background. onCreate loads the song list, creates one MediaPlayer and
 * registers ControlReceiver for notification and app broadcasts. onBind attaches the equalizer,
 * bass boost, virtualizer and visualizer to that player's audio session and hands out a
 * MusicBinder. Tracks are chosen through app.position on the shared MainApplication, and every
 * play path ends in playSource, which resets the player, loads the file, seeks to seekPosition and
 * starts it. showNotification builds the notification once the player reports it is prepared;
 * later state changes edit its RemoteViews and re-post it under the same id 123.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListenerRegistry;
import com.pelrorex.speakerbooster.volumebooster.core.util.AnimationHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.application.MainApplication;
import com.pelrorex.speakerbooster.volumebooster.ui.library.SongLoader;
import com.pelrorex.speakerbooster.volumebooster.ui.track.Track;

import java.util.ArrayList;
import java.util.Random;

public class MusicService extends Service implements MediaPlayer.OnPreparedListener {

    private static final String TAG = MusicService.class.getCanonicalName();

    public static boolean sessionActive = false;
    public static int audioSessionId;

    /**
     * Set to true after playSource starts a track and false after pause. ControlReceiver and
     * MusicBinder read it to choose between pausing and resuming.
     */
    boolean playing;
    /**
     * Offset in milliseconds that the next playSource seeks to before starting. pause and
     * MusicBinder.seekTo set it, and playSource resets it to 0 after use.
     */
    int seekPosition;
    Visualizer visualizer;
    MediaPlayer player;

    ArrayList<Track> playlist;
    Context context;
    Equalizer equalizer;
    BassBoost bassBoost;
    Virtualizer virtualizer;
    /**
     * Holds the five levels stored by MusicBinder.setBandLevels; it is null until that method is
     * first called.
     */
    int[] bandLevels;
    boolean shuffle;
    /**
     * The application object that holds the shared current index, position, and the published
     * audio session id.
     */
    public MainApplication app;
    // 1 = repeat all, 2 = shuffle, 3 = repeat one
    public static int repeatMode = 1;
    boolean mixEnabled;

    private boolean foregroundActive = false;

    private String currentPath;

    /**
     * Built by showNotification. pause, playNext and skipToPrevious edit its views and re-post it,
     * so it is null until a track has been prepared.
     */
    private Notification notification;
    private NotificationManager notificationManager;

    /**
     * The collapsed and expanded layouts of the notification. playSource and pause swap the play
     * button image on these objects before re-posting.
     */
    private RemoteViews smallNotifyViews;
    private RemoteViews bigNotifyViews;

    private BroadcastReceiver receiver;

    /**
     * Listens for the four notification button actions plus the app's previous-track action. The
     * receiver is registered in onCreate and unregistered in onDestroy.
     */
    private void registerControlReceiver(){
        receiver = new ControlReceiver(this,this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MAIN);
        intentFilter.addAction("mainapp.prev.click");

        intentFilter.addAction("ACTION_NOTIFI_EXIT");
        intentFilter.addAction("ACTION_NOTIFI_PLAY");
        intentFilter.addAction("ACTION_NOTIFI_NEXT");
        intentFilter.addAction("ACTION_NOTIFI_PREV");

        registerReceiver(receiver,intentFilter);
    }

    /**
     * Walks the MediaPlayer through stop, reset, setDataSource, prepare, seek and start. reset
     * returns the player to the idle state that setDataSource requires, whatever state it was in
     * before. prepare is synchronous, so the file is ready before seekTo runs. Any failure, such
     * as an unreadable path, is printed and the rest of the method is skipped, leaving playing and
     * the notification unchanged.
     */
    final void playSource(String path){
        try {

            if (player.isPlaying()){
                player.stop();
            }

            player.reset();

            player.setDataSource(path);
            player.setOnPreparedListener(this);
            player.prepare();
            player.seekTo(seekPosition);
            player.start();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Publishes the player's session id on the shared application object.
            app.audioSessionId = player.getAudioSessionId();

            // Cleared so the next play starts at 0 unless pause or seekTo sets a new offset.
            seekPosition = 0;

            playing = true;
            // Tells the UI that playback started; pause sends the matching pause broadcast.
            sendBroadcast(new Intent("mainapp.service.play"));

            currentPath = playlist.get(app.position).getPath();

            smallNotifyViews.setImageViewResource(R.id.notify_lock_play, R.drawable.main_btn_play);
            bigNotifyViews.setImageViewResource(R.id.notify_big_play,R.drawable.main_btn_play);

            // Re-posts the notification so the changed button image is shown. 123 is the id used
            // by every notify, cancel and startForeground call in this class.
            notificationManager.notify(123,notification);
            Log.e(TAG, "onItemClick: "+playlist.get(app.position).getPath() );

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the service and takes it out of the foreground. stopForeground(false) leaves the
     * notification up, so it is removed explicitly by the cancel with the same id. Playback is
     * then stopped and EXIT_NOTIFY is broadcast to the app.
     */
    final void exitService() {
        stopSelf();
        stopForegroundPlayback();
        sendBroadcast(new Intent("EXIT_NOTIFY"));
    }

    private void stopForegroundPlayback() {
        stopForeground(false);
        notificationManager.cancel(123);
        if (player.isPlaying())
            player.stop();
    }

    /**
     * Picks the previous index starting from posMove rather than app.position. A position of 0 is
     * first turned into the playlist size, so repeat-all wraps: with five tracks, 0 becomes 5 and
     * then 4, while 3 becomes 2. Shuffle ignores posMove and picks a random index, and repeat-one
     * also steps back by one. For any other mode a 0 stays at the size and the range check returns
     * without playing. Below Lollipop nothing happens.
     */
    static void playPrevious(MusicService service, int posMove) {
        int currentPos;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentPos = posMove;

            if (currentPos == 0) {
                currentPos = service.playlist.size();
            }

            if (MusicService.repeatMode == 1) {
                currentPos = currentPos - 1;

                if (currentPos < 0) {
                    currentPos = service.playlist.size() - 1;
                }

            }
            else if (MusicService.repeatMode == 2) {
                int size = service.playlist.size();
                if (size == 0) {
                    currentPos = 0;
                } else {
                    currentPos = new Random().nextInt(size);
                }
            }
            else if (MusicService.repeatMode == 3){
                currentPos = currentPos -1;
                if (currentPos < 0){
                    currentPos = service.playlist.size() -1;
                }
            }

            if (service.playlist == null || currentPos < 0 || currentPos >= service.playlist.size()) {
                return;
            }

            service.app.position = currentPos;
            service.playSource(service.playlist.get(currentPos).getPath());
            VolumeListenerRegistry.dispatchVolumeTagged(currentPos, "Prev_Song");

        }

    }

    private void initNotificationManager(){
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    private NotificationTarget bigArtTarget;

    private NotificationTarget smallArtTarget;

    /**
     * Does nothing when the playlist is null or empty. Otherwise it builds both notification
     * layouts for the track at app.position, wires each button to a broadcast handled by
     * ControlReceiver, and promotes the service to the foreground. Every exception is printed and
     * ignored.
     */
    private void showNotification(){
        try {
            if (playlist == null) {
            } else if (0 == playlist.size()) {
            } else {

                smallNotifyViews = new RemoteViews(getPackageName(), R.layout.layout_notify_small_view);
                bigNotifyViews = new RemoteViews(getPackageName(), R.layout.layout_notify_big_view);


                Intent prevIntent = new Intent("ACTION_NOTIFI_PREV");
                // All four PendingIntents use request code 0. They stay distinct because their
                // Intent actions differ, and FLAG_UPDATE_CURRENT refreshes any existing one with
                // the same action.
                PendingIntent prevPendingIntent = PendingIntent.getBroadcast(context, 0, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent playIntent = new Intent("ACTION_NOTIFI_PLAY");
                PendingIntent playPendingIntet = PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent nextIntent = new Intent("ACTION_NOTIFI_NEXT");
                PendingIntent nextPendingIntet = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent exitIntent = new Intent("ACTION_NOTIFI_EXIT");
                PendingIntent exitPendingIntet = PendingIntent.getBroadcast(context, 0, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                smallNotifyViews.setOnClickPendingIntent(R.id.notify_lock_play, playPendingIntet);
                bigNotifyViews.setOnClickPendingIntent(R.id.notify_big_play, playPendingIntet);

                smallNotifyViews.setOnClickPendingIntent(R.id.notify_lock_next, nextPendingIntet);
                bigNotifyViews.setOnClickPendingIntent(R.id.notify_big_next, nextPendingIntet);

                smallNotifyViews.setOnClickPendingIntent(R.id.notify_big_prev, prevPendingIntent);
                bigNotifyViews.setOnClickPendingIntent(R.id.notify_big_prev, prevPendingIntent);

                smallNotifyViews.setOnClickPendingIntent(R.id.rll_notify_lock_close, exitPendingIntet);
                smallNotifyViews.setOnClickPendingIntent(R.id.notify_lock_close, exitPendingIntet);
                bigNotifyViews.setOnClickPendingIntent(R.id.notify_big_close, exitPendingIntet);


                smallNotifyViews.setImageViewResource(R.id.notify_lock_play, R.drawable.main_btn_play);
                bigNotifyViews.setImageViewResource(R.id.notify_big_play,R.drawable.main_btn_play);

                smallNotifyViews.setImageViewResource(R.id.notify_lock_next, R.drawable.main_btn_next);
                bigNotifyViews.setImageViewResource(R.id.notify_big_next,R.drawable.main_btn_next);

                bigNotifyViews.setImageViewResource(R.id.notify_big_prev, R.drawable.main_btn_prev);

                smallNotifyViews.setImageViewResource(R.id.notify_lock_close,R.drawable.menu_btn_close1);
                bigNotifyViews.setImageViewResource(R.id.notify_big_close,R.drawable.menu_btn_close1);
                smallNotifyViews.setTextViewText(R.id.notify_lock_track_name, playlist.get(app.position).getTitle());

                bigNotifyViews.setTextViewText(R.id.notify_big_track_name, playlist.get(app.position).getTitle());
                smallNotifyViews.setTextViewText(R.id.notify_lock_artist_name, playlist.get(app.position).getArtist());

                bigNotifyViews.setTextViewText(R.id.notify_big_artist_name, playlist.get(app.position).getArtist());

                // On Android O and later a notification must name an existing channel, so the
                // channel is created before the builder below uses its id. Recreating an existing
                // channel does not reset the user's changes to its importance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("com.volumecontrol.volumebooster", "Channel Two", NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.setShowBadge(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(channel);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notification = new Notification.Builder(this, "com.volumecontrol.volumebooster")
                            .setStyle(new Notification.MediaStyle()).setVisibility(Notification.VISIBILITY_PUBLIC).build();
                    // On O and later the notification is marked ongoing, so the user cannot swipe
                    // it away. Earlier versions use auto-cancel, which removes it when tapped.
                    notification.flags = Notification.FLAG_ONGOING_EVENT;
                } else {
                    notification = new Notification.Builder(this)
                            .build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                }
                notification.contentView = smallNotifyViews;
                notification.bigContentView = bigNotifyViews;
                notification.icon = R.drawable.ic_notify_black;
                // These Glide targets draw the loaded bitmap into the given image view of the
                // RemoteViews and re-post notification 123. playNext and skipToPrevious reuse them
                // to swap the cover art.
                bigArtTarget = new NotificationTarget(context, bigNotifyViews, R.id.notify_big_album_art, this.notification, 123);
                smallArtTarget = new NotificationTarget(context, smallNotifyViews, R.id.notify_lock_album_art, this.notification, 123);
                // Without an album id there is no album art URI to load, so the default cover is
                // set directly.
                if (playlist.get(app.position).getAlbumId() != null) {
                    try {
                        Glide
                                .with(context)
                                .load(AnimationHelper.getAlbumArtUri(playlist.get(app.position).getAlbumId()))
                                .asBitmap()
                                .thumbnail(0.3f)
                                .placeholder(R.drawable.main_default_cover)
                                .error(R.drawable.main_default_cover)
                                .into(bigArtTarget);
                        Glide
                                .with(context)
                                .load(AnimationHelper.getAlbumArtUri(playlist.get(app.position).getAlbumId()))
                                .asBitmap()
                                .thumbnail(0.3f)
                                .placeholder(R.drawable.main_default_cover)
                                .error(R.drawable.main_default_cover)
                                .into(smallArtTarget);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    smallNotifyViews.setImageViewResource(R.id.notify_lock_album_art, R.drawable.main_default_cover);
                    bigNotifyViews.setImageViewResource(R.id.notify_big_album_art, R.drawable.main_default_cover);
                }

                // Makes this a foreground service shown with this notification, so it keeps
                // running while playback continues in the background.
                startForeground(123, this.notification);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only while playing. It stores the paused offset in seekPosition, so the next playSource
     * resumes there, then changes the play button image, re-posts the notification and broadcasts
     * the pause to the UI. A NullPointerException, for example when no notification views exist
     * yet, is printed and ignored.
     */
    final void pause(MusicService service) {
        try {
            if (playing) {
                service.player.pause();
                service.seekPosition = service.player.getCurrentPosition();
                service.playing = false;
                smallNotifyViews.setImageViewResource(R.id.notify_lock_play, R.drawable.main_btn_pause);
                bigNotifyViews.setImageViewResource(R.id.notify_big_play,R.drawable.main_btn_pause);
                notificationManager.notify(123,notification);


                service.sendBroadcast(new Intent("mainapp.service.pause"));

            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Moves app.position according to repeatMode and plays that track from the start. Repeat-all
     * wraps past the end: with three tracks, position 2 becomes 3 and then 0. Shuffle may pick any
     * index, including the current one, and repeat-one leaves the position unchanged so the
     * current track restarts. After playSource it reloads the cover art into the notification
     * targets. It needs Lollipop or later and a loaded playlist; otherwise it does nothing.
     */
    final void playNext(MusicService service) {
        try {
            int currentPos;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && service.playlist != null) {
                currentPos = service.app.position;


                if (MusicService.repeatMode == 1) {
                    currentPos = currentPos + 1;

                    if (currentPos >= service.playlist.size()) {
                        currentPos = 0;
                    }

                } else if (MusicService.repeatMode == 2) {
                    int size = service.playlist.size();
                    if (size == 0) {
                        currentPos = 0;
                    } else {
                        currentPos = new Random().nextInt(size);
                    }
                }
                service.app.position = currentPos;
                // Cleared so a paused offset from the previous track is not applied to the new
                // one.
                service.seekPosition = 0;
                service.playSource(service.playlist.get(currentPos).getPath());
                try {
                    Glide
                            .with(context)
                            .load(AnimationHelper.getAlbumArtUri(playlist.get(currentPos).getAlbumId()))
                            .asBitmap()
                            .thumbnail(0.3f)
                            .placeholder(R.drawable.main_default_cover)
                            .error(R.drawable.ic_disk)
                            .into(bigArtTarget);
                    Glide
                            .with(context)
                            .load(AnimationHelper.getAlbumArtUri(playlist.get(currentPos).getAlbumId()))
                            .asBitmap()
                            .thumbnail(0.3f)
                            .placeholder(R.drawable.main_default_cover)
                            .error(R.drawable.ic_disk)
                            .into(smallArtTarget);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                notificationManager.notify(123, notification);
                VolumeListenerRegistry.dispatchVolume(service.app.position);

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Uses the same index rules as playPrevious but starts from app.position: with five tracks in
     * repeat-all, position 0 becomes 4 and position 2 becomes 1. After starting the track it
     * reloads the cover art into the notification targets and re-posts the notification.
     */
    final void skipToPrevious(MusicService service) {
        int currentPos;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentPos = service.app.position;

            if (currentPos == 0) {
                currentPos = service.playlist.size();
            }

            if (MusicService.repeatMode == 1) {
                currentPos = currentPos - 1;

                if (currentPos < 0) {
                    currentPos = service.playlist.size() - 1;
                }
            } else if (MusicService.repeatMode == 2) {
                int size = service.playlist.size();
                if (size == 0) {
                    currentPos = 0;
                } else {
                    currentPos = new Random().nextInt(size);
                }
            } else if (MusicService.repeatMode == 3) {
                currentPos = currentPos - 1;
                if (currentPos < 0) {
                    currentPos = service.playlist.size() - 1;
                }
            }

            service.app.position = currentPos;
            service.playSource(service.playlist.get(currentPos).getPath());
            try {
                Glide
                        .with(context)
                        .load(AnimationHelper.getAlbumArtUri(playlist.get(currentPos).getAlbumId()))
                        .asBitmap()
                        .thumbnail(0.3f)
                        .placeholder(R.drawable.main_default_cover)
                        .error(R.drawable.ic_disk)
                        .into(bigArtTarget);
                Glide
                        .with(context)
                        .load(AnimationHelper.getAlbumArtUri(playlist.get(currentPos).getAlbumId()))
                        .asBitmap()
                        .thumbnail(0.3f)
                        .placeholder(R.drawable.main_default_cover)
                        .error(R.drawable.ic_disk)
                        .into(smallArtTarget);

            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationManager.notify(123, notification);
            VolumeListenerRegistry.dispatchVolume(service.app.position);

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder over this same service. The effects and visualizer are
        // attached to the player's session with priority 0. If any constructor throws, the ones
        // after it are not created, and MusicBinder's null checks handle that.
        IBinder binder = new MusicBinder(this,this);
        int audioSessionId = player.getAudioSessionId();
        try {
            equalizer = new Equalizer(0, audioSessionId);
            bassBoost = new BassBoost(0, audioSessionId);
            virtualizer = new Virtualizer(0, audioSessionId);
            visualizer = new Visualizer(audioSessionId);
            // Sets 512 bytes per capture for both the waveform and the FFT data returned through
            // MusicBinder.
            this.visualizer.setCaptureSize(512);

        }catch (Exception exception){
            exception.printStackTrace();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Uses the application context so the stored context is not tied to this service's own
        // context.
        this.context = getBaseContext().getApplicationContext();
        this.app = (MainApplication) getApplication();
        this.playlist = SongLoader.getSongs(this.context);
        this.player = new MediaPlayer();
        initNotificationManager();
        registerControlReceiver();
        this.player.setOnCompletionListener( new LoopOnCompletionListener(this) );
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver registration made in onCreate before the player and effects are
        // released.
        unregisterReceiver(receiver);
        if (player != null){
            if (player.isPlaying()){
                player.stop();
            }
            player.release();
            player = null;
        }
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();
        if (visualizer != null) visualizer.release();
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        this.player.start();
        showNotification();
    }

}
