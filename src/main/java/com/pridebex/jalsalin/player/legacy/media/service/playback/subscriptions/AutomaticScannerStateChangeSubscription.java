/*
 * Relays a scan-state change to PlayerObserver subscribers; as a Runnable, it can be handed to any
 * API that runs Runnable tasks.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class AutomaticScannerStateChangeSubscription extends BaseSubscription<PlayerObserver> implements Runnable {
    /**
     * This overloads the inherited run(Action), which it calls, so there is no recursion.
     */
    @Override
    public void run() {
        run(new Action<PlayerObserver>() {
            @Override
            public void doIt(PlayerObserver observer) {
                observer.onScanStateChanged();
            }
        });
    }
}
