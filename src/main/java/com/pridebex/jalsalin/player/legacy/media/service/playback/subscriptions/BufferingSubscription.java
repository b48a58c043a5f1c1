/*
 * Passes buffering start and end events on to BufferingObserver subscribers. Because the class is
 * itself a BufferingObserver, a producer can use it as one observer and have each event passed
 * along.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.BufferingObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class BufferingSubscription extends BaseSubscription<BufferingObserver> implements BufferingObserver {

    @Override
    public void onBufferingStart() {
        // Each Action only forwards the call, so ordering and delivery depend on
        // BaseSubscription.run.
        run(new Action<BufferingObserver>(){
            @Override public void doIt(BufferingObserver bufferingObserver) {
                bufferingObserver.onBufferingStart();
            }
        });
    }

    @Override
    public void onBufferingEnd() {
        run(new Action<BufferingObserver>(){
            @Override public void doIt(BufferingObserver bufferingObserver) {
                bufferingObserver.onBufferingEnd();
            }
        });
    }
}
