/*
 * Maps a PlayerListContext to whatever DeviceSidePlayerBackend.setRadioContext returns, with a
 * backend, a CustomStation and an Optional fixed at creation. It fits anywhere an annimon Function
 * is expected, so the per-station values travel with the mapping step.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;

final class DeviceSidePlayerBackendLambda15 implements Function {
    private final DeviceSidePlayerBackend backend;
    private final CustomStation station;
    /**
     * Held as the raw Optional it was given and forwarded as is; this wrapper does not look inside
     * it.
     */
    private final Optional optional;

    private DeviceSidePlayerBackendLambda15(DeviceSidePlayerBackend deviceSidePlayerBackend, CustomStation customStation, Optional optional) {
        this.backend = deviceSidePlayerBackend;
        this.station = customStation;
        this.optional = optional;
    }

    public static Function create(DeviceSidePlayerBackend deviceSidePlayerBackend, CustomStation customStation, Optional optional) {
        return new DeviceSidePlayerBackendLambda15(deviceSidePlayerBackend, customStation, optional);
    }

    @Override
    public Object apply(Object object) {
        return DeviceSidePlayerBackend.setRadioContext(this.backend, this.station, this.optional, (PlaybackSourcePlayable.PlayerListContext) object);
    }
}
