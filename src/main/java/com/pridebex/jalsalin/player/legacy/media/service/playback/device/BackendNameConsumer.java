/*
 * Adapts DeviceSidePlayerBackend._lambda$null$10 to a stream Consumer by binding one backend, so
 * each accepted value only has to be a String.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;

final class BackendNameConsumer implements Consumer {
    private final DeviceSidePlayerBackend backend;

    private BackendNameConsumer(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Consumer lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new BackendNameConsumer(deviceSidePlayerBackend);
    }

    @Override
    public void accept(Object obj) {
        // The cast throws ClassCastException for a non-String value, while a null passes through
        // to the backend method unchanged.
        DeviceSidePlayerBackend._lambda$null$10(this.backend, (String) obj);
    }
}
