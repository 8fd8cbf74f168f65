/*
 * Holds one song's metadata, filled in through setters: the file path MusicService plays, the
 * album id used for cover art, and the duration that MusicBinder.seekTo treats as milliseconds.
 * The two static comparators give shared orderings for sorting track lists: title then artist, and
 * duration descending. The fields are boxed, so unset values stay null, and the comparators do not
 * handle null.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.track;

import java.util.Comparator;

public class Track {

    public static Comparator<Track> titleArtistOrder = new TitleArtistComparator();
    public static Comparator<Track> durationDescOrder = new DurationDescComparator();

    private Long id;
    private String title;
    private String artist;
    private Long duration;
    private String path;
    private String displayName;
    private String album;
    private Long albumId;

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public Long getDuration() {
        return duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
