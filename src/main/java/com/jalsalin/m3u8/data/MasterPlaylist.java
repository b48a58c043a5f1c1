package com.jalsalin.m3u8.data;

import java.util.Collections;
import java.util.List;

/**
 * The variant streams of a master playlist, in playlist order.
 */
public class MasterPlaylist {

    private final List<PlaylistData> playlists;

    public MasterPlaylist(List<PlaylistData> playlists) {
        this.playlists = Collections.unmodifiableList(playlists);
    }

    public List<PlaylistData> getPlaylists() {
        return playlists;
    }
}
