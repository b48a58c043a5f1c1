/*
 * Receiver that forwards each LiveStation it is given to the bound backend's setRadio.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.LiveStation;
import com.jalsalin.functional.Receiver;

final class LiveStationReceiver implements Receiver {
    private final DeviceSidePlayerBackend backend;

    private LiveStationReceiver(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Receiver lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new LiveStationReceiver(deviceSidePlayerBackend);
    }

    @Override
    public void receive(Object obj) {
        // A value that is not a LiveStation fails the cast with ClassCastException before setRadio
        // is reached.
        this.backend.setRadio((LiveStation) obj);
    }
}
