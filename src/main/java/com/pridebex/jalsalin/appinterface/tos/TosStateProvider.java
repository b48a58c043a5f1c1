package com.pridebex.jalsalin.appinterface.tos;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;

/*
 * Updates of user TOS acceptance state
 */
public interface TosStateProvider {

    /**
     * Defines if user has accepted Terms of service agreement (TOS)
     */
    boolean isAccepted();

    /**
     * Listeners receive no value and must read isAccepted again.
     */
    Subscription<Runnable> onUpdateEvent();
}
