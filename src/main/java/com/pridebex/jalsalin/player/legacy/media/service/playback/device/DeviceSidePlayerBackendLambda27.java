/*
 * Function mapping a Station to the result of
 * DeviceSidePlayerBackend.shouldVerifyServerSideSkipStation; it holds no state, so create returns
 * one shared INSTANCE.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.Station;

final class DeviceSidePlayerBackendLambda27 implements Function {
    private static final DeviceSidePlayerBackendLambda27 INSTANCE = new DeviceSidePlayerBackendLambda27();

    private DeviceSidePlayerBackendLambda27() {
    }

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return DeviceSidePlayerBackend.shouldVerifyServerSideSkipStation((Station) object);
    }
}
