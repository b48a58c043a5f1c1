/*
 * Builds a PlayerTrackList by wrapping each Song, in input order, in a SongTrack bound to the
 * given CustomStation; count, get and remove go straight to the backing list.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.player.track.PlayerTrackList;
import com.pridebex.jalsalin.player.track.Track;

import java.util.ArrayList;
import java.util.List;

public class SongsTrackList implements PlayerTrackList
{
    private final List<Track> _tracks = new ArrayList<Track>();

    public SongsTrackList(List<Song> songs,CustomStation station) {
        for (Song song : songs) {
            _tracks.add(new SongTrack(song, station));
        }
    }
    
    public int count() {
        return _tracks.size();
    }

    public Track get(int index) {
        return _tracks.get(index);
    }

    @Override
    public void remove(int index) {
        // No range check: an out-of-range index throws from ArrayList, unlike ArrayTrackList,
        // which ignores it.
        _tracks.remove(index);
    }
}
