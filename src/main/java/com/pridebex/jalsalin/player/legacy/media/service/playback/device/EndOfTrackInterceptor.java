/*
 * Stream Consumer that hands each Runnable it accepts to the bound backend's interceptEndOfTrack.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;

final class EndOfTrackInterceptor implements Consumer {
    private final DeviceSidePlayerBackend backend;

    private EndOfTrackInterceptor(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Consumer lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new EndOfTrackInterceptor(deviceSidePlayerBackend);
    }

    @Override
    public void accept(Object obj) {
        // The Runnable is passed on and not run here, so whether and when it runs is decided by
        // interceptEndOfTrack.
        this.backend.interceptEndOfTrack((Runnable) obj);
    }
}
