// Stand-in for the host's media store (android.provider.MediaStore audio table), which Robolectric does not have.
// A ContentProvider over an in-memory SQLite table with the audio columns SongLoader and MainApplication read.
// Register it under the authority "media" (Robolectric.setupContentProvider(MediaStoreProvider.class, "media")) so
// that MediaStore.Audio.Media.EXTERNAL_CONTENT_URI reaches it, then insert() the songs. insert() and query() serve
// that one table whatever the URI; update() and delete() change nothing.
package com.pelrorex.speakerbooster.volumebooster.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, duration INTEGER, _data TEXT, _display_name TEXT, is_music INTEGER)");
        return true;
    }

    /**
     * Unlike MediaStore, this ignores the URI, so item URIs and every table read the one audio
     * table, and update() and delete() below change nothing.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("audio", null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
