/*
 * Adapts a single song into a Track, deferring id and title to the song and carrying its reporting
 * TrackInfo.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.InPlaylist;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;

public class SongTrack extends Track {

    private final Song mSong;

    public SongTrack(Song song, TrackInfo trackReportingInfo) {
        super(trackReportingInfo);
        mSong = song;
    }

    @Override
    public long getId() {
        return mSong.getId();
    }

    @Override
    public String getTitle() {
        return mSong.getTitle();
    }

    @Override
    public <T> T map(Function<Song, T> songCallback, Function<InPlaylist<Song>, T> songInPlaylistCallback, Function<Episode, T> episodeCallback) {
        // Always dispatches to the song callback; the other two callbacks are never invoked.
        return songCallback.apply(mSong);
    }

    @Override
    public Track mapTrackInfo(final Function<TrackInfo, TrackInfo> mapper) {
        // Copies the track with a mapped TrackInfo and the same song.
        return new SongTrack(mSong, mapper.apply(trackInfo()));
    }

    @Override
    public String toString() {
        return "SongTrack, song: " + mSong;
    }

}
