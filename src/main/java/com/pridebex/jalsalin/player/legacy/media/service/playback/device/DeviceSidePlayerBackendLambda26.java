/*
 * Function that maps a PlayerListContext to the result of
 * DeviceSidePlayerBackend.createSpawnPlayerListContext, with a backend, a PlaybackSourcePlayable
 * and an Optional fixed at creation. Each apply passes all three bound values plus the incoming
 * context.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;

final class DeviceSidePlayerBackendLambda26 implements Function {
    private final DeviceSidePlayerBackend backend;
    private final PlaybackSourcePlayable playable;
    /**
     * Raw Optional forwarded exactly as given; this wrapper neither unwraps nor checks it.
     */
    private final Optional optional;

    private DeviceSidePlayerBackendLambda26(DeviceSidePlayerBackend deviceSidePlayerBackend, PlaybackSourcePlayable playbackSourcePlayable, Optional optional) {
        this.backend = deviceSidePlayerBackend;
        this.playable = playbackSourcePlayable;
        this.optional = optional;
    }

    public static Function create(DeviceSidePlayerBackend deviceSidePlayerBackend, PlaybackSourcePlayable playbackSourcePlayable, Optional optional) {
        return new DeviceSidePlayerBackendLambda26(deviceSidePlayerBackend, playbackSourcePlayable, optional);
    }

    @Override
    public Object apply(Object object) {
        return DeviceSidePlayerBackend.createSpawnPlayerListContext(this.backend, this.playable, this.optional, (PlaybackSourcePlayable.PlayerListContext) object);
    }
}
