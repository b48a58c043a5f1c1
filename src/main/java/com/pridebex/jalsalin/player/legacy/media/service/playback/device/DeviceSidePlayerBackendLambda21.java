/*
 * Consumer that forwards a LoadableFilteredListWindow to DeviceSidePlayerBackend.setRadioWindow,
 * sharing one INSTANCE across all create calls.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;

final class DeviceSidePlayerBackendLambda21 implements Consumer {
    private static final DeviceSidePlayerBackendLambda21 INSTANCE = new DeviceSidePlayerBackendLambda21();

    private DeviceSidePlayerBackendLambda21() {
    }

    public static Consumer create() {
        return INSTANCE;
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.setRadioWindow((LoadableFilteredListWindow) object);
    }
}
