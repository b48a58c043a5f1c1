/*
 * Wraps a call to DeviceSidePlayerBackend.constructorTask0 in a Runnable that captures nothing, so
 * create hands every caller the same shared INSTANCE.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

final class DeviceSidePlayerBackendLambda1 implements Runnable {
    private static final DeviceSidePlayerBackendLambda1 INSTANCE = new DeviceSidePlayerBackendLambda1();

    private DeviceSidePlayerBackendLambda1() {
    }

    public static Runnable create() {
        return INSTANCE;
    }

    @Override
    public void run() {
        DeviceSidePlayerBackend.constructorTask0();
    }
}
