/*
 * Runnable that calls DeviceSidePlayerBackend.resetPlaybackTask; it captures nothing, so create
 * returns the single shared INSTANCE instead of allocating.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

final class DeviceSidePlayerBackendLambda12 implements Runnable {
    private static final DeviceSidePlayerBackendLambda12 INSTANCE = new DeviceSidePlayerBackendLambda12();

    private DeviceSidePlayerBackendLambda12() {
    }

    public static Runnable create() {
        return INSTANCE;
    }

    @Override
    public void run() {
        DeviceSidePlayerBackend.resetPlaybackTask();
    }
}
