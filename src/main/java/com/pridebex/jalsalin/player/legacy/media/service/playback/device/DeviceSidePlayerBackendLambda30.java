/*
 * Function mapping a LoadingTraits.LoadingError to the result of
 * DeviceSidePlayerBackend.handleLoadingErrorResult; one shared INSTANCE serves all callers.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.LoadingTraits;

final class DeviceSidePlayerBackendLambda30 implements Function {
    private static final DeviceSidePlayerBackendLambda30 INSTANCE = new DeviceSidePlayerBackendLambda30();

    private DeviceSidePlayerBackendLambda30() {
    }

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return DeviceSidePlayerBackend.handleLoadingErrorResult((LoadingTraits.LoadingError) object);
    }
}
