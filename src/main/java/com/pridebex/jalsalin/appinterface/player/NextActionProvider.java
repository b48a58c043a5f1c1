/*
 * Exposes the next action's state, update and NextResult subscriptions, and next(), which returns
 * a PlayerError directly.
 */
package com.pridebex.jalsalin.appinterface.player;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

public interface NextActionProvider {

    Subscription<Receiver<NextResult>> onResultEvent();

    Subscription<Runnable> onUpdateEvent();

    NextActionState getNextActionState();

    PlayerError next();
}
