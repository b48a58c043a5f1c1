/*
 * Runnable that runs DeviceSidePlayerBackend.startPlayerInstrumentationTask; create always returns
 * the same INSTANCE, so results of separate create calls compare equal by identity.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

final class DeviceSidePlayerBackendLambda14 implements Runnable {
    private static final DeviceSidePlayerBackendLambda14 INSTANCE = new DeviceSidePlayerBackendLambda14();

    private DeviceSidePlayerBackendLambda14() {
    }

    public static Runnable create() {
        return INSTANCE;
    }

    @Override
    public void run() {
        DeviceSidePlayerBackend.startPlayerInstrumentationTask();
    }
}
