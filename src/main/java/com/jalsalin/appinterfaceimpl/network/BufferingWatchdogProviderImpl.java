/*
 * Detects buffering that lasts too long and runs a countdown toward an automatic playback retry.
 * Player events reach it through a weakly subscribed observer. Buffering start arms a one-shot
 * timer. If the timer fires, each listener whose shouldHandleRetry() is true is asked to show a
 * network error modal. If at least one listener accepts, playback stops and RetryStrategy counts
 * down, sending ticks to those listeners, then dismisses them and retries. Station changes, player
 * errors, a non-playing state and a confirmed buffering end all go through cancelBufferingTimer,
 * which resets the timer, the pending end job and the countdown together.
 */
package com.jalsalin.appinterfaceimpl.network;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.network.BufferingListener;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.CancellableRunnable;

import java.util.ArrayList;
import java.util.List;

public class BufferingWatchdogProviderImpl implements BufferingWatchdogProvider {
    private final static String TAG = BufferingWatchdogProviderImpl.class.getSimpleName();


    /**
     * Notifications walk this list in order and skip any listener whose shouldHandleRetry()
     * returns false at that moment.
     */
    private List<BufferingListener> mListeners = new ArrayList<>();

    /**
     * Delay passed to MainThreadTimer.runAfter when a buffering spell starts.
     */
    private final long mBufferingWatchdogTimeout;

    private RetryStrategy mRetryStrategy;

    private MainThreadTimer mBufferingTimer;
    /**
     * True from arming until the task fires or a cancel. It stops repeated buffering starts from
     * restarting the wait.
     */
    private boolean mIsTimerRunning;
    /**
     * Non-null while a buffering end has been posted but its cancel has not run yet.
     */
    private CancellableRunnable mBufferingEndJob;

    private PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {

        @Override
        public void onLiveRadioChanged() {
            Log.d(TAG, "onLiveRadioChanged");
            cancelBufferingTimer();
        }

        @Override
        public void onStateChanged() {
            Log.d(TAG, "onStateChanged, is Playing : " + PlayerManager.instance().getState().isPlaying());
            // Only a move to a non-playing state cancels. State changes while still playing leave
            // a running wait in place.
            if (!PlayerManager.instance().getState().isPlaying()) {
                cancelBufferingTimer();
            }
        }

        @Override
        public void onPlayerError(DescriptiveError<PlayerError> error) {
            Log.d(TAG, "onPlayerError");
            cancelBufferingTimer();
        }

        @Override
        public void onCustomRadioChanged() {
            Log.d(TAG, "onCustomRadioChanged");
            cancelBufferingTimer();
        }

        @Override
        public void onBufferingStart() {
            Log.d(TAG, "onBufferingStart");
            // A pending end job means buffering resumed before the deferred cancel ran. Cancelling
            // the job keeps the original timer, so the wait still counts from the first start.
            // Example: start at 0, end at 1, start again before the posted job runs; the timer set
            // at 0 is untouched.
            if (mBufferingEndJob != null) {
                mBufferingEndJob.cancel();
                mBufferingEndJob = null;
                return;
            }
            startBufferingTimer();
        }

        @Override
        public void onBufferingEnd() {
            Log.d(TAG, "onBufferingEnd");
            // The cancel is deferred by posting it to CTHandler. A buffering start that arrives
            // before the post runs can then cancel it and keep the current timer. When the job
            // runs, cancelBufferingTimer also clears this field.
            mBufferingEndJob = new CancellableRunnable(new Runnable() {
                @Override
                public void run() {
                    cancelBufferingTimer();
                }
            });
            CTHandler.get().post(mBufferingEndJob);
        }

        @Override
        public void onTalkRadioChanged() {
            Log.d(TAG, "onTalkRadioChanged");
            cancelBufferingTimer();
        }

        @Override
        public void onTrackChanged() {
            Log.d(TAG, "onTrackChanged");
        }

        @Override
        public boolean onTrackCompleted() {
            Log.d(TAG, "onTrackCompleted");
            return false;
        }

        @Override
        public void onMetaDataChanged(MetaData metaData) {
            Log.d(TAG, "onMetaDataChanged");
        }

        @Override
        public void onSeekCompleted() {
            Log.d(TAG, "onSeekCompleted");

        }

        @Override
        public void onLoadingTracksUpdated() {
            Log.d(TAG, "onLoadingTracksUpdated");
        }

        @Override
        public void onDMCASkipFail(SkipResult skipResult) {
            Log.d(TAG, "onDMCASkipFail");
        }

        @Override
        public void onCustomInfoChanged(CustomStation customStation, CustomStation customStation1) {
            Log.d(TAG, "onCustomInfoChanged");
        }

        @Override
        public void onScanAvailableChanged() {
            Log.d(TAG, "onScanAvailableChanged");
        }

        @Override
        public void onLiveInfoChanged(LiveStation liveStation, LiveStation liveStation1) {
            Log.d(TAG, "onLiveInfoChanged");
        }

        @Override
        public void onPreRollForLiveStation() {
            Log.d(TAG, "onPreRollForLiveStation");
        }

        @Override
        public void onNoPreRollForLiveStation() {
            Log.d(TAG, "onNoPreRollForLiveStation");
        }

        @Override
        public void onTalkInfoChanged(TalkStation talkStation, TalkStation talkStation1) {
            Log.d(TAG, "onTalkInfoChanged");
        }

        @Override
        public void onScanStateChanged() {
            Log.d(TAG, "onScanStateChanged");
        }
    };

