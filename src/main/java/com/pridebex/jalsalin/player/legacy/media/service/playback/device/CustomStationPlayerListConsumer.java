/*
 * Binds a backend and a CustomStation into a stream Consumer of StationPlayerList, so a list
 * produced later reaches DeviceSidePlayerBackend._lambda$null$11 along with that station.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.StationPlayerList;

final class CustomStationPlayerListConsumer implements Consumer {
    private final DeviceSidePlayerBackend backend;
    /**
     * Fixed at creation, so every list this consumer accepts is paired with this same station.
     */
    private final CustomStation station;

    private CustomStationPlayerListConsumer(DeviceSidePlayerBackend deviceSidePlayerBackend, CustomStation customStation) {
        this.backend = deviceSidePlayerBackend;
        this.station = customStation;
    }

    public static Consumer lambdaFactory$(DeviceSidePlayerBackend deviceSidePlayerBackend, CustomStation customStation) {
        return new CustomStationPlayerListConsumer(deviceSidePlayerBackend, customStation);
    }

    @Override
    public void accept(Object obj) {
        // Arguments go in the order backend, station, list; a value that is not a
        // StationPlayerList fails the cast with ClassCastException.
        DeviceSidePlayerBackend._lambda$null$11(this.backend, this.station, (StationPlayerList) obj);
    }
}
