/*
 * Wraps one DeviceSidePlayerBackend as a stream Supplier whose get() asks that backend, at call
 * time, whether any connection is available.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Supplier;

final class ConnectionCheckSupplier implements Supplier {
    private final DeviceSidePlayerBackend backend;

    private ConnectionCheckSupplier(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Supplier lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new ConnectionCheckSupplier(deviceSidePlayerBackend);
    }

    @Override
    public Object get() {
        // Nothing is cached, so each get() queries the backend again and follows its current
        // state.
        return this.backend.isAnyConnectionAvailable();
    }
}
