/*
 * Consumer that pairs an incoming LoadableFilteredListWindow with a backend bound at creation and
 * passes both to DeviceSidePlayerBackend.setPlaybackSourcePlayableWindow.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;

final class DeviceSidePlayerBackendLambda25 implements Consumer {
    /**
     * A backend is captured, so each create call builds a new wrapper rather than reusing a shared
     * instance.
     */
    private final DeviceSidePlayerBackend backend;

    private DeviceSidePlayerBackendLambda25(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        this.backend = deviceSidePlayerBackend;
    }

    public static Consumer create(DeviceSidePlayerBackend deviceSidePlayerBackend) {
        return new DeviceSidePlayerBackendLambda25(deviceSidePlayerBackend);
    }

    @Override
    public void accept(Object object) {
        DeviceSidePlayerBackend.setPlaybackSourcePlayableWindow(this.backend, (LoadableFilteredListWindow) object);
    }
}
