/*
 * Stateless stream Function that maps a Track to the result of
 * DeviceSidePlayerBackend._lambda$null$26.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.player.track.Track;

final class TrackFunction implements Function {
    private static final TrackFunction instance = new TrackFunction();

    private TrackFunction() {}

    public static Function lambdaFactory$() {
        // Every call returns the same shared instance, because there is no state to capture.
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DeviceSidePlayerBackend._lambda$null$26((Track) obj);
    }
}
