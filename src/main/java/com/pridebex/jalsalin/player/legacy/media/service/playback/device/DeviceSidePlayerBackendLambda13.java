/*
 * Consumer that hands an rx Observable to
 * DeviceSidePlayerBackend.startPlayerInstrumentationObservable; it holds no state, so one shared
 * INSTANCE serves every create call.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;

import rx.Observable;

final class DeviceSidePlayerBackendLambda13 implements Consumer {
    private static final DeviceSidePlayerBackendLambda13 INSTANCE = new DeviceSidePlayerBackendLambda13();

    private DeviceSidePlayerBackendLambda13() {
    }

    public static Consumer create() {
        return INSTANCE;
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.startPlayerInstrumentationObservable((Observable) object);
    }
}
