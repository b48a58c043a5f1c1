/*
 * Collects pairs of a subscription and a listener, and addBy receives the subscription through a
 * Getter.
 */
package com.pridebex.jalsalin.utils.subscriptions;

import com.jalsalin.functional.Getter;

public interface SubscriptionGroup {
    <T> SubscriptionGroup add(Subscription<? super T> subscription, T listener);

    <T> SubscriptionGroup addBy(Getter<? extends Subscription<? super T>> getSubscription, T listener);
}
