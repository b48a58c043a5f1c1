/*
 * Tells SeekObserver subscribers that a seek has finished by handing BaseSubscription.run an
 * Action that calls onSeekCompleted.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.SeekObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class SeekSubscription extends BaseSubscription<SeekObserver> implements SeekObserver {

    @Override
    public void onSeekCompleted() {
        // No position is sent; the event only marks completion.
        run(new Action<SeekObserver>(){
            @Override
            public void doIt(SeekObserver observer) {
                observer.onSeekCompleted();                        
            }
        });
    }
}
