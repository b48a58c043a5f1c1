/*
 * Baseline live-stream strategy. prepare adds tracking parameters to the station's plain stream
 * URL and reports ready at once, with no path that falls back. Subclasses reuse its player
 * factory, tracking helper and stored URL. They also reuse the notify helpers, which route
 * lifecycle events to whichever observer was set.
 */
package com.pridebex.jalsalin.media.service;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.media.NativePlayer;
import com.pridebex.jalsalin.player.media.NativePlayerFactory;
import com.pridebex.jalsalin.player.media.PlayerListener;

public class DefaultLivePlayerStrategy implements NativePlayerStrategy {

    private final NativePlayerFactory mNativePlayerFactory;
    protected final PlayerTrackingHelper mPlayerTrackingHelper;
    protected LifeCycleObserver mObserver;
    protected String mStreamUrl;

    public DefaultLivePlayerStrategy() {
        this(IHeartApplication.instance().playerFactory(),
                new PlayerTrackingHelper());
    }

    public DefaultLivePlayerStrategy(final NativePlayerFactory nativePlayerFactory,
                                     final PlayerTrackingHelper playerTrackingHelper) {
        mNativePlayerFactory = nativePlayerFactory;
        mPlayerTrackingHelper = playerTrackingHelper;
    }

    @Override
    public void setLifeCycleObserver(LifeCycleObserver lifeCycleObserver) {
        // Must be set before prepare, because the notify helpers silently drop events while this
        // is null.
        mObserver = lifeCycleObserver;
    }

    @Override
    public void prepare(LiveStation liveStation) {
        // The false flag goes straight to the tracking helper; PLSPlayerStrategy passes true for
        // its playlist entries. mStreamUrl stays null until this runs.
        mStreamUrl = mPlayerTrackingHelper.getStreamUrlWithTrackingParameters(liveStation,
                liveStation.getStreamUrl(),
                false);
        // Ready is reported synchronously inside prepare, so the observer can run before prepare
        // returns.
        notifyReady();
    }

    @Override
    public NativePlayer getPlayer(PlayerListener playerListener) {
        // Each call gets a new player from the factory; this class keeps no reference to it.
        return mNativePlayerFactory.player(playerListener);
    }

    @Override
    public String getStreamUrl() {
        return mStreamUrl;
    }

    protected void notifyReady() {
        if (mObserver != null) {
            mObserver.onReady(this);
        }
    }

    protected void notifyFallback() {
        if (mObserver != null) {
            mObserver.onFallback();
        }
    }

    protected void notifyError(String msg) {
        if (mObserver != null) {
            mObserver.onError(msg);
        }
    }
}
