/*
 * A subscription that is itself a Consumer: accept hands the same value to each live listener in
 * subscription order and ignores the run result.
 */
package com.pridebex.jalsalin.utils.subscriptions;

import com.annimon.stream.function.Consumer;

public final class ConsumerSubscription<Type> extends BaseSubscription<Consumer<Type>> implements Consumer<Type> {
    @Override
    public void accept(final Type data) {
        run(new Action<Consumer<Type>>() {
            @Override
            public void doIt(Consumer<Type> listener) {
                listener.accept(data);
            }
        });
    }
}
