/*
 * Binds a backend and a NowPlaying value into a Receiver that passes each CustomStation it gets,
 * with both bound values, to DeviceSidePlayerBackend._lambda$null$4.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.jalsalin.functional.Receiver;

final class CustomStationReceiver implements Receiver {
    private final DeviceSidePlayerBackend backend;
    /**
     * Fixed at creation, so every station delivered is handled against this same NowPlaying.
     */
    private final NowPlaying nowPlaying;

    private CustomStationReceiver(DeviceSidePlayerBackend deviceSidePlayerBackend, NowPlaying nowPlaying) {
        this.backend = deviceSidePlayerBackend;
        this.nowPlaying = nowPlaying;
    }

    public static Receiver lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend, NowPlaying nowPlaying) {
        return new CustomStationReceiver(deviceSidePlayerBackend, nowPlaying);
    }

    @Override
    public void receive(Object obj) {
        // A value that is not a CustomStation fails the cast with ClassCastException before the
        // backend method is reached.
        DeviceSidePlayerBackend._lambda$null$4(this.backend, this.nowPlaying, (CustomStation) obj);
    }
}
