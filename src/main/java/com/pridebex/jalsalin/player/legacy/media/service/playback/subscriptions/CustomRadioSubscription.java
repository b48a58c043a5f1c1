/*
 * Passes custom-radio events to CustomRadioObserver subscribers: start, stop, station change,
 * failed skip and station info change. It implements CustomRadioObserver itself, so a producer
 * calls one method here. Each method wraps the same call in an anonymous Action for
 * BaseSubscription.run, and the arguments are captured unchanged.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.player.listeners.CustomRadioObserver;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class CustomRadioSubscription extends BaseSubscription<CustomRadioObserver> implements CustomRadioObserver {

    @Override public void onStart() {
        run(new Action<CustomRadioObserver> () {
            @Override public void doIt(CustomRadioObserver observer) {
                observer.onStart();
            }
        });
    }

    @Override public void onStop() {
        run(new Action<CustomRadioObserver> () {
            @Override public void doIt(CustomRadioObserver observer) {
                observer.onStop();
            }
        });
    }

    @Override public void onCustomRadioChanged() {
        run(new Action<CustomRadioObserver> () {
            @Override public void doIt(CustomRadioObserver observer) {
                observer.onCustomRadioChanged();
            }
        });
    }

    /**
     * skipResult is final so the anonymous Action can capture it, and the same reference goes to
     * each observer.
     */
    @Override public void onDMCASkipFail(final SkipResult skipResult) {
        run(new Action<CustomRadioObserver> () {
            @Override public void doIt(CustomRadioObserver observer) {
                observer.onDMCASkipFail(skipResult);
            }
        });
    }

    /**
     * from and to are forwarded in the order received, and nothing compares them, so the event
     * goes out even when both are equal.
     */
    @Override public void onCustomInfoChanged(final CustomStation from, final CustomStation to) {
        run(new Action<CustomRadioObserver> () {
            @Override public void doIt(CustomRadioObserver observer) {
                observer.onCustomInfoChanged(from, to);
            }
        });        
    }

}
