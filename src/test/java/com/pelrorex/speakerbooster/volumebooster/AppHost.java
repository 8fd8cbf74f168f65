/*
 * Static helpers that drive the app under Robolectric. A test calls setUp first, adds songs, may
 * make MusicService bindable and grant permissions, then starts from SplashActivity through
 * startFromLauncher, which follows the permission screen and the next start into MainActivity.
 * Main-looper time moves only through settle and passSplash, because frames are paused. screenshot
 * lays out and draws the decor view into a PNG.
 */
package com.pelrorex.speakerbooster.volumebooster;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.flurry.android.FlurryConfig;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListenerRegistry;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.pelrorex.speakerbooster.volumebooster.host.MediaStoreProvider;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.PermissionActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.SplashActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of a run under Robolectric: media store, songs, permissions, service binding, start. */
public final class AppHost {
    /**
     * Order matters: startFromLauncher reports grant results {0, 0} in this order, and 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * No instances: every helper is static.
     */
    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers the media store stand-in (call once before songs are added) and lets frames wait for
     * the clock, so the endlessly looping animations (the swipe hint, the boost rings) do not keep
     * idle() busy forever.
     */
    public static void setUp() {
        // MediaStore URIs use the "media" authority, so inserts and queries on them reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowChoreographer.setPaused(true);
        // Each background task on its own thread, so a task never waits behind one left by an earlier test.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());
        // Static state of the app and the config stand-in outlives a test in one sandbox: start each test clean.
        ReflectionHelpers.setStaticField(FlurryConfig.class, "instance", null);
        AdManager.reset();
        VolumeListenerRegistry.clearListeners();
    }

    /** Inserts a music row and describes its file to Robolectric's MediaPlayer. */
    public static void addSong(String title, String artist, long durationMs, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        // ALBUM repeats the artist, and every song shares ALBUM_ID 1.
        values.put(MediaStore.Audio.Media.ALBUM, artist);
        values.put(MediaStore.Audio.Media.ALBUM_ID, 1L);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.DATA, path);
        // DISPLAY_NAME is the file's last path segment, so a path ending in a.mp3 gives a.mp3.
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Lets a MediaPlayer given this path know its duration, cast to int, with a preparation
        // delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
    }

    /** Adds a song whose file is made in dir. */
    public static String addSongFile(File dir, String title, String artist, long durationMs) throws IOException {
        // Spaces become underscores: title "My Song" gives My_Song.mp3 in dir.
        File file = new File(dir, title.replace(' ', '_') + ".mp3");
        // Creates an empty file so the path exists on disk.
        new FileOutputStream(file).close();
        addSong(title, artist, durationMs, file.getPath());
        return file.getPath();
    }

    /** Lets MainActivity's bindService reach a created MusicService. */
    public static MusicService bindableService() {
        Intent intent = new Intent(app(), MusicService.class);
        // create() runs the service's onCreate before the binder is taken.
        MusicService service = Robolectric.buildService(MusicService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        // From here, a bindService to MusicService receives this binder.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MusicService.class), binder);
        return service;
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** Starts the launcher; when PermissionActivity is asked for, grants on OK and hands its result back. */
    public static Activity startFromLauncher(boolean grantOnAsk) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity splashShadow = shadowOf(splash.get());
        // Null means the splash screen did not ask for the permission screen, so the permission
        // steps are skipped.
        ShadowActivity.IntentForResult ask = splashShadow.getNextStartedActivityForResult();
        if (ask != null) {
            PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask.intent).setup().get();
            if (grantOnAsk) {
                permission.findViewById(R.id.btn_oke_activity_permission).performClick();
                // Granted after the OK click and before the result call, so permission checks made
                // from then on see them granted.
                grantPermissions();
                permission.onRequestPermissionsResult(12345, PERMISSIONS, new int[]{0, 0});
            } else {
                permission.findViewById(R.id.btn_cancel_activity_permission).performClick();
            }
            splashShadow.getNextStartedActivity(); // the permission screen's own start
            ShadowActivity permissionShadow = shadowOf(permission);
            // Delivers the permission screen's result code and intent to the splash, as the system
            // would for startActivityForResult.
            splashShadow.receiveResult(ask.intent, permissionShadow.getResultCode(), permissionShadow.getResultIntent());
        }
        Intent next = splashShadow.getNextStartedActivity();
        // No further start: the run stays on the splash, which is returned.
        if (next == null) {
            return splash.get();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets the looper run MainActivity's first frames before it is returned.
        settle();
        return main;
    }

    /** Runs the main looper for a few frames: with paused frames, idle() alone leaves a frame's barrier in place. */
    public static void settle() {
        // Advances the paused main-looper clock by 50 ms, running everything due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits out the splash overlay's 3 s. */
    public static void passSplash() throws InterruptedException {
        // Real time, not looper time: 3300 ms gives 300 ms of slack over the 3 s.
        Thread.sleep(3300);
        settle();
    }

    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measure and layout use exactly the display size, so the bitmap matches the screen.
        int w = View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY);
        root.measure(w, h);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // ARGB_8888 keeps transparency; PNG is lossless, so the quality 100 passed to compress has
        // no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
