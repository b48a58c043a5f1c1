/*
 * Passes start and completion events to ReportingPlayerObserver subscribers through
 * BaseSubscription.run; the start event also carries a start position and a transition string.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.ReportingPlayerObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class ReportingPlayerSubscription extends BaseSubscription<ReportingPlayerObserver>  implements ReportingPlayerObserver {

    /**
     * Both arguments are final so the anonymous Action can capture them, and they pass through
     * untouched, so a null transition is passed on as null.
     */
    @Override public void onStart(final long startPositionSeconds, final String transition) {
        run(new Action<ReportingPlayerObserver>() {
            @Override public void doIt(ReportingPlayerObserver observer) {
                observer.onStart(startPositionSeconds, transition);
            }
        });

    }

    @Override public void onComplete() {
        run(new Action<ReportingPlayerObserver>() {
            @Override public void doIt(ReportingPlayerObserver observer) {
                observer.onComplete();
            }
        });
    }
}
