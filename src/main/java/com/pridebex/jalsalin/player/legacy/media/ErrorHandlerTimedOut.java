/*
 * Handles only player time-out errors and returns NotHandled for all others. On a time-out it
 * restarts the current track when playback is active and reports how fully the error was dealt
 * with.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManager;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManagerState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.jalsalin.time.TimeInterval;

public final class ErrorHandlerTimedOut implements DeviceSidePlayerBackend.ErrorHandler {

    @Override
    public DeviceSidePlayerBackend.ErrorHandler.Result handlePlayerError(LowLevelPlayerManager player,
                                                                         DescriptiveError<PlayerError> error, LowLevelPlayerManagerState state) {
        if (!error.is(PlayerError.PLAYER_TIMED_OUT)) return Result.NotHandled;
        boolean playing = state.playbackState().playbackActivated();
        boolean unknownLength = player.durationState().currentTrackTimes().duration() == TimeInterval.UNKNOWN;
        // The result is HandledPartially only when playback is active and the track duration is
        // known; an inactive player or an unknown duration gives HandledFully.
        boolean must_skip_track = !playing || unknownLength;
        Logging.Media.extra("Timeout error, restarting player. Will play: ", playing);
        if (playing)
            player.repeatTrack();
        return must_skip_track ? Result.HandledFully : Result.HandledPartially;
    }
}
