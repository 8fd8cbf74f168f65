/*
 * Drives MainActivity in Robolectric against songs registered through AppHost. It checks the song
 * list dialog and its search, the play/pause, previous, next and play-mode buttons, the progress
 * bar and the MusicService notification. When a test needs songs, it adds them first, then binds
 * the service, then calls launch(), which keeps the activity in main for the helpers and for
 * tearDown. Helpers click a view and call AppHost.settle() before asserting. assertPlaying checks
 * the player's data source and the shown title against the same index of TITLES and paths. Polling
 * loops wait for work that runs off the main thread.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.MusicListDialog;
import com.pelrorex.speakerbooster.volumebooster.ui.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The song list and the player controls of the main screen, with songs from the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerTest {
    /**
     * Index i of TITLES, of paths and of the artist name "Artist i" all describe the same song;
     * assertPlaying and shown rely on that alignment.
     */
    private static final String[] TITLES = {"Blue Sky", "Green Hill", "Red Sun"};
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * addSongs fills this with the path each song file was created at, and assertPlaying compares
     * the player's data source with it. In tests that never call addSongs it stays all null.
     */
    private final String[] paths = new String[3];
    private MusicService service;
    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.setUp();
        AppHost.grantPermissions();
        // A true IS_CHECK_SHOW_TIPS_SWIPE keeps the swipe tips out of the screen on launch, as
        // StartTest shows with an empty rl_tips_swipe holder.
        PermissionHelper.putBoolean("IS_CHECK_SHOW_TIPS_SWIPE", true, AppHost.app());
    }

    @After
    public void tearDown() {
        // main is still null when a test fails before launch(), and the guard keeps a
        // NullPointerException from hiding that failure.
        if (main != null) {
            main.isActive = false; // ends the PositionThread
        }
    }

    private void addSongs() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Song 1 (Green Hill) lasts 200000 ms and the others 100000 ms; the progress test
            // depends on song 0 being 100 s long, shown as 01:40.
            paths[i] = AppHost.addSongFile(dir.getRoot(), TITLES[i], "Artist " + i, i == 1 ? 200000 : 100000);
        }
    }

    private ActivityController<MainActivity> launch() {
        // setup() runs create, start and resume; settle is called before returning so the tests
        // see the screen after its start-up work.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AppHost.settle();
        return controller;
    }

    @Test
    public void songListShowsExistingSongsAndSearchFiltersByTitle() throws Exception {
        // The service is bound before any song exists, so in the first half the library is empty:
        // play/pause only shows the no_song toast, and the dialog shows its empty label.
        service = AppHost.bindableService();
        launch();
        main.findViewById(R.id.btnPlayPause).performClick();
        assertEquals(main.getString(R.string.no_song), ShadowToast.getTextOfLatestToast());
        Dialog dialog = openList();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_no_song_list_music_dialog).getVisibility());
        dialog.dismiss();

        addSongs();
        AppHost.addSong("Lost Song", "Nobody", 100000, new File(dir.getRoot(), "lost.mp3").getPath()); // no file
        dialog = openList();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no_song_list_music_dialog).getVisibility());
        // The Lost Song row, whose file does not exist, is left out, and the three real songs come
        // in title order.
        assertEquals(asList(TITLES), rows(dialog, false));
        dialog.findViewById(R.id.iv_search_dialog_list_music).performClick();
        View searchBar = (View) dialog.findViewById(R.id.et_search_view).getParent();
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        // Matching ignores case and looks anywhere in the title: "S" keeps Blue Sky and Red Sun
        // but drops Green Hill, and "sU" keeps only Red Sun.
        search(dialog, "S", asList("Blue Sky", "Red Sun"));
        search(dialog, "sU", asList("Red Sun"));
        // Cancelling the search brings back the full list through the same filter thread, hence
        // awaitRows rather than an immediate check.
        dialog.findViewById(R.id.tv_cancel_search_view).performClick();
        awaitRows(dialog, asList(TITLES));
    }

    @Test
    public void playPauseTogglesAndSongTappedAfterSearchPlaysHighlighted() throws Exception {
        addSongs();
        service = AppHost.bindableService();
        launch();
        press(R.id.btnPlayPause);
        assertTrue(player().isPlaying());
        assertPlaying(0);
        // While music plays the button shows ic_play_new; while paused it shows ic_pause_new.
        assertIcon(main.playPauseButton, R.drawable.ic_play_new);
        press(R.id.btnPlayPause);
        assertFalse(player().isPlaying());
        assertIcon(main.playPauseButton, R.drawable.ic_pause_new);

        Dialog dialog = openList();
        dialog.findViewById(R.id.iv_search_dialog_list_music).performClick();
        search(dialog, "red", asList("Red Sun"));
        // The only row left by the filter is Red Sun, and tapping it must play index 2 of the full
        // list, not index 0 of the filtered one.
        songRows(dialog).get(0).performClick();
        AppHost.settle();
        assertTrue(player().isPlaying());
        assertPlaying(2);
        search(dialog, "", asList(TITLES));
        // With the filter cleared, only the Red Sun row shows the now-playing indicator.
        assertEquals(asList("Red Sun"), rows(dialog, true));
    }

    @Test
    public void nextAndPreviousFollowPlayModeWhichCyclesAndIsKept() throws Exception {
        addSongs();
        AppHost.addSong("Lost Song", "Nobody", 100000, new File(dir.getRoot(), "lost.mp3").getPath()); // no file
        service = AppHost.bindableService();
        ActivityController<MainActivity> first = launch();
        ImageView mode = main.findViewById(R.id.btnPlayMode);
        assertIcon(mode, R.drawable.main_btn_repeat_all);
        // Repeat all: previous from the first song is the last, next from the last is the first.
        press(R.id.btnPre);
        // The lost song is not counted, so previous from song 0 wraps to song 2, not to a fourth
        // entry.
        assertPlaying(2);
        press(R.id.btnNext);
        assertPlaying(0);
        press(R.id.btnNext);
        assertPlaying(1);

        mode.performClick();
        assertIcon(mode, R.drawable.main_btn_shuffle);
        // Each tap of the mode button moves repeatMode from 1 (repeat all) to 2 (shuffle) to 3
        // (repeat one) and back to 1, with the icon changing along.
        assertEquals(2, MusicService.repeatMode);
        press(R.id.btnNext);
        // Shuffle picks an unpredictable song, so the index is read from app.position and the test
        // only checks that player and title agree with it.
        int at = main.app.position;
        assertPlaying(at);
        for (int i = 0; i < 20; i++) { // shuffle draws from the songs shown, not the media store's rows
            press(i % 2 == 0 ? R.id.btnPre : R.id.btnNext);
            // A position outside 0..2 would make paths[...] throw, so this also proves the lost
            // song's row is never picked.
            assertPlaying(main.app.position);
        }
        at = main.app.position;

        mode.performClick();
        assertIcon(mode, R.drawable.main_btn_repeat_one);
        assertEquals(3, MusicService.repeatMode);
        // In repeat one, next replays the same song, but previous still steps back with
        // wrap-around: from at = 0 it plays (0 + 2) % 3 = 2.
        press(R.id.btnNext);
        assertPlaying(at);
        press(R.id.btnPre);
        assertPlaying((at + 2) % 3);

        // The activity is torn down and a new one launched: the icon and repeatMode still say
        // repeat one, and a tap continues the cycle to repeat all.
        first.pause().stop().destroy();
        launch();
        mode = main.findViewById(R.id.btnPlayMode);
        assertIcon(mode, R.drawable.main_btn_repeat_one);
        assertEquals(3, MusicService.repeatMode);
        mode.performClick();
        assertIcon(mode, R.drawable.main_btn_repeat_all);
        assertEquals(1, MusicService.repeatMode);
    }

    @Test
    public void progressFollowsPositionSeekMovesAndTrackEndMovesOn() throws Exception {
        addSongs();
        service = AppHost.bindableService();
        launch();
        main.findViewById(R.id.btnPlayPause).performClick();
        AppHost.settle(); // the player reports it is prepared
        // Advancing the main looper 30 s puts playback about 30 s into the 100 s song.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The PositionThread reads the position every 250 ms and hands it to PlaybackProgressHandler.
        for (int i = 0; i < 100 && "00:00".equals(main.currentTimeView.getText().toString()); i++) {
            // Up to 100 waits of 30 ms give the thread time to publish a value other than 00:00;
            // settle after each wait lets the handler update the label.
            Thread.sleep(30);
            AppHost.settle();
        }
        // substring(3) takes the seconds of "mm:ss", e.g. "00:31" gives 31; this works because the
        // value stays under one minute.
        int seconds = Integer.parseInt(main.currentTimeView.getText().toString().substring(3));
        assertTrue(seconds >= 30 && seconds <= 32);
        assertEquals(seconds, main.progressBar.getProgress()); // 100 s long: percent = seconds
        assertEquals("01:40", main.totalTimeView.getText().toString());
        // The thread is stopped and joined so it cannot overwrite the progress bar and time label
        // during the drag below.
        main.isActive = false;
        main.positionThread.join();

        SeekBar bar = main.progressBar;
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // At 60 percent of a 100 s song the label already reads 01:00 while the drag is held,
        // before it is released.
        bar.setProgress(60);
        assertEquals("01:00", main.currentTimeView.getText().toString());
        drag.onStopTrackingTouch(bar);
        AppHost.settle();
        // Releasing the drag seeks the engine to 60 s; the range allows under 200 ms of further
        // playback.
        int position = MainActivity.audioEngine.getCurrentPosition();
        assertTrue(position >= 60000 && position < 60200);

        // Near the end the position stops moving: the next song starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100000 - 150 - position));
        // The idle above leaves 150 ms of the song, e.g. from 60000 ms it idles 39850 ms to reach
        // 99850 ms. No looper time passes between the two ticks, so both read the same position:
        // song 0 is still playing after the first tick, and song 1 starts after the second.
        tick();
        assertPlaying(0);
        tick();
        assertPlaying(1);
    }

    @Test
    public void notificationShowsSongAndItsButtonsActOnTheService() throws Exception {
        addSongs();
        service = AppHost.bindableService();
        launch();
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        // Before anything plays, the service has posted no notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        press(R.id.btnPlayPause);
        // Starting playback posts notification 123, whose layout carries the title and artist of
        // song 0.
        assertEquals(asList(TITLES[0], "Artist 0"), shown(notifications));
        send("ACTION_NOTIFI_NEXT");
        assertPlaying(1);
        assertEquals(asList(TITLES[1], "Artist 1"), shown(notifications));
        send("ACTION_NOTIFI_PREV");
        assertPlaying(0);
        assertEquals(asList(TITLES[0], "Artist 0"), shown(notifications));
        // Previous from song 0 wraps to song 2; the next below wraps to song 0 before PLAY toggles
        // it to paused.
        send("ACTION_NOTIFI_PREV");
        assertPlaying(2);
        send("ACTION_NOTIFI_NEXT");
        send("ACTION_NOTIFI_PLAY");
        assertFalse(player().isPlaying());
        assertIcon(main.playPauseButton, R.drawable.ic_pause_new);
        send("ACTION_NOTIFI_PLAY");
        assertTrue(player().isPlaying());
        // EXIT stops playback, removes the notification, stops the service and finishes the
        // activity.
        send("ACTION_NOTIFI_EXIT");
        assertFalse(player().isPlaying());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(main.isFinishing());
    }

    private static void send(String action) {
        // The actions go out as broadcasts from the application context; settle then lets the
        // receivers act before the caller asserts.
        AppHost.app().sendBroadcast(new Intent(action));
        AppHost.settle();
    }

    private List<String> shown(NotificationManager notifications) {
        // Applies the notification's RemoteViews to a throwaway FrameLayout so the two text views
        // can be read; 123 is the id the service posts under.
        View view = shadowOf(notifications).getNotification(123).contentView.apply(service, new FrameLayout(service));
        return asList(((TextView) view.findViewById(R.id.notify_lock_track_name)).getText().toString(),
                ((TextView) view.findViewById(R.id.notify_lock_artist_name)).getText().toString());
    }

    /** What the PositionThread does once: read the position and send tick 32. */
    private void tick() {
        // As the thread does, playbackPosition is set before message 32 goes out. dispatchMessage
        // runs the handler at once on the test thread instead of posting to the looper.
        main.playbackPosition = MainActivity.audioEngine.getCurrentPosition();
        main.handler.dispatchMessage(Message.obtain(main.handler, 32));
    }

    private void press(int id) {
        main.findViewById(id).performClick();
        AppHost.settle();
    }

    private MediaPlayer player() {
        // The service keeps its MediaPlayer in a private field named player, read here by
        // reflection.
        return ReflectionHelpers.getField(service, "player");
    }

    private void assertPlaying(int song) {
        // Checking both the source and the label makes a label changed without a new source, or
        // the reverse, fail.
        assertEquals(DataSource.toDataSource(paths[song]), shadowOf(player()).getDataSource());
        assertEquals(TITLES[song], main.songNameView.getText().toString());
    }

    static void assertIcon(ImageView view, int drawable) {
        // Compares the resource id the image drawable was created from.
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private Dialog openList() {
        // Tapping the song name opens the dialog, which the activity keeps in musicListDialog.
        main.findViewById(R.id.song_name_screen).performClick();
        AppHost.settle();
        MusicListDialog dialog = main.musicListDialog;
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The song rows on screen (row 0 of the list is the ad). */
    private static List<View> songRows(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.rvMusicList);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a title view, such as the ad row, are skipped; only children the
            // RecyclerView currently holds are seen.
            if (list.getChildAt(i).findViewById(R.id.txv_item_song__name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> rows(Dialog dialog, boolean playingOnly) {
        List<String> titles = new ArrayList<>();
        for (View row : songRows(dialog)) {
            // With playingOnly, a row counts only if its now-playing indicator is visible.
            if (!playingOnly || row.findViewById(R.id.avl_item_song_now_song).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) row.findViewById(R.id.txv_item_song__name)).getText().toString());
            }
        }
        return titles;
    }

    private static void search(Dialog dialog, String text, List<String> expected) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.et_search_view)).setText(text);
        awaitRows(dialog, expected);
    }

    /** The filter runs on its own thread and publishes on the main looper. */
    private static void awaitRows(Dialog dialog, List<String> expected) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s, settling after each sleep; the final
        // assertEquals reports the list last seen if it never matched.
        for (int i = 0; i < 100 && !rows(dialog, false).equals(expected); i++) {
            Thread.sleep(20);
            AppHost.settle();
        }
        assertEquals(expected, rows(dialog, false));
    }
}
