package com.pridebex.jalsalin.player.track;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.InPlaylist;
import com.pridebex.jalsalin.api.Song;
import com.jalsalin.error.Validate;
import com.jalsalin.util.Comparators;
import com.jalsalin.utils.OptionalUtils;

import java.io.Serializable;

/**
 * Base for playable items. The map javadoc names three variants (song, song in playlist, episode),
 * and the getters below pick one out through map.
 */
public abstract class Track implements Serializable {

    private TrackInfo mTrackInfo;

    protected Track(TrackInfo trackInfo) {
        Validate.argNotNull(trackInfo, "trackInfo");
        mTrackInfo = trackInfo;
    }

    public Optional<Song> getSong() {
        // A song in a playlist also yields its song here, so only an episode gives empty.
        return map(Optional::of, pl -> Optional.of(pl.element()), e -> Optional.empty());
    }

    public Optional<InPlaylist<Song>> getSongInPlaylist() {
        // Empty for a plain song; only the playlist variant fills this.
        return map(s -> Optional.empty(), Optional::of, e -> Optional.empty());
    }

    public Optional<Episode> getEpisode() {
        return map(s -> Optional.empty(), pl -> Optional.empty(), Optional::of);
    }

    public boolean compare(Track other) {
        if (other == null) {
            return false;
        }
        // Tracks of different concrete classes never compare equal, even when they hold the same
        // song.
        if (!other.getClass().equals(this.getClass())) {
            return false;
        }
        // Each projection is compared in turn, and all three must match for true.
        return Comparators.compare(this, other)
                .compare(Track::getSong, OptionalUtils.compareOptionals(Song::compare))
                .compare(
                        Track::getSongInPlaylist,
                        OptionalUtils.compareOptionals(InPlaylist.comparatorBy(Song::compare)))
                .compare(Track::getEpisode, OptionalUtils.compareOptionals(Episode::compare))
                .isEquals();
    }

    /**
     * Maps given track depending on its Type (Song vs Episode)
     * @param songFunction If track is a song
     * @param pLSongFunction If track is a song in playlist
     * @param episodeFunction If track is an episode
     * @return Mapped output value
     */
    public abstract <T> T map(
            Function<Song, T> songFunction,
            Function<InPlaylist<Song>, T> pLSongFunction,
            Function<Episode, T> episodeFunction);
    /**
     * Returns trackInfo
     *
     * @return Track metadata
     */
    public TrackInfo trackInfo() {
        return mTrackInfo;
    }

    /**
     * Returns track Id
     *
     * @return Track Id
     */
    public abstract long getId();

    /**
     * Returns track title
     *
     * @return Track title
     */
    public abstract String getTitle();

    public abstract Track mapTrackInfo(Function<TrackInfo, TrackInfo> mapper);
}
