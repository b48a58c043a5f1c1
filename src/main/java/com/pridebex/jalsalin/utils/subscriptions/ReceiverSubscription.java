package com.pridebex.jalsalin.utils.subscriptions;

import com.jalsalin.functional.Receiver;

/**
 * A Receiver that forwards each received value to every subscribed receiver in subscription order.
 */
public final class ReceiverSubscription<Type> extends BaseSubscription<Receiver<Type>> implements Receiver<Type> {
    @Override
    public void receive(final Type data) {
        run(new Action<Receiver<Type>>() {
            @Override
            public void doIt(Receiver<Type> listener) {
                listener.receive(data);
            }
        });
    }
}
