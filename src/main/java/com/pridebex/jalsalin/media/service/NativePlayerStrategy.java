package com.pridebex.jalsalin.media.service;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.media.NativePlayer;
import com.pridebex.jalsalin.player.media.PlayerListener;

/**
 * Set of methods to handle different types of radio streaming.
 * Since there are multiple types of streaming and each type has own rules which differs
 * from the others, we choose different strategies for each type.
 */
public interface NativePlayerStrategy {

    /**
     * Sets the observer of the strategy's lifecycle
     *
     * @param lifeCycleObserver Notified on strategy preparation
     */
    void setLifeCycleObserver(LifeCycleObserver lifeCycleObserver);

    /**
     * Start the strategy and provide result to {@link com.pridebex.jalsalin.media.service.NativePlayerStrategy.LifeCycleObserver}
     *
     * @param station the station to prepare
     */
    void prepare(LiveStation station);

    /**
     * Creates container for the {@link com.pridebex.jalsalin.player.media.NativePlayer}
     *
     * @param playerListener Listener for player intrinsics observation
     * @return NativePlayer
     */
    NativePlayer getPlayer(PlayerListener playerListener);

    /**
     * Meaningful only after onReady. An implementation may return a different URL on each call.
     */
    String getStreamUrl();

    interface LifeCycleObserver {

        /**
         * The strategy passes itself so the observer can take its player and stream URL.
         */
        void onReady(NativePlayerStrategy nativePlayerStrategy);

        /**
         * The strategy cannot handle this station, so the next one should be tried.
         */
        void onFallback();

        /**
         * Ends preparation with a failure message. No further strategy is tried.
         */
        void onError(String msg);
    }
}
