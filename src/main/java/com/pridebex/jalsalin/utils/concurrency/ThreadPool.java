/*
 * Runs submitted actions on a fixed-size pool that is created on the first submit and shut down
 * after 5000 ms with no active tasks. Each submit increments an active counter, and each finished
 * task posts its decrement through CTHandler, which then checks whether to schedule shutdown. A
 * pending shutdown command acts only if it is still the current one, so any submit in between
 * cancels it.
 */
package com.pridebex.jalsalin.utils.concurrency;

import com.jalsalin.threading.CTHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool implements Worker {

    private static final long MS_OF_INACTIVITY_SHUTDOWN_AFTER = 5000;

    /**
     * Identity token for the latest scheduled shutdown; null means none is pending or a submit has
     * cancelled it.
     */
    private Runnable mCurrentShutdownCommand;

    private final String mName;
    private final int mPoolSize;

    private volatile ExecutorService mExecutor;

    private final int mPriority;

    private int mCountOfActive;

    public static ThreadPool newWithBackgroundPriority(int poolSize, String name) {
        return new ThreadPool(poolSize, name, Thread.MIN_PRIORITY);
    }

    public static ThreadPool newWithNormalPriority(int poolSize, String name) {
        return new ThreadPool(poolSize, name, Thread.NORM_PRIORITY);
    }

    public ThreadPool(int poolSize, String name, int priority) {
        mPoolSize = poolSize;
        mName = name;
        mPriority = priority;
    }

    @Override
    public void submit(final Runnable action) {
        // Clearing the token makes an already posted shutdown return without action. Example: a
        // task ends at 0 ms and shutdown is due at 5000 ms. A submit at 2000 ms clears the token,
        // so at 5000 ms the check fails and the executor keeps running.
        mCurrentShutdownCommand = null;
        mCountOfActive++;
        executor().execute(new Runnable() {
            @Override
            public void run() {
                action.run();
                CTHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        mCountOfActive--;
                        checkShutdown();
                    }
                });
            }
        });
    }

    private void checkShutdown() {
        if (mCountOfActive == 0) {
            if (mCurrentShutdownCommand != null) {
                return;
            }
            // Only one shutdown is scheduled per idle period because a non-null token returns
            // early above.
            mCurrentShutdownCommand = new Runnable() {
                @Override
                public void run() {
                    if (mCurrentShutdownCommand != this) {
                        return;
                    }
                    if (mExecutor != null) {
                        mExecutor.shutdown();
                        // Nulling the field makes the next submit create a new executor.
                        mExecutor = null;
                    }
                }
            };
            CTHandler.get().postDelayed(mCurrentShutdownCommand, MS_OF_INACTIVITY_SHUTDOWN_AFTER);
        }
    }

    private ExecutorService executor() {
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(mPoolSize, new PrioritizedThreadFactory(mName, mPriority));
        }
        return mExecutor;
    }
}
