/*
 * Wraps a talk-show episode as a playable Track, carrying the TrackInfo used for reporting. The
 * TrackInfo is either supplied directly or built from the episode and its talk station.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.InPlaylist;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;

public class EpisodeTrack extends Track {

    private final Episode mEpisode;

    public EpisodeTrack(Episode episode, TrackInfo trackReportingInfo) {
        super(trackReportingInfo);
        mEpisode = episode;
    }

    /**
     * Builds the reporting info from the episode and station, then delegates to the primary
     * constructor.
     */
    public EpisodeTrack(Episode episode, TalkStation station) {
        this(episode, createTrackReportingInfo(episode, station));
    }

    @Override
    public Track mapTrackInfo(final Function<TrackInfo, TrackInfo> mapper) {
        // Returns a new track with the same episode and a transformed TrackInfo, leaving this
        // instance unchanged.
        return new EpisodeTrack(mEpisode, mapper.apply(trackInfo()));
    }

    @Override
    public long getId() {
        return mEpisode.getEpisodeId();
    }

    @Override
    public String getTitle() {
        return mEpisode.getTitle();
    }

    @Override
    public <T> T map(Function<Song, T> songCallback, Function<InPlaylist<Song>, T> songInPlaylistCallback, Function<Episode, T> episodeCallback) {
        // Always picks the episode branch; the song and playlist callbacks are ignored.
        return episodeCallback.apply(mEpisode);
    }

    @Override
    public String toString() {
        return "EpisodeTrack, episode: " + mEpisode.getEpisodeId();
    }

    /**
     * Starts from the minimal talk-show info, then fills in content, show, seed, parent, type and
     * start position, so playback resumes at the episode's saved progress.
     */
    private static TrackInfo createTrackReportingInfo(Episode episode, TalkStation station) {
        TrackInfo.Builder builder = new TrackInfo.Builder(TrackInfo.minimal(PlaylistStationType.TALK_SHOW));
        builder.setContentId(episode.getEpisodeId());
        // A push id of zero or less falls back to the fixed played-from value 500.
        if (station.getPushId() > 0) {
            builder.setPlayedFrom(station.getPushId());
        } else {
            builder.setPlayedFrom(500);
        }
        builder.setShowId(String.valueOf(episode.getShowId()));
        // Seed theme and seed show are set only when present, so the builder keeps its defaults
        // otherwise.
        if (station.getSeedTheme() != null) {
            builder.setSeedThemeId(station.getSeedTheme());
        }
        if (station.getSeedShow() != null) {
            builder.setSeedShowId(station.getSeedShow());
        }
        builder.setParentId(station.getId());
        builder.setType(TrackInfo.Type.EPISODE);
        builder.setStartPosition(episode.getProgress());
        return builder.build();
    }
}
