/*
 * Queries the media store for rows flagged as music, sorted by title A to Z, and builds a Track
 * for each row. Only tracks whose file path exists on disk are kept. A list is returned in every
 * case, empty when the query gives no cursor or no rows. Each call also resets a static total
 * duration and adds to it.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.library;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelrorex.speakerbooster.volumebooster.ui.track.Track;

import java.io.File;
import java.util.ArrayList;

public class SongLoader {
	/**
	 * Sum in milliseconds of every row read by the last getSongs call, including rows later
	 * dropped for a missing file. Example: rows of 180000 and 240000 ms give 420000 even if one
	 * file is gone.
	 */
	private static long totalDuration = 0;
	public static ArrayList<Track> getSongs(Context context) {
		totalDuration = 0;
		ArrayList<Track> songs = new ArrayList<>();
		String[] projection = {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID
		};

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection,
				MediaStore.Audio.Media.IS_MUSIC + " != 0",
				null,
				MediaStore.Audio.Media.TITLE + " ASC");

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						Track track = new Track();

						// getColumnIndexOrThrow throws IllegalArgumentException for a missing
						// column, and the NullPointerException catch below does not stop that.
						long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
						String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
						long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
						String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
						String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
						String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
						String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
						long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
						totalDuration += duration;

						track.setDuration(duration);
						track.setDisplayName(displayName);
						track.setArtist(artist);
						track.setPath(path);
						track.setTitle(title);
						track.setId(id);
						track.setAlbum(album);
						track.setAlbumId(albumId);
						// Drops rows with no path or whose file no longer exists, so every
						// returned Track points to an existing file.
						if(path != null && new File(path).exists()) {
							songs.add(track);
						}
					} while (cursor.moveToNext());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} finally {
				// Closes the cursor on every path, including when an exception is thrown.
				cursor.close();
			}

		}

		return songs;
	}
}
