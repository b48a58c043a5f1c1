/*
 * Consumer that receives a StationPlayerList and forwards it, along with a backend and a
 * CustomStation bound at creation, to DeviceSidePlayerBackend.setRadioPlayerList.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.StationPlayerList;

final class DeviceSidePlayerBackendLambda16 implements Consumer {
    private final DeviceSidePlayerBackend backend;
    /**
     * The station the incoming list is applied for; it is fixed per wrapper, so each station needs
     * its own create call.
     */
    private final CustomStation station;

    private DeviceSidePlayerBackendLambda16(DeviceSidePlayerBackend deviceSidePlayerBackend, CustomStation customStation) {
        this.backend = deviceSidePlayerBackend;
        this.station = customStation;
    }

    public static Consumer create(DeviceSidePlayerBackend deviceSidePlayerBackend, CustomStation customStation) {
        return new DeviceSidePlayerBackendLambda16(deviceSidePlayerBackend, customStation);
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.setRadioPlayerList(this.backend, this.station, (StationPlayerList) object);
    }
}
