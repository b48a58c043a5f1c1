package com.pridebex.jalsalin.player.legacy.media.service.playback.backend;

import com.pridebex.jalsalin.player.TrackTimes;

/**
 * Combination of all the duration parameters.
 */
public class PlayerBackendDurationState {

    /**
     * Default with TrackTimes.UNKNOWN, for when no track times are known yet.
     */
    public static final PlayerBackendDurationState ZERO = new PlayerBackendDurationState(TrackTimes.UNKNOWN);

    /**
     * No null check here, so currentTrackTimes() returns whatever was passed.
     */
    public PlayerBackendDurationState(TrackTimes currentTrackTimes) {
        mCurrentTrackTimes = currentTrackTimes;
    }

    public TrackTimes currentTrackTimes() {
        return mCurrentTrackTimes;
    }

    // Track times of the currently playing item.
    private final TrackTimes mCurrentTrackTimes;
}
