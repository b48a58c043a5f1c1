/*
 * Consumer sending a LoadableFilteredListWindow to
 * DeviceSidePlayerBackend.scanToNextLiveStationWindow; it captures nothing, so create returns the
 * shared INSTANCE.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;

final class DeviceSidePlayerBackendLambda22 implements Consumer {
    private static final DeviceSidePlayerBackendLambda22 INSTANCE = new DeviceSidePlayerBackendLambda22();

    private DeviceSidePlayerBackendLambda22() {
    }

    public static Consumer create() {
        return INSTANCE;
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.scanToNextLiveStationWindow((LoadableFilteredListWindow) object);
    }
}
