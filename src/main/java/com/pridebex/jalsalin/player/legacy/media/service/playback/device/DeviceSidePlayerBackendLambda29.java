/*
 * Runnable invoking DeviceSidePlayerBackend.updatePlaybackTask; there is nothing to capture, so
 * create returns one shared INSTANCE.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

final class DeviceSidePlayerBackendLambda29 implements Runnable {
    private static final DeviceSidePlayerBackendLambda29 INSTANCE = new DeviceSidePlayerBackendLambda29();

    private DeviceSidePlayerBackendLambda29() {
    }

    public static Runnable create() {
        return INSTANCE;
    }

    @Override
    public void run() {
        DeviceSidePlayerBackend.updatePlaybackTask();
    }
}
