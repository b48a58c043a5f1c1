/*
 * A subscription that is itself a two-argument function: call passes both arguments to each live
 * listener.
 */
package com.pridebex.jalsalin.utils.subscriptions;

import com.jalsalin.functional.Function2;

public class Function2Subscription<A, B> extends BaseSubscription<Function2<Void, A, B>> implements Function2<Void, A, B> {
    @Override
    public Void call(final A a, final B b) {
        run(new Action<Function2<Void, A, B>>() {
            @Override
            public void doIt(Function2<Void, A, B> listener) {
                listener.call(a, b);
            }
        });
        // Listener results are discarded, and Void allows only null as a return value.
        return null;
    }
}
