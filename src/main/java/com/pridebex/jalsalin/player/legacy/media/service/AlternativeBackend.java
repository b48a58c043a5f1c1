/*
 * Holds a replaceable player backend and, through a runnable subscription, notifies listeners
 * whenever setBackend installs a different instance.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackend;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public final class AlternativeBackend implements PlayerContextConfig.AlternativeBackend {

    @Override
    public Subscription<Runnable> onChanged() {
        return mOnChanged;
    }

    @Override
    public PlayerBackend backend() {
        return mBackend;
    }

    public void setBackend(PlayerBackend backend) {
        // Compared by reference, so setting the same instance again fires nothing; the field is
        // updated before listeners run.
        final boolean changed = backend != mBackend;
        mBackend = backend;
        if (changed) {
            mOnChanged.run();
        }
    }

    private final RunnableSubscription mOnChanged = new RunnableSubscription();
    private PlayerBackend mBackend;
}
