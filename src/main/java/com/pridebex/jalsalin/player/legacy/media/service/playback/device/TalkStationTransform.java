/*
 * Stateless Function that maps a TalkStation to the result of
 * DeviceSidePlayerBackend._lambda$null$35.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.TalkStation;
import com.jalsalin.functional.Function;

final class TalkStationTransform implements Function {
    private static final TalkStationTransform instance = new TalkStationTransform();

    private TalkStationTransform() {}

    /**
     * Every call returns the same shared instance, since nothing per use is captured.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return DeviceSidePlayerBackend._lambda$null$35((TalkStation) obj);
    }
}
