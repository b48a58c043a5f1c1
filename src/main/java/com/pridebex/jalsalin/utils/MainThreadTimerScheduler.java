/*
 * Runs the scheduler contract on a MainThreadTimer. init stores the task and interval, and start
 * runs the task immediately and then again every interval until stop cancels it. init must be
 * called before start.
 */
package com.pridebex.jalsalin.utils;

public class MainThreadTimerScheduler implements IntermittentTaskScheduler {

    private MainThreadTimer mMainThreadTimer;
    private Runnable mTask;
    private int mInterval;

    @Override
    public void init(Runnable task, int interval) {
        mTask = task;
        mInterval = interval;
    }

    @Override
    public void start() {
        // A cancelled MainThreadTimer cannot be restarted, so every start cancels any running
        // timer and builds a new one, and a restart never leaves two timers running.
        stop();
        mMainThreadTimer = new MainThreadTimer(mTask);
        mMainThreadTimer.runAndRunEvery(mInterval);
    }

    @Override
    public void stop() {
        if (mMainThreadTimer != null) {
            mMainThreadTimer.cancel();
            mMainThreadTimer = null;
        }
    }
}
