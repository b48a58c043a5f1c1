/*
 * Immutable holder for the current track's TrackTimes; ZERO wraps TrackTimes.ZERO.
 */
package com.pridebex.jalsalin.player;

import com.jalsalin.util.ToStringBuilder;

public class PlayerDurationState {

    public static final PlayerDurationState ZERO = new PlayerDurationState(TrackTimes.ZERO);

    private final TrackTimes mTrackTimes;

    public PlayerDurationState(final TrackTimes trackTimes) {
        mTrackTimes = trackTimes;
    }

    public TrackTimes currentTrackTimes() {
        return mTrackTimes;
    }

    @Override
    public String toString() {
        // Reports duration, position and buffering under field names of its own.
        return new ToStringBuilder(this)
                .field("mCurrentTrackLength", mTrackTimes.duration())
                .field("mCurrentTrackPosition", mTrackTimes.position())
                .field("mCurrentTrackBuffering", mTrackTimes.buffering())
                .toString();
    }
}
