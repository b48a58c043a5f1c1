/*
 * Wraps a song that sits inside a playlist as a Track, keeping the playlist wrapper so callers can
 * tell it apart from a bare song.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.InPlaylist;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;

public class SongInPlaylistTrack extends Track {

    private final InPlaylist<Song> mSongInPlaylist;

    public SongInPlaylistTrack(InPlaylist<Song> songInPlaylist, TrackInfo trackReportingInfo) {
        super(trackReportingInfo);
        mSongInPlaylist = songInPlaylist;
    }

    @Override
    public long getId() {
        // The id comes from the wrapped song element, not from the playlist entry.
        return mSongInPlaylist.element().id().asLong();
    }

    @Override
    public String getTitle() {
        return mSongInPlaylist.element().getTitle();
    }

    @Override
    public Track mapTrackInfo(final Function<TrackInfo, TrackInfo> mapper) {
        // Produces a copy that keeps the same playlist entry and applies the mapper to the current
        // TrackInfo.
        return new SongInPlaylistTrack(mSongInPlaylist, mapper.apply(trackInfo()));
    }

    @Override
    public <T> T map(Function<Song, T> songCallback, Function<InPlaylist<Song>, T> songInPlaylistCallback, Function<Episode, T> episodeCallback) {
        // Always selects the in-playlist branch and passes the whole wrapper rather than the inner
        // song.
        return songInPlaylistCallback.apply(mSongInPlaylist);
    }

    @Override
    public String toString() {
        return "SongInPlaylistTrack{" +
                "id=" + getId() +
                ", title=" + getTitle()+
                '}';
    }
}
