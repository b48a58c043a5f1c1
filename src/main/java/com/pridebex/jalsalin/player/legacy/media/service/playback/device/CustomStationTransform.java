/*
 * Stateless Function that maps a CustomStation to the result of
 * DeviceSidePlayerBackend._lambda$null$34, with no backend bound.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.CustomStation;
import com.jalsalin.functional.Function;

final class CustomStationTransform implements Function {
    private static final CustomStationTransform instance = new CustomStationTransform();

    private CustomStationTransform() {}

    /**
     * Every call returns the same shared instance, so callers can hold onto it or compare it by
     * reference.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return DeviceSidePlayerBackend._lambda$null$34((CustomStation) obj);
    }
}
