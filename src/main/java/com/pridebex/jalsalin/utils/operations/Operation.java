package com.pridebex.jalsalin.utils.operations;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface Operation {

    /**
     * Subscribers run when the operation ends; the trackers here rely on it to drop ended
     * operations.
     */
    Subscription<Runnable> endedEvent();


    /**
     * Implementations must be idempotent: may be called multiple times with no further effect,
     * must terminate "orderly": for example, no further call-backs allowed.
     * <p>
     * Must be called on main thread.
     */
    void terminate();
}
