/*
 * Stateless Receiver that passes each TalkStation to DeviceSidePlayerBackend._lambda$null$5 with
 * no backend bound.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.pridebex.jalsalin.api.TalkStation;
import com.jalsalin.functional.Receiver;

final class TalkStationReceiver implements Receiver {
    private static final TalkStationReceiver instance = new TalkStationReceiver();

    private TalkStationReceiver() {}

    /**
     * Every call returns the one shared instance.
     */
    public static Receiver lambdaFactory$() {
        return instance;
    }

    @Override
    public void receive(Object obj) {
        DeviceSidePlayerBackend._lambda$null$5((TalkStation) obj);
    }
}
