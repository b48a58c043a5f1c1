/*
 * Fans every subscribe, weak subscribe and unsubscribe call out to each subscription in a fixed
 * list, in list order. It returns the multiplexer itself so calls can be chained. The list is
 * rejected if null and passed through Immutability.frozenCopy once at construction, and all three
 * operations share one private helper.
 */
package com.pridebex.jalsalin.utils.subscriptions;

import com.annimon.stream.Stream;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.functional.Receiver;

import java.util.List;

public final class SubscriptionMultiplexer<Listener> implements Subscription<Listener> {
    private final List<Subscription<Listener>> mSubscriptions;

    public SubscriptionMultiplexer(List<Subscription<Listener>> subscriptions) {
        Validate.argNotNull(subscriptions, "subscriptions");

        mSubscriptions = Immutability.frozenCopy(subscriptions);
    }

    @Override
    public Subscription<Listener> subscribe(final Listener listener) {
        return doForAll(s -> s.subscribe(listener));
    }

    @Override
    public Subscription<Listener> subscribeWeak(final Listener listener) {
        return doForAll(s -> s.subscribeWeak(listener));
    }

    @Override
    public Subscription<Listener> unsubscribe(final Listener listener) {
        return doForAll(s -> s.unsubscribe(listener));
    }

    /**
     * The wrapped subscriptions' own return values are ignored; the caller always gets this
     * multiplexer back.
     */
    private Subscription<Listener> doForAll(Receiver<Subscription<Listener>> operation) {
        Stream.of(mSubscriptions)
                .forEach(operation::receive);
        return this;
    }
}
