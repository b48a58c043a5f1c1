/*
 * Holds a parsed playlist as one of two kinds. Each of factory sets one field and leaves the other
 * null. Callers should test hasMasterPlaylist or hasMediaPlaylist before calling the matching
 * getter, because the getter for the other kind returns null.
 */
package com.jalsalin.m3u8.data;

/**
 * A parsed playlist: either a master playlist or a media playlist.
 */
public class Playlist {

    private final MasterPlaylist masterPlaylist;
    private final MediaPlaylist mediaPlaylist;

    /**
     * Private, so instances come only from the two of factories.
     */
    private Playlist(MasterPlaylist masterPlaylist, MediaPlaylist mediaPlaylist) {
        this.masterPlaylist = masterPlaylist;
        this.mediaPlaylist = mediaPlaylist;
    }

    public static Playlist of(MasterPlaylist masterPlaylist) {
        return new Playlist(masterPlaylist, null);
    }

    public static Playlist of(MediaPlaylist mediaPlaylist) {
        return new Playlist(null, mediaPlaylist);
    }

    public boolean hasMasterPlaylist() {
        return masterPlaylist != null;
    }

    public MasterPlaylist getMasterPlaylist() {
        return masterPlaylist;
    }

    public boolean hasMediaPlaylist() {
        return mediaPlaylist != null;
    }

    public MediaPlaylist getMediaPlaylist() {
        return mediaPlaylist;
    }
}
