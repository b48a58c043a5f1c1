/*
 * Runnable that calls onLoadingTracksUpdated on a TracksLoadingSubscription bound at creation, so
 * the notification can be posted or deferred as a plain task.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.TracksLoadingSubscription;

final class DeviceSidePlayerBackendLambda2 implements Runnable {
    /**
     * The target differs per instance, so create allocates a new object each time rather than
     * sharing one.
     */
    private final TracksLoadingSubscription subscription;

    private DeviceSidePlayerBackendLambda2(TracksLoadingSubscription tracksLoadingSubscription) {
        this.subscription = tracksLoadingSubscription;
    }

    public static Runnable create(TracksLoadingSubscription tracksLoadingSubscription) {
        return new DeviceSidePlayerBackendLambda2(tracksLoadingSubscription);
    }

    @Override
    public void run() {
        this.subscription.onLoadingTracksUpdated();
    }
}
