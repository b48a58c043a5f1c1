package com.pridebex.jalsalin.utils.subscriptions;

/**
 * Each method returns a Subscription so calls can be chained, e.g. s.subscribe(a).subscribe(b).
 */
public interface Subscription<Listener> {
    /**
     * Add a listener that will be kept alive until unsubscribed
     */
    Subscription<Listener> subscribe(Listener listener);

    /**
     * Add a listener that will be kept alive and receiving events as long as it isn't GC'ed
     */
    Subscription<Listener> subscribeWeak(Listener listener);

    /**
     * Stop listening for events
     */
    Subscription<Listener> unsubscribe(Listener listener);
}
