package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.List;

public interface ListWindow<T> {

    /**
     * The elements currently visible in the window.
     */
    List<T> listWindow();

    /**
     * Subscribers will get notified with a runnable whenever list changes.
     */
    Subscription<Runnable> onWindowChanged();
}
