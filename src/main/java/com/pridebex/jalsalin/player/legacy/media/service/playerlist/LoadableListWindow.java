package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.List;

public interface LoadableListWindow<T> extends ListWindow<T> {

    /**
     * Moves the window forward by one element.
     * <p>
     * May asynchronously request more elements when no forward elements are available yet.
     * <p>
     * MUST be invoked only on UI thread.
     */
    void shiftForward();

    /**
     * If any backward elements available, moves the window back one step.
     * <p>
     * MUST be invoked only on UI thread.
     */
    void shiftBackward();

    /**
     * True while more elements are being fetched. Changes are announced through onLoadingChanged.
     */
    boolean isLoading();

    /**
     * Do NOT add listeners when subscription emits.
     */
    Subscription<Runnable> onLoadingChanged();
}
