/*
 * Function reading explicitPlaybackRights from a Song; it captures nothing, so create returns one
 * shared INSTANCE.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.Song;

final class DeviceSidePlayerBackendLambda32 implements Function {
    private static final DeviceSidePlayerBackendLambda32 INSTANCE = new DeviceSidePlayerBackendLambda32();

    private DeviceSidePlayerBackendLambda32() {
    }

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return ((Song) object).explicitPlaybackRights();
    }
}
