/*
 * Runnable that, when run, hands a Consumer and a LoadableFilteredListWindow, both fixed at
 * creation, to DeviceSidePlayerBackend._lambda$null$37.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;

final class WindowLoadRunnable implements Runnable {
    private final Consumer consumer;
    private final LoadableFilteredListWindow listWindow;

    private WindowLoadRunnable(Consumer consumer, LoadableFilteredListWindow loadableFilteredListWindow) {
        this.consumer = consumer;
        this.listWindow = loadableFilteredListWindow;
    }

    public static Runnable lambdaFactory$(Consumer consumer, LoadableFilteredListWindow loadableFilteredListWindow) {
        return new WindowLoadRunnable(consumer, loadableFilteredListWindow);
    }

    @Override
    public void run() {
        // Construction touches neither the window nor the consumer; both are used only when run()
        // is invoked, and each run makes the call again.
        DeviceSidePlayerBackend._lambda$null$37(this.consumer, this.listWindow);
    }
}
