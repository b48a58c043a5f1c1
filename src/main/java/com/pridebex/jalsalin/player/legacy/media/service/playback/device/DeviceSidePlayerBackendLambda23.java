/*
 * Function mapping a PlayerListContext through DeviceSidePlayerBackend.setStationWithTrackContext,
 * with a backend and a StationWithTrack bound at creation.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;

final class DeviceSidePlayerBackendLambda23 implements Function {
    private final DeviceSidePlayerBackend backend;
    /**
     * Holds the StationWithTrack passed to create and forwards it unchanged on every apply call.
     */
    private final StationWithTrack track;

    private DeviceSidePlayerBackendLambda23(DeviceSidePlayerBackend deviceSidePlayerBackend, StationWithTrack stationWithTrack) {
        this.backend = deviceSidePlayerBackend;
        this.track = stationWithTrack;
    }

    public static Function create(DeviceSidePlayerBackend deviceSidePlayerBackend, StationWithTrack stationWithTrack) {
        return new DeviceSidePlayerBackendLambda23(deviceSidePlayerBackend, stationWithTrack);
    }

    @Override
    public Object apply(Object object) {
        return DeviceSidePlayerBackend.setStationWithTrackContext(this.backend, this.track, (PlaybackSourcePlayable.PlayerListContext) object);
    }
}
