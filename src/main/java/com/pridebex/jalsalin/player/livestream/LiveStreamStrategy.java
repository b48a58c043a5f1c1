package com.pridebex.jalsalin.player.livestream;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.streamingmonitor.qos.LiveStationFallbackReason;

/**
 * This strategy is used to pick right stream URL for a given live station.
 */
public interface LiveStreamStrategy {

    /**
     * Each strategy reports the outcome of prepare here, so the observer must be set before
     * prepare is called.
     */
    public interface LifeCycleObserver {
        public void onReady(LiveStreamStrategy liveStreamStrategy);
        public void onFallback();
        public void onReportFallback(LiveStreamStrategy failedStrategy, LiveStationFallbackReason fallbackReason);
        void onError(String message);
    }

    public void setLifeCycleObserver( LifeCycleObserver observer );
    public void prepare( LiveStation liveStation );
    public String getStreamUrl();

}
