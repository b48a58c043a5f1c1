/*
 * Stateless Function that maps a LiveStation to the result of
 * DeviceSidePlayerBackend._lambda$null$33.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.LiveStation;
import com.jalsalin.functional.Function;

final class LiveStationTransform implements Function {
    private static final LiveStationTransform instance = new LiveStationTransform();

    private LiveStationTransform() {}

    /**
     * Every call returns the same shared instance, because there is nothing per use to capture.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return DeviceSidePlayerBackend._lambda$null$33((LiveStation) obj);
    }
}
