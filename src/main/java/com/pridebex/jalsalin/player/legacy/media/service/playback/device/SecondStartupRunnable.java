/*
 * Runnable that, when run, calls DeviceSidePlayerBackend._lambda$new$2 with the backend bound at
 * creation.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

final class SecondStartupRunnable implements Runnable {
    private final DeviceSidePlayerBackend backend;

    private SecondStartupRunnable(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Runnable lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new SecondStartupRunnable(deviceSidePlayerBackend);
    }

    @Override
    public void run() {
        // Nothing happens at construction; the call is made only when the holder invokes run(),
        // and again on each further run.
        DeviceSidePlayerBackend._lambda$new$2(this.backend);
    }
}
