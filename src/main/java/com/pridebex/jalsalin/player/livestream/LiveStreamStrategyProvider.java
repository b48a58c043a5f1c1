/*
 * Tries an ordered array of live stream strategies for one station, starting at index 0. Each
 * fallback advances to the next strategy, and the first one to signal ready becomes current and
 * triggers the listener's onReady. An error from a strategy goes to the listener's onError without
 * advancing. After cancelStrategyInit, no further callbacks reach the listener and both getters
 * throw. Fallback reports made after the index has moved past 0 are published as
 * StationHLSFallbackInfo on a BehaviorSubject.
 */
package com.pridebex.jalsalin.player.livestream;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.streamingmonitor.qos.LiveStationFallbackReason;
import com.pridebex.jalsalin.streamingmonitor.qos.StationHLSFallbackInfo;
import com.jalsalin.error.Validate;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class LiveStreamStrategyProvider {

    public interface OnStrategyReadyListener {
        void onReady();
        void onError(String message);
    }

    private static final int START_INDEX = 0;
    private final LiveStation mLiveStation;
    /**
     * Array order is priority order: index 0 is tried first.
     */
    private final LiveStreamStrategy[] mLiveStreamStrategies;
    /**
     * Only next() advances this index; it never goes back.
     */
    private int mCurrentIndex = START_INDEX;
    private boolean mStopped;
    private OnStrategyReadyListener mOnStrategyReadyListener;
    private LiveStreamStrategy mCurrentLiveStreamStrategy;
    /**
     * As a BehaviorSubject, this replays the most recent fallback info to each new subscriber.
     */
    private BehaviorSubject<StationHLSFallbackInfo> onStrategyChange = BehaviorSubject.create();


    public LiveStreamStrategyProvider( final LiveStation liveStation, final LiveStreamStrategy[] liveStreamStrategies) {
        mLiveStreamStrategies = liveStreamStrategies;
        mLiveStation = liveStation;
    }

    /**
     * A null listener throws. Once stopped, nothing is started.
     */
    public void initStrategy(OnStrategyReadyListener readyListener) {
        if (readyListener == null) {
            throw new IllegalArgumentException("Can not start with observer being null!");
        }
        if (mStopped) {
            return;
        }
        mOnStrategyReadyListener = readyListener;
        prepareStrategy( START_INDEX );
    }

    public LiveStreamStrategy getCurrentLiveStreamStrategy() {
        if ( mStopped ) {
            throw new IllegalStateException("Already stopped.");
        }
        // Null until some strategy has signalled ready.
        return mCurrentLiveStreamStrategy;
    }

    public String getStreamUrl() {
        if ( mStopped ) {
            throw new IllegalStateException("Already stopped.");
        }
        // Call this only after the listener's onReady, because the current strategy is null before
        // that.
        return mCurrentLiveStreamStrategy.getStreamUrl();
    }

    /**
     * Only sets the flag. A strategy already preparing may still call back, but next, notifyReady
     * and notifyError all check the flag and drop the call.
     */
    public void cancelStrategyInit() {
        mStopped = true;
    }

    /**
     * An index past the end does nothing, so if the last strategy falls back, the listener gets
     * neither ready nor error.
     */
    private void prepareStrategy(int startIndex) {
        if (startIndex < mLiveStreamStrategies.length) {
            // The observer is attached before prepare because strategies can signal ready or
            // fallback synchronously from inside prepare.
            mLiveStreamStrategies[startIndex].setLifeCycleObserver( mLiveStreamStrategyObserver );
            mLiveStreamStrategies[startIndex].prepare( mLiveStation );
        }
    }

    private void next() {
        if (mStopped) {
            return;
        }
        // For example, HLS at index 0 falls back, the index becomes 1, and the PLS strategy is
        // prepared.
        prepareStrategy( ++mCurrentIndex );
    }

    private void notifyReady() {
        if (mStopped) {
            return;
        }
        mOnStrategyReadyListener.onReady();
    }

    private void notifyError(String msg) {
        if (mStopped) {
            return;
        }
        mOnStrategyReadyListener.onError(msg);
    }

    private final LiveStreamStrategy.LifeCycleObserver mLiveStreamStrategyObserver = new LiveStreamStrategy.LifeCycleObserver() {

        @Override
        public void onReady( LiveStreamStrategy liveStreamStrategy ) {
            Validate.argNotNull( liveStreamStrategy, "liveStreamStrategy");
            mCurrentLiveStreamStrategy = liveStreamStrategy;
            notifyReady();
        }

        @Override
        public void onFallback() {
            next();
        }

        @Override
        public void onReportFallback( final LiveStreamStrategy failedStrategy, final LiveStationFallbackReason fallbackReason ) {
            // Only reported once a fallback has advanced the index. Because strategies notify
            // fallback before reporting, the index already points at the replacement; an HLS
            // failure logs HLSStreamStrategy --> PLSStreamStrategy.
            if (mCurrentIndex > 0) {
                Log.d("PlayerInstrumentation",
                        "onReportFallback: stationName: "+mLiveStation.getName()+
                        "\nfailedStrategy: "+failedStrategy.getClass().getSimpleName() +
                        " --> "+mLiveStreamStrategies[mCurrentIndex].getClass().getSimpleName() +
                        "\nfallback msg: "+fallbackReason.getErrorMsg() +
                        "\nfallback code: "+fallbackReason.getErrorCode() +
                        "\ncurrent stream url: "+mLiveStreamStrategies[mCurrentIndex].getStreamUrl());

                // Captures the player state as it is when the fallback is reported.
                StationHLSFallbackInfo stationHLSFallbackInfo = new StationHLSFallbackInfo(
                        PlayerManager.instance().getState(),
                        mLiveStation,
                        failedStrategy,
                        mLiveStreamStrategies[mCurrentIndex],
                        fallbackReason);
                onStrategyChange.onNext( stationHLSFallbackInfo );
            }
        }

        @Override
        public void onError( String message ) {
            // Passes the error on without advancing to another strategy.
            notifyError( message );
        }
    };

    public Observable<StationHLSFallbackInfo> onStrategyChange() {
        return onStrategyChange;
    }


}
