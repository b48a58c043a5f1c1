/*
 * Fulfils ForegroundModeSwitchStrategy while doing nothing. The constructor ignores its player and
 * stop-callback arguments, stopMakingDecisions has no effect, and buildNotification returns null.
 */
package com.pridebex.jalsalin.service;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.media.service.PlayerFacade;
import com.pridebex.jalsalin.player.legacy.media.service.ServiceForegroundState;

public class NoOpForegroundModeSwitchStrategy implements ServiceForegroundState.ForegroundModeSwitchStrategy {
    public NoOpForegroundModeSwitchStrategy(
            @NonNull final PlayerFacade playerFacade,
            @Nullable final Runnable onReadyToStop) {
    }

    @Override
    public void stopMakingDecisions() {
    }

    @Override
    public Notification buildNotification(final Context context) {
        // A null result means this strategy supplies no notification at all.
        return null;
    }
}
