/*
 * Tries an ordered array of strategies one at a time until one becomes ready, then hands out that
 * strategy's player and stream URL. initPlayer prepares the first strategy. The shared observer
 * moves to the next index on fallback, records the strategy and tells the listener on ready, and
 * forwards errors without trying further strategies. After cancelPlayerInit every later callback
 * is ignored, and getPlayer and getStreamUrl throw.
 */
package com.pridebex.jalsalin.media.service;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.media.NativePlayer;
import com.pridebex.jalsalin.player.media.PlayerListener;
import com.jalsalin.error.Validate;

public class NativeLivePlayerProvider {

    private static final int START_INDEX = 0;

    private final NativePlayerStrategy[] mNativePlayerStrategies;
    /**
     * Only next changes this index; it tracks how far down the array the chain has gone.
     */
    private int mCurrentIndex = START_INDEX;
    /**
     * Null until some strategy reports ready. getPlayer and getStreamUrl dereference it, so they
     * are only valid after onPlayerReady.
     */
    private NativePlayerStrategy mCurrentPlayerStrategy;
    private OnPlayerReadyListener mOnPlayerReadyListener;
    private final LiveStation mLiveStation;
    private boolean mStopped;

    public NativeLivePlayerProvider(LiveStation liveStation,
                                    NativePlayerStrategy[] nativePlayerStrategies) {
        mNativePlayerStrategies = nativePlayerStrategies;
        mLiveStation = liveStation;
    }

    public void initPlayer(OnPlayerReadyListener onPlayerReadyListener) {
        if (onPlayerReadyListener == null) {
            throw new IllegalArgumentException("Can not start with observer being null!");
        }

        // A cancelled provider does nothing here, and does not even store the listener.
        if (mStopped) {
            return;
        }

        mOnPlayerReadyListener = onPlayerReadyListener;
        prepareStrategy(START_INDEX);
    }

    public NativePlayer getPlayer(PlayerListener playerListener) {
        if (mStopped) {
            throw new IllegalStateException("Already stopped.");
        }
        return mCurrentPlayerStrategy.getPlayer(playerListener);
    }

    public String getStreamUrl() {
        if (mStopped) {
            throw new IllegalStateException("Already stopped.");
        }
        return mCurrentPlayerStrategy.getStreamUrl();
    }

    public void cancelPlayerInit() {
        mStopped = true;
    }

    private void prepareStrategy(int index) {
        // Past the last strategy nothing is prepared and the listener gets no callback, so the
        // chain ends silently when every strategy falls back.
        if (index < mNativePlayerStrategies.length) {
            // The observer is attached right before prepare because strategies may report ready
            // synchronously from inside prepare.
            mNativePlayerStrategies[index].setLifeCycleObserver(mLivePlayerStrategyObserver);
            mNativePlayerStrategies[index].prepare(mLiveStation);
        }
    }

    private void next() {
        if (!mStopped) {
            prepareStrategy(++mCurrentIndex);
        }
    }

    private void notifyReady() {
        if (!mStopped) {
            mOnPlayerReadyListener.onPlayerReady();
        }
    }

    private void notifyError(String msg) {
        if (!mStopped) {
            mOnPlayerReadyListener.onError(msg);
        }
    }

    /**
     * One observer is shared by all strategies and does not check which strategy called
     * onFallback. A fallback from an already-ready strategy, such as an HLS playback error, still
     * advances the chain, and a later ready replaces the current strategy.
     */
    private final NativePlayerStrategy.LifeCycleObserver mLivePlayerStrategyObserver = new NativePlayerStrategy.LifeCycleObserver() {
        @Override
        public void onReady(NativePlayerStrategy nativePlayerStrategy) {
            Validate.argNotNull(nativePlayerStrategy, "nativePlayerStrategy");
            mCurrentPlayerStrategy = nativePlayerStrategy;
            notifyReady();
        }

        @Override
        public void onFallback() {
            next();
        }

        @Override
        public void onError(String msg) {
            notifyError(msg);
        }
    };

    public interface OnPlayerReadyListener {

        void onPlayerReady();

        void onError(String msg);
    }
}
