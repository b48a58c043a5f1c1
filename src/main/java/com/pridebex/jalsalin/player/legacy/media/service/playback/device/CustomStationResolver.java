/*
 * Stateless Function that maps a CustomStation to whatever DeviceSidePlayerBackend._lambda$null$15
 * returns for it.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.CustomStation;
import com.jalsalin.functional.Function;

final class CustomStationResolver implements Function {
    private static final CustomStationResolver instance = new CustomStationResolver();

    private CustomStationResolver() {}

    /**
     * Every call returns the one shared instance, which is possible because the object holds no
     * state.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return DeviceSidePlayerBackend._lambda$null$15((CustomStation) obj);
    }
}
