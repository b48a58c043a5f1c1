/*
 * Adapts one DeviceSidePlayerBackend to LowLevelPlayerManager.ErrorHandler, passing each player
 * error and the manager state at that moment to the backend's feedErrorToHandlers.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManager;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManagerState;

final class PlayerErrorHandler implements LowLevelPlayerManager.ErrorHandler {
    /**
     * The only target of this handler, so one handler instance serves exactly one backend.
     */
    private final DeviceSidePlayerBackend backend;

    private PlayerErrorHandler(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static LowLevelPlayerManager.ErrorHandler lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new PlayerErrorHandler(deviceSidePlayerBackend);
    }

    @Override
    public void handlePlayerError(DescriptiveError descriptiveError, LowLevelPlayerManagerState lowLevelPlayerManagerState) {
        // Both arguments are forwarded unchanged and in the same order, with no filtering or
        // translation here.
        this.backend.feedErrorToHandlers(descriptiveError, lowLevelPlayerManagerState);
    }
}
