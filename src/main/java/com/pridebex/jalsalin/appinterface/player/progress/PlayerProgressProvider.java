/*
 * Exposes the current playback Progress and a Subscription of Runnables tied to update events.
 */
package com.pridebex.jalsalin.appinterface.player.progress;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface PlayerProgressProvider {

    Progress getProgress();

    Subscription<Runnable> onUpdateEvent();
}
