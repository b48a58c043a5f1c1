package com.jalsalin.util;

/**
 * Runs the wrapped task unless cancel() was called first; once cancelled it never runs.
 */
public class CancellableRunnable implements Runnable, Cancellable {

    private final Runnable mTask;
    private volatile boolean mCancelled;

    public CancellableRunnable(Runnable task) {
        mTask = task;
    }

    @Override
    public void run() {
        if (!mCancelled) {
            mTask.run();
        }
    }

    @Override
    public void cancel() {
        mCancelled = true;
    }
}
