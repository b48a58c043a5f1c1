/*
 * Builds a live stream URL from the station's plain stream URL plus tracking parameters, and
 * reports lifecycle events to at most one observer. Subclasses reuse the stored URL field and the
 * final notify helpers. Every helper does nothing when no observer is set.
 */
package com.pridebex.jalsalin.player.livestream;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.media.service.PlayerTrackingHelper;
import com.pridebex.jalsalin.streamingmonitor.qos.LiveStationFallbackReason;

public class DefaultLiveStreamStrategy implements LiveStreamStrategy {
    protected String mStreamUrl;
    protected LifeCycleObserver mObserver;

    protected final PlayerTrackingHelper mPlayerTrackingHelper;

    public DefaultLiveStreamStrategy() {
        this(new PlayerTrackingHelper());
    }

    public DefaultLiveStreamStrategy(PlayerTrackingHelper playerTrackingHelper) {
        mPlayerTrackingHelper = playerTrackingHelper;
    }

    @Override
    public void setLifeCycleObserver(LifeCycleObserver observer) {
        mObserver = observer;
    }

    @Override
    public void prepare(LiveStation liveStation) {
        // Ready is signalled synchronously inside prepare, so the observer must be set first or
        // the signal is lost.
        mStreamUrl = mPlayerTrackingHelper.getStreamUrlWithTrackingParameters(liveStation, liveStation.getStreamUrl(), false);
        notifyReady();
    }

    @Override
    public String getStreamUrl() {
        return mStreamUrl;
    }

    protected final void notifyReady() {
        if (mObserver != null) {
            mObserver.onReady(this);
        }
    }

    protected final void notifyFallback() {
        if (mObserver != null) {
            mObserver.onFallback();
        }
    }

    /**
     * The failed strategy is passed in explicitly, so a subclass can report itself as the one that
     * fell back.
     */
    protected final void reportFallback(DefaultLiveStreamStrategy failedStrategy, LiveStationFallbackReason fallbackReason) {
        if (mObserver != null) {
            mObserver.onReportFallback(failedStrategy, fallbackReason);
        }
    }

    protected final void notifyError(String message) {
        if (mObserver != null) {
            mObserver.onError(message);
        }
    }

}
