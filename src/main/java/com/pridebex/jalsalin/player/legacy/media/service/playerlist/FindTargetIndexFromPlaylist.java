/*
 * Builds the position finder used when a window is recreated: it scans a playlist for the first
 * entry whose in-playlist id matches the track's current song.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.BiFunction;
import com.pridebex.jalsalin.api.InPlaylist;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.player.track.Track;

import java.util.List;

public class FindTargetIndexFromPlaylist {

    @NonNull
    public static BiFunction<List<InPlaylist<Song>>, Track, Integer> create() {
        return (elements, current) -> {
            for (int i = 0; i < elements.size(); i++) {
                if (found(elements.get(i), current.getSongInPlaylist())) {
                    return i;
                }
            }
            // No match, or a track with no playlist song, falls back to the first position.
            return 0;
        };
    }

    /**
     * False whenever the track carries no playlist song, so such a track never matches.
     */
    private static boolean found(InPlaylist<Song> playlistSong, Optional<InPlaylist<Song>> currentSong) {
        return currentSong
                .map(song -> song.isSameIdInPlaylist(playlistSong))
                .orElse(false);
    }
}
