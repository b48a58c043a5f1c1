/*
 * Stateless stream Consumer that passes each StationPlayerList to the static
 * DeviceSidePlayerBackend._lambda$null$21 with no backend bound.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.StationPlayerList;

final class StationPlayerListConsumer implements Consumer {
    private static final StationPlayerListConsumer instance = new StationPlayerListConsumer();

    private StationPlayerListConsumer() {}

    /**
     * Every call returns the same shared instance, which is possible because it holds no state.
     */
    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        DeviceSidePlayerBackend._lambda$null$21((StationPlayerList) obj);
    }
}
