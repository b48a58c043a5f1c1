/*
 * Subscription that attaches its PlayerObserver to the PlayerManager only while it has
 * subscribers. The base class reports the first subscriber and the removal of the last one. The
 * callback installed here turns those events into subscribeWeak and unsubscribe calls on the
 * manager, then forwards them to an optional caller-supplied callback.
 */
package com.jalsalin.appinterfaceimpl.subscription;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;

public class OnDemandPlayerSubscription extends SubscribersAwareSubscription {

    private final PlayerObserver mPlayerObserver;
    private final PlayerManager mPlayerManager;

    public OnDemandPlayerSubscription(@NonNull PlayerObserver playerObserver) {
        this(playerObserver, null);
    }

    public OnDemandPlayerSubscription(@NonNull PlayerObserver playerObserver,
                                      @Nullable OnSubscribersChanged onSubscribersChanged) {
        // The public constructors use the shared PlayerManager.instance(), while the protected one
        // accepts any manager.
        this(PlayerManager.instance(), playerObserver, onSubscribersChanged);
    }

    protected OnDemandPlayerSubscription(PlayerManager playerManager,
                                         @NonNull PlayerObserver playerObserver,
                                         @Nullable final OnSubscribersChanged onSubscribersChanged) {
        mPlayerObserver = playerObserver;
        mPlayerManager = playerManager;
        // Replaces the null callback stored by the implicit super() call. The caller's callback is
        // captured here rather than given to the base class, so it runs after the manager has been
        // updated.
        setOnSubscribersChanged(new OnSubscribersChanged() {
            @Override
            public void onHasSubscribers() {
                mPlayerManager.subscribeWeak(mPlayerObserver);
                if (onSubscribersChanged != null) {
                    onSubscribersChanged.onHasSubscribers();
                }
            }

            @Override
            public void onNoSubscribers() {
                mPlayerManager.unsubscribe(mPlayerObserver);
                if (onSubscribersChanged != null) {
                    onSubscribersChanged.onNoSubscribers();
                }
            }
        });
    }

}
