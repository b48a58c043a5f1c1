/*
 * Player error handler that ignores an error whenever the current state still allows playback and
 * declines it otherwise, logging the decision through the supplied consumer in both cases.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManager;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManagerState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.jalsalin.error.Validate;

public class ErrorHandlerContinuePlayIfCan implements DeviceSidePlayerBackend.ErrorHandler {

    private final Consumer<String> mLog;

    public ErrorHandlerContinuePlayIfCan(Consumer<String> log) {
        Validate.argNotNull(log, "log");
        mLog = log;
    }

    @Override
    public DeviceSidePlayerBackend.ErrorHandler.Result handlePlayerError(
            LowLevelPlayerManager player, DescriptiveError<PlayerError> error, LowLevelPlayerManagerState state
            ) {
        // Must be called on the main thread, and all three arguments must be non-null; these are
        // checked before the state is read.
        Validate.isMainThread();
        Validate.argNotNull(player, "player");
        Validate.argNotNull(error, "error");
        Validate.argNotNull(state, "state");

        // If playback is still possible, skip the error.
        if (state.playbackState().playbackPossible()) {
            mLog.accept("EHCPIC: playback still possible, skipping error: " + error);
            // The player is not touched here, and NotHandled below is returned for every error
            // once playback is impossible, whatever its kind.
            return Result.HandledFully;
        } else {
            mLog.accept("EHCPIC: playback impossible, error: " + error);
            return Result.NotHandled;
        }
    }

}
