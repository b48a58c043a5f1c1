/*
 * Stops playback and shows a network error when buffering lasts 60 seconds without ending. The
 * singleton registers a player observer through init(). A buffering start arms a one-shot
 * main-thread timer. A buffering end, a track or station change, a player error or leaving the
 * playing state cancels that timer. When the timer fires, the task stops the player and asks the
 * error utilities to show the timeout modal over the foreground activity, if there is one.
 * release() unsubscribes, cancels the timer and drops the singleton, so a later instance() builds
 * a fresh watchdog that needs init() again.
 */
package com.pridebex.jalsalin;

import android.app.Activity;

import com.pridebex.jalsalin.connect.utils.ErrorHandlingUtils;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.utils.MainThreadTimer;

public class BufferingWatchdog {
    private static final String TAG = BufferingWatchdog.class.getSimpleName();

    /**
     * Sixty seconds in milliseconds, the unit passed to MainThreadTimer.runAfter.
     */
    private static final int BUFFERING_TIMEOUT = 60 * 1000;

    private static BufferingWatchdog sInstance = null;

    private MainThreadTimer mBufferingTimer;

    /**
     * Lets startBufferingTimer ignore repeated buffering-start callbacks while a countdown is
     * armed; every cancel path resets it to false.
     */
    private boolean mIsTimerRunning;

    private BufferingWatchdog() {
        mIsTimerRunning = false;
    }

    /**
     * Without this call no player callbacks arrive; if PlayerManager does not exist yet, nothing
     * is subscribed.
     */
    public void init() {
        if (PlayerManager.instance() != null) {
            PlayerManager.instance().subscribeWeak(mPlayer);
        }
    }

    private PlayerObserver mPlayer = new DefaultPlayerObserver() {

        @Override
        public void onTrackChanged() {
            cancelBufferingTimer();
        }

        @Override
        public void onLiveRadioChanged() {
            cancelBufferingTimer();
        }

        @Override
        public void onStateChanged() {
            // Only leaving the playing state cancels; a state change that keeps playing leaves the
            // countdown running.
            if (!PlayerManager.instance().getState().isPlaying()) cancelBufferingTimer();
        }

        @Override
        public void onPlayerError(PlayerError error) {
            cancelBufferingTimer();
        }

        @Override
        public void onCustomRadioChanged() {
            cancelBufferingTimer();
        }

        @Override
        public void onBufferingStart() {
            startBufferingTimer();
        }

        @Override
        public void onBufferingEnd() {
            cancelBufferingTimer();
        }


        @Override
        public void onTalkRadioChanged() {
            cancelBufferingTimer();
        }
    };

    public void release() {
        if (PlayerManager.instance() != null) {
            PlayerManager.instance().unsubscribe(mPlayer);
        }
        cancelBufferingTimer();
        // The next instance() returns a new object whose observer is not subscribed until init()
        // runs on it.
        sInstance = null;
    }

    public static BufferingWatchdog instance() {
        if (sInstance == null) sInstance = new BufferingWatchdog();
        return sInstance;
    }

    private Runnable mBufferingTask = new Runnable() {

        @Override
        public void run() {
            // Cleared before anything else, so a later onBufferingStart can arm a new countdown
            // even though no cancel callback follows a timeout.
            mIsTimerRunning = false;
            PlayerManager.instance().stop();
            showNetworkErrorModal();
        }
    };

    private void showNetworkErrorModal() {
        Activity topActivity = ConnectApplication.instance().foregroundActivity();
        if (topActivity != null) {
            ErrorHandlingUtils.onBufferingTimeOut(topActivity);
        }
    }

    private void startBufferingTimer() {
        // Buffering starting at 0 s and again at 20 s ignores the second call, so the timeout
        // still fires at 60 s rather than 80 s.
        if (!mIsTimerRunning) {
            cancelBufferingTimer(); // cancel existing timer
            Log.d(TAG, "startBufferingTimer");
            mBufferingTimer = new MainThreadTimer(mBufferingTask);
            mBufferingTimer.runAfter(BUFFERING_TIMEOUT);
            mIsTimerRunning = true;
        }
    }

    private void cancelBufferingTimer() {
        Log.d(TAG, "cancelBufferingTimer");
        // The null check is needed because every player callback can cancel when no timer is
        // armed.
        if (mBufferingTimer != null) mBufferingTimer.cancel();
        mIsTimerRunning = false;
        mBufferingTimer = null;
    }
}
