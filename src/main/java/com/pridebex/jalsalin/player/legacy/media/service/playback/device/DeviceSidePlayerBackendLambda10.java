/*
 * Adapts DeviceSidePlayerBackend.constructorTask3 to Runnable by binding a backend up front, so
 * the task can be queued and later run with no arguments.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

final class DeviceSidePlayerBackendLambda10 implements Runnable {
    /**
     * Captured at creation and passed unchanged on every run; each create call builds a new
     * wrapper.
     */
    private final DeviceSidePlayerBackend backend;

    private DeviceSidePlayerBackendLambda10(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Runnable create(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new DeviceSidePlayerBackendLambda10(deviceSidePlayerBackend);
    }

    @Override
    public void run() {
        DeviceSidePlayerBackend.constructorTask3(this.backend);
    }
}
