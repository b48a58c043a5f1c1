/*
 * Consumer passing a LoadableFilteredListWindow to DeviceSidePlayerBackend.setRadioWindowEnd; it
 * holds no state, so create returns one shared INSTANCE.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;

final class DeviceSidePlayerBackendLambda19 implements Consumer {
    private static final DeviceSidePlayerBackendLambda19 INSTANCE = new DeviceSidePlayerBackendLambda19();

    private DeviceSidePlayerBackendLambda19() {
    }

    public static Consumer create() {
        return INSTANCE;
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.setRadioWindowEnd((LoadableFilteredListWindow) object);
    }
}
