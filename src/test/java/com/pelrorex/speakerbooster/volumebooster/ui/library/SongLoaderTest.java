/*
 * Checks SongLoader.getSongs against a media store with four rows: two music files that exist, a
 * music row whose file is missing, and a ringtone whose file exists but is not music. Only the two
 * existing music files come back, sorted by title.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.library;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.ui.track.Track;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** SongLoader reads the media store: music rows whose files exist, by title. */
@RunWith(RobolectricTestRunner.class)
public class SongLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsExistingMusicFilesInTitleOrder() throws Exception {
        AppHost.setUp();
        String zeta = AppHost.addSongFile(folder.getRoot(), "Zeta", "Band Z", 200000);
        // Beta gets a media store row but no file, so it must be dropped even though its title
        // would sort between Alpha and Zeta.
        AppHost.addSong("Beta", "Gone", 1000, new File(folder.getRoot(), "missing.mp3").getPath());
        // Alpha is inserted after Zeta, so its coming first shows the result is sorted by title,
        // not by insertion.
        String alpha = AppHost.addSongFile(folder.getRoot(), "Alpha", "Band A", 100000);
        // A ringtone: its file exists but it is no music.
        ContentValues ring = new ContentValues();
        ring.put(MediaStore.Audio.Media.TITLE, "Ring");
        ring.put(MediaStore.Audio.Media.DATA, folder.newFile("ring.mp3").getPath());
        // IS_MUSIC 0 marks the ringtone row as not music, which keeps it out even though its file
        // exists.
        ring.put(MediaStore.Audio.Media.IS_MUSIC, 0);
        AppHost.app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ring);

        List<Track> songs = SongLoader.getSongs(AppHost.app());

        assertEquals(2, songs.size());
        Track first = songs.get(0);
        Track second = songs.get(1);
        assertEquals("Alpha", first.getTitle());
        assertEquals("Band A", first.getArtist());
        assertEquals(alpha, first.getPath());
        // The duration comes back as stored, 100000 ms.
        assertEquals(100000L, (long) first.getDuration());
        assertEquals("Zeta", second.getTitle());
        assertEquals(zeta, second.getPath());
    }
}
