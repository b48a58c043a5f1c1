/*
 * Passes talk-radio events to TalkRadioObserver subscribers: a bare station-changed signal and a
 * station info change carrying two TalkStation values. Each is wrapped in an Action for
 * BaseSubscription.run.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.listeners.TalkRadioObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class TalkRadioSubscription extends BaseSubscription<TalkRadioObserver> implements TalkRadioObserver {

    @Override public void onTalkRadioChanged() {
        run(new Action<TalkRadioObserver> () {
            @Override
            public void doIt(TalkRadioObserver observer) {
                observer.onTalkRadioChanged();
            }
        });
    }

    /**
     * from and to are final so the Action can capture them, and they reach each observer in the
     * order received.
     */
    @Override public void onTalkInfoChanged(final TalkStation from, final TalkStation to) {
        run(new Action<TalkRadioObserver> () {
            @Override
            public void doIt(TalkRadioObserver observer) {
                observer.onTalkInfoChanged(from, to);
            }
        });
    }

}
