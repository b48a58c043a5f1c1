/*
 * Holds one TrackTimes value in a final field, which is set at construction and read through
 * currentTrackTimes or printed by toString.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.player.TrackTimes;
import com.jalsalin.util.ToStringBuilder;

/**
 * Immutable snapshot of the current track times.
 */
public class LowLevelPlayerManagerDurationState {

    /**
     * Final reference; a null passed to the constructor is kept as is.
     */
    private final TrackTimes mCurrentTrackTimes;

    public LowLevelPlayerManagerDurationState(final TrackTimes currentTrackTimes) {
        mCurrentTrackTimes = currentTrackTimes;
    }

    public TrackTimes currentTrackTimes() {
        return mCurrentTrackTimes;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mCurrentTrackTimes", mCurrentTrackTimes)
                .toString();
    }
}