    /**
     * The running flag is cleared first, so a later buffering start can arm a fresh timer whether
     * or not any listener shows the modal.
     */
    private Runnable mBufferingTask = new Runnable() {
        @Override
        public void run() {
            mIsTimerRunning = false;
            showNetworkErrorModal();
        }
    };

    /**
     * With a weak subscription the observer lives only as long as this object, which holds it in a
     * field. If PlayerManager.instance() is null here, no observer is registered and the watchdog
     * never arms.
     */
    public BufferingWatchdogProviderImpl(final long bufferingWatchdogTimeout) {
        Log.d(TAG, "bufferingWatchdogTimeout : " + bufferingWatchdogTimeout);
        mBufferingWatchdogTimeout = bufferingWatchdogTimeout;
        mIsTimerRunning = false;
        if (PlayerManager.instance() != null) {
            PlayerManager.instance().subscribeWeak(mPlayerObserver);
        }
    }

    /**
     * Only unsubscribes. A timer or countdown already running is not cancelled here.
     */
    public void release() {
        if (PlayerManager.instance() != null) {
            PlayerManager.instance().unsubscribe(mPlayerObserver);
        }
    }

    /**
     * If no listener accepts, nothing else happens and playback keeps buffering. If any accepts,
     * playback stops and the countdown begins.
     */
    private void showNetworkErrorModal() {
        Log.d(TAG, "inside showNetworkErrorModal : ");
        boolean handleTimeout = false;
        for (BufferingListener listener : mListeners) {
            if (listener.shouldHandleRetry()) {
                listener.showNetworkErrorModal();
                handleTimeout = true;
            }
        }

        Log.d(TAG, "handleTimeout : " + handleTimeout);

        if (handleTimeout) {
            PlayerManager.instance().stop();
            // The strategy is created once and reused until cancelBufferingTimer clears it.
            // start() resets its count to 20 seconds on every call.
            if (mRetryStrategy == null) {
                mRetryStrategy = new RetryStrategy(
                        integer -> notifyTick(integer),
                        () -> notifyDismiss());
            }
            mRetryStrategy.start();
        }
    }

    /**
     * Does nothing while a timer is armed. Otherwise it first clears leftover state, which also
     * stops any running countdown and dismisses listeners, then arms a new timer.
     */
    private void startBufferingTimer() {
        if (mIsTimerRunning) {
            return;
        }
        cancelBufferingTimer();
        Log.d(TAG, "startBufferingTimer");
        mBufferingTimer = new MainThreadTimer(mBufferingTask);
        mBufferingTimer.runAfter(mBufferingWatchdogTimeout);
        mIsTimerRunning = true;
    }

