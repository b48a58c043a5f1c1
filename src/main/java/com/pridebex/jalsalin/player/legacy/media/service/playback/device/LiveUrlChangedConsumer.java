/*
 * Stream Consumer that reports each accepted String to the bound backend through
 * notifyLiveUrlChanged.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;

final class LiveUrlChangedConsumer implements Consumer {
    private final DeviceSidePlayerBackend backend;

    private LiveUrlChangedConsumer(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Consumer lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new LiveUrlChangedConsumer(deviceSidePlayerBackend);
    }

    @Override
    public void accept(Object obj) {
        // Runs once per accepted value, synchronously on the calling thread; a value that is not a
        // String fails the cast.
        this.backend.notifyLiveUrlChanged((String) obj);
    }
}
