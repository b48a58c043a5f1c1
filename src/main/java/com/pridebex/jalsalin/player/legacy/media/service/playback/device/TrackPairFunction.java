/*
 * Stateless stream BiFunction that maps two Tracks to the result of
 * DeviceSidePlayerBackend._lambda$null$27.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.BiFunction;
import com.pridebex.jalsalin.player.track.Track;

final class TrackPairFunction implements BiFunction {
    private static final TrackPairFunction instance = new TrackPairFunction();

    private TrackPairFunction() {}

    public static BiFunction lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Argument order is kept, so the first input becomes the first Track passed and the second
        // becomes the second.
        return DeviceSidePlayerBackend._lambda$null$27((Track) obj, (Track) obj2);
    }
}
