/*
 * Function mapping a Station to the result of DeviceSidePlayerBackend.interceptEndOfTrackStation;
 * it captures nothing, so create returns one shared instance.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.Station;

final class DeviceSidePlayerBackendLambda17 implements Function {
    private static final DeviceSidePlayerBackendLambda17 INSTANCE = new DeviceSidePlayerBackendLambda17();

    private DeviceSidePlayerBackendLambda17() {
    }

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return DeviceSidePlayerBackend.interceptEndOfTrackStation((Station) object);
    }
}
