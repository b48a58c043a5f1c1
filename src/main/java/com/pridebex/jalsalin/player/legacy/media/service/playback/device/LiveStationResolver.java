/*
 * Stateless Function that maps a LiveStation to whatever DeviceSidePlayerBackend._lambda$null$14
 * returns for it.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.LiveStation;
import com.jalsalin.functional.Function;

final class LiveStationResolver implements Function {
    private static final LiveStationResolver instance = new LiveStationResolver();

    private LiveStationResolver() {}

    /**
     * Every call returns the one shared instance, since the object holds no per-use state.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return DeviceSidePlayerBackend._lambda$null$14((LiveStation) obj);
    }
}
