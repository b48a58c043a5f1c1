/*
 * Immutable snapshot of what is playing: one playback source plus an optional track. Each static
 * factory fills one source slot and maps a null argument to the shared NOTHING, while withTrack
 * copies every slot and replaces only the track. isSameNowPlaying compares sources alone, isEquals
 * adds the track, and station() with the has and get accessors let callers read whichever slot is
 * set.
 */
package com.pridebex.jalsalin.media.service;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.jalsalin.util.ToStringBuilder;
import com.jalsalin.utils.OptionalUtils;

/**
 * Container class to hold info about active station, track and be able to check if active station equals to
 * some other station.
 */
public class NowPlaying {

    /**
     * Has no source and no track, so isSameNowPlaying and isEquals return false for it, even when
     * it is compared with itself.
     */
    public static final NowPlaying NOTHING = new NowPlaying(null, null, null, null, null, null);

    public static NowPlaying live(LiveStation station) {
        return station == null ? NOTHING : new NowPlaying(station, null, null, null, null, null);
    }

    public static NowPlaying custom(CustomStation station) {
        return station == null ? NOTHING : new NowPlaying(null, station, null, null, null, null);
    }

    public static NowPlaying talk(TalkStation station) {
        return station == null ? NOTHING : new NowPlaying(null, null, station, null, null, null);
    }

    public static NowPlaying stationWithTrack(StationWithTrack station) {
        return station == null ? NOTHING : new NowPlaying(null, null, null, station, null, null);
    }

    public static NowPlaying playbackSourcePlayable(PlaybackSourcePlayable playbackSourcePlayable) {
        return playbackSourcePlayable == null ? NOTHING : new NowPlaying(null, null, null, null, playbackSourcePlayable, null);
    }

    private final LiveStation mLiveStation;
    private final CustomStation mCustomStation;
    private final TalkStation mTalkStation;
    private final StationWithTrack mStationWithTrack;
    private final PlaybackSourcePlayable mPlaybackSourcePlayable;
    private final Track mTrack;

    /**
     * Private, so instances come only from the factories and withTrack; each factory sets a single
     * source slot.
     */
    private NowPlaying(LiveStation liveStation,
                       CustomStation customStation,
                       TalkStation talkStation,
                       StationWithTrack stationWithTrack,
                       PlaybackSourcePlayable playbackSourcePlayable,
                       Track track) {
        mLiveStation = liveStation;
        mCustomStation = customStation;
        mTalkStation = talkStation;
        mStationWithTrack = stationWithTrack;
        mPlaybackSourcePlayable = playbackSourcePlayable;
        mTrack = track;
    }

    /**
     * Keeps every source slot and replaces only the track; called on NOTHING, this gives a track
     * with no source.
     */
    public NowPlaying withTrack(Track track) {
        return new NowPlaying(mLiveStation,
                mCustomStation,
                mTalkStation,
                mStationWithTrack,
                mPlaybackSourcePlayable,
                track);
    }

    /**
     * An empty Optional clears the track, the same as withoutTrack.
     */
    public NowPlaying withTrack(Optional<Track> track) {
        return withTrack(track.orElse(null));
    }

    public NowPlaying withoutTrack() {
        return withTrack((Track) null);
    }

    /**
     * Only the first non-null slot of this instance is compared, checked in the order live,
     * custom, talk, station with track, playable source, against the same slot of the argument;
     * tracks and the argument's other slots are ignored. For example, custom station A with track
     * X matches custom station A with track Y, but never a live station.
     */
    public boolean isSameNowPlaying(NowPlaying nowPlaying) {
        if (nowPlaying == null) {
            return false;
        }
        if (mLiveStation != null) {
            return mLiveStation.equals(nowPlaying.getLive());
        }
        if (mCustomStation != null) {
            return mCustomStation.equals(nowPlaying.getCustom());
        }
        if (mTalkStation != null) {
            return mTalkStation.equals(nowPlaying.getTalk());
        }
        if (mStationWithTrack != null) {
            return mStationWithTrack.equals(nowPlaying.getStationWithTrack());
        }
        if (mPlaybackSourcePlayable != null) {
            return mPlaybackSourcePlayable.equals(nowPlaying.getPlaybackSourcePlayable());
        }
        // Reached only for an instance with no source, such as NOTHING or the result of withTrack
        // on it.
        return false;
    }

    public boolean isEquals(NowPlaying nowPlaying) {
        if (nowPlaying == null) {
            return false;
        }
        if (!isSameNowPlaying(nowPlaying)) {
            return false;
        }
        if (mLiveStation != null) {
            return true; // for live stations the track is not compared
        }
        // For every source except live, the tracks must also match; they are compared through
        // Track::compare.
        return OptionalUtils.sameOptionalValues(getTrack(), nowPlaying.getTrack(), Track::compare);
    }

    @Deprecated
    public boolean haveStation() {
        // Ignores the station-with-track and playable-source slots, so those instances report no
        // station here.
        return hasCustomRadio() || hasLiveStation() || hasTalk();
    }

    @Deprecated
    public LiveStation getLive() {
        return mLiveStation;
    }

    @Deprecated
    public CustomStation getCustom() {
        return mCustomStation;
    }

    @Deprecated
    public TalkStation getTalk() {
        return mTalkStation;
    }

    @Deprecated
    public StationWithTrack getStationWithTrack() {
        return mStationWithTrack;
    }

    @Deprecated
    @Nullable
    public PlaybackSourcePlayable getPlaybackSourcePlayable() {
        return mPlaybackSourcePlayable;
    }

    public Optional<PlaybackSourcePlayable> playbackSourcePlayable() {
        return Optional.ofNullable(mPlaybackSourcePlayable);
    }

    public Optional<Track> getTrack() {
        return Optional.ofNullable(mTrack);
    }

    @Deprecated
    public boolean hasLiveStation() {
        return mLiveStation != null;
    }

    @Deprecated
    public boolean hasCustomRadio() {
        return mCustomStation != null;
    }

    @Deprecated
    public boolean hasTalk() {
        return mTalkStation != null;
    }

    /**
     * Each has method checks a single slot, and for factory-built instances at most one of them is
     * true.
     */
    public boolean hasStationWithTrack() {
        return mStationWithTrack != null;
    }

    public boolean hasPlaybackSourcePlayable() {
        return mPlaybackSourcePlayable != null;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mLiveStation", mLiveStation)
                .field("mCustomStation", mCustomStation)
                .field("mTalkStation", mTalkStation)
                .field("mStationWithTrack", mStationWithTrack)
                .field("mPlaybackSourcePlayable", mPlaybackSourcePlayable)
                .field("mTrack", mTrack)
                .toString();
    }

    /**
     * Only the live, custom and talk slots are passed in, so an instance built from a station with
     * track or a playable source has none of its source reflected here.
     */
    public Optional<Station> station() {
        return OptionalUtils.firstPresent(
                Optional.ofNullable(mLiveStation),
                Optional.ofNullable(mCustomStation),
                Optional.ofNullable(mTalkStation));
    }
}
