/*
 * Stream Supplier bound to one backend; each get() returns what that backend's
 * isAnyConnectionAvailable() yields at that moment.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Supplier;

final class ConnectionStatusSupplier implements Supplier {
    private final DeviceSidePlayerBackend backend;

    private ConnectionStatusSupplier(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Supplier lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new ConnectionStatusSupplier(deviceSidePlayerBackend);
    }

    @Override
    public Object get() {
        // The result is not stored, so two calls can differ if the backend's connection state
        // changes between them.
        return this.backend.isAnyConnectionAvailable();
    }
}