    /**
     * Single reset point used by every cancel path, stop() and a failed retry. It is safe to call
     * repeatedly, because each part checks for null first.
     */
    private void cancelBufferingTimer() {
        Log.d(TAG, "cancelBufferingTimer");
        if (mBufferingTimer != null) {
            mBufferingTimer.cancel();
        }
        mIsTimerRunning = false;
        mBufferingTimer = null;
        // A pending end job is cancelled, so it cannot later cancel a newly armed timer.
        if (mBufferingEndJob != null) {
            mBufferingEndJob.cancel();
        }
        mBufferingEndJob = null;

        // Dismiss is sent only if a countdown existed, so plain timer cancels do not tell
        // listeners to close a modal they never showed.
        if (mRetryStrategy != null) {
            mRetryStrategy.stop();
            notifyDismiss();
        }
        mRetryStrategy = null;
    }

    private void notifyDismiss() {
        for (BufferingListener listener : mListeners) {
            if (listener.shouldHandleRetry()) {
                listener.dismiss();
            }
        }
    }

    private void notifyTick(int secondsLeft) {
        for (BufferingListener listener : mListeners) {
            if (listener.shouldHandleRetry()) {
                listener.onTick(secondsLeft);
            }
        }
    }

    @Override
    public void addBufferingListener(BufferingListener bufferingListener) {
        mListeners.add(bufferingListener);
    }

    @Override
    public void removeBufferingListener(BufferingListener bufferingListener) {
        mListeners.remove(bufferingListener);
    }

    @Override
    public void stop() {
        cancelBufferingTimer();
    }

    @Override
    public void retry() {
        Log.d(TAG, "RetryStrategy retry");
        doRetry();
    }

    /**
     * Calling stop and then play restarts the stream, which will raise buffering events again and
     * may re-arm the watchdog. Without audio focus, stop() tears down the whole watchdog state
     * instead.
     */
    private void doRetry() {
        //Only retry if we can
        if (AudioFocusHelper.instance().hasAudioFocus()) {
            Log.d(TAG, "Will call PlayerManager.stop and PlayerManager.play");
            PlayerManager.instance().stop();
            PlayerManager.instance().play();
        } else {
            Log.d(TAG, "No AudioFocus, will cancel retry");
            stop();
        }
    }

    /**
     * Fixed 20-second countdown driven by a repeating MainThreadTimer. Each step removes 1000 from
     * the remaining count. Starting from 20000, twenty steps send ticks 19 down to 0. The last
     * step then stops the timer, dismisses listeners and calls doRetry.
     */
    private class RetryStrategy {
        private MainThreadTimer mTimer;
        private int mRetryTimeLeft;
        private Receiver<Integer> mOnTick;
        private Runnable mOnDismiss;

        public RetryStrategy(final Receiver<Integer> onTick, final Runnable onDismiss) {
            mOnTick = onTick;
            mOnDismiss = onDismiss;
            Log.d(TAG, "RetryStrategy bufferingListener:" + mOnTick);
        }

        public void start() {
            Log.d(TAG, "RetryStrategy start");
            final int TOTAL_RETRY_TIME_SECONDS = 20;
            mRetryTimeLeft = TOTAL_RETRY_TIME_SECONDS * 1000;
            mTimer = new MainThreadTimer(new Runnable() {
                @Override
                public void run() {
                    step();
                }
            });
            // The first step waits one interval, the same as every later step, so no tick is sent
            // at 20.
            mTimer.runAfterAndRunEvery(AUTO_RETRY_TIMER_STEP_INTERVAL, AUTO_RETRY_TIMER_STEP_INTERVAL);
        }

        /**
         * Only cancels the timer. The remaining count is left as it is, and start() resets it.
         */
        public void stop() {
            Log.d(TAG, "RetryStrategy stop");
            if (mTimer != null) {
                mTimer.cancel();
            }
        }

        private void step() {
            Log.d(TAG, "RetryStrategy step");
            // Each step counts as one second, whatever value AUTO_RETRY_TIMER_STEP_INTERVAL has.
            mRetryTimeLeft -= 1000;
            final int secondsLeft = mRetryTimeLeft / 1000;
            mOnTick.receive(secondsLeft);
            // The timer is stopped before the dismiss and the retry, so no further step can fire.
            // The outer mRetryStrategy stays set until the next cancelBufferingTimer.
            if (secondsLeft <= 0) {
                stop();
                mOnDismiss.run();
                doRetry();
            }
        }
    }
}
