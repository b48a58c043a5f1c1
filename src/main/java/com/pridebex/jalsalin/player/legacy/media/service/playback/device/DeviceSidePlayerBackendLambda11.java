/*
 * Binds a backend and a NowPlaying value into a Consumer that, when given a Station, passes all
 * three to DeviceSidePlayerBackend.initFromStateStation.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.media.service.NowPlaying;

final class DeviceSidePlayerBackendLambda11 implements Consumer {
    private final DeviceSidePlayerBackend backend;
    private final NowPlaying playing;

    private DeviceSidePlayerBackendLambda11(DeviceSidePlayerBackend deviceSidePlayerBackend, NowPlaying nowPlaying) {
        this.backend = deviceSidePlayerBackend;
        this.playing = nowPlaying;
    }

    public static Consumer create(DeviceSidePlayerBackend deviceSidePlayerBackend, NowPlaying nowPlaying) {
        return new DeviceSidePlayerBackendLambda11(deviceSidePlayerBackend, nowPlaying);
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.initFromStateStation(this.backend, this.playing, (Station) object);
    }
}
