/*
 * Application subclass that turns on multidex when its base context is attached and keeps shared
 * playback state in public fields: a position, an audio session id and a song list. loadSongs
 * fills the song list by querying the device media store for audio, keeping only tracks longer
 * than 30 seconds.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.application;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.multidex.MultiDex;

import com.pelrorex.speakerbooster.volumebooster.core.data.AppContextHolder;
import com.pelrorex.speakerbooster.volumebooster.ui.track.Track;

import java.util.ArrayList;

public class MainApplication extends Application {
	public int position;
    public int audioSessionId;
    /**
     * Set only by loadSongs, which replaces the whole list on each call; it is null before the
     * first call.
     */
    public ArrayList<Track> songs;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex in attachBaseContext, right after the base context is set, lets
        // classes in secondary dex files load before onCreate or any other code runs.
        MultiDex.install(this);
    }

	// Loads all songs longer than 30 seconds from the media store; null when there are none
	public final void loadSongs() {
		AppContextHolder app = new AppContextHolder(this);
		// Stays null when the cursor is null or has no rows. If rows exist but none passes the
		// duration filter, songs ends as an empty list instead.
		ArrayList<Track> songInfos = null;
		Track songInfo;
		Cursor cursor = app.context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.ALBUM,
						MediaStore.Audio.Media.ALBUM_ID,
						MediaStore.Audio.Media.DISPLAY_NAME,
						MediaStore.Audio.Media.DATA}, null, null, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				songInfos = new ArrayList<>();
				while (cursor.moveToNext()) {
					// DURATION is in milliseconds, so 30000 is 30 seconds: a 29,999 ms clip is
					// skipped, an exactly 30,000 ms clip is skipped, and a 30,001 ms clip is kept.
					if (cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) > 30000) {
						songInfo = new Track();
						songInfo.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
						songInfo.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)));
						songInfo.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
						songInfo.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
						songInfo.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
						songInfo.setAlbumId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
						songInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME)));
						songInfo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
						songInfos.add(songInfo);
					}
				}
			}
			cursor.close();
		}
		// The field is assigned once, after the cursor is read, so it holds either the complete
		// new list or null.
		songs = songInfos;
	}
}
