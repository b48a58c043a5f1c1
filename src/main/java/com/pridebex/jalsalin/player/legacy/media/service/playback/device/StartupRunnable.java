/*
 * Runnable that, when run, calls DeviceSidePlayerBackend._lambda$new$1 with the bound backend.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

final class StartupRunnable implements Runnable {
    private final DeviceSidePlayerBackend backend;

    private StartupRunnable(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Runnable lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new StartupRunnable(deviceSidePlayerBackend);
    }

    @Override
    public void run() {
        // Creating this object does nothing; the backend method is called each time run() is
        // invoked.
        DeviceSidePlayerBackend._lambda$new$1(this.backend);
    }
}
