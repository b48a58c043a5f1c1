/*
 * Function that holds a Consumer and, given a LoadableFilteredListWindow, returns the result of
 * DeviceSidePlayerBackend.updatePlaybackWindow called with both.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;

final class DeviceSidePlayerBackendLambda28 implements Function {
    /**
     * Supplied to create and handed to the backend on every apply; this wrapper never invokes it
     * itself.
     */
    private final Consumer consumer;

    private DeviceSidePlayerBackendLambda28(Consumer consumer) {
        this.consumer = consumer;
    }

    public static Function create(Consumer consumer) {
        return new DeviceSidePlayerBackendLambda28(consumer);
    }

    @Override
    public Object apply(Object object) {
        return DeviceSidePlayerBackend.updatePlaybackWindow(this.consumer, (LoadableFilteredListWindow) object);
    }
}
