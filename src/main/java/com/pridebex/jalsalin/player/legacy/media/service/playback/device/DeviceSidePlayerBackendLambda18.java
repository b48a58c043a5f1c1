/*
 * Consumer for DescriptiveError values that routes each error, together with the backend and
 * Station captured at creation, to DeviceSidePlayerBackend.handleStationListErrorAction.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.player.DescriptiveError;

final class DeviceSidePlayerBackendLambda18 implements Consumer {
    private final DeviceSidePlayerBackend backend;
    /**
     * Station the error is reported against; the field is final, so an error arriving later is
     * tied to the station passed to create.
     */
    private final Station station;

    private DeviceSidePlayerBackendLambda18(DeviceSidePlayerBackend deviceSidePlayerBackend, Station station) {
        this.backend = deviceSidePlayerBackend;
        this.station = station;
    }

    public static Consumer create(DeviceSidePlayerBackend deviceSidePlayerBackend, Station station) {
        return new DeviceSidePlayerBackendLambda18(deviceSidePlayerBackend, station);
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.handleStationListErrorAction(this.backend, this.station, (DescriptiveError) object);
    }
}
