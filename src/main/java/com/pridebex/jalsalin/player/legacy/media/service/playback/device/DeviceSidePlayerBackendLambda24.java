/*
 * Consumer delivering a LoadableFilteredListWindow to
 * DeviceSidePlayerBackend.setStationWithTrackWindow; one shared INSTANCE serves every create call.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;

final class DeviceSidePlayerBackendLambda24 implements Consumer {
    private static final DeviceSidePlayerBackendLambda24 INSTANCE = new DeviceSidePlayerBackendLambda24();

    private DeviceSidePlayerBackendLambda24() {
    }

    public static Consumer create() {
        return INSTANCE;
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.setStationWithTrackWindow((LoadableFilteredListWindow) object);
    }
}
