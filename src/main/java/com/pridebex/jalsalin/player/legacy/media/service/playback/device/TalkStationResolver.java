/*
 * Stateless Function that maps a TalkStation to whatever DeviceSidePlayerBackend._lambda$null$16
 * returns for it.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.TalkStation;
import com.jalsalin.functional.Function;

final class TalkStationResolver implements Function {
    private static final TalkStationResolver instance = new TalkStationResolver();

    private TalkStationResolver() {}

    /**
     * Every call returns the one shared instance, because the object holds no state.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return DeviceSidePlayerBackend._lambda$null$16((TalkStation) obj);
    }
}
