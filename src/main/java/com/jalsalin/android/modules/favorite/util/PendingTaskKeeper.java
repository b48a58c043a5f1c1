/*
 * Runs tasks one at a time. putTask queues a task and starts it only when no task is current. The
 * caller must invoke a callback from startNextOnComplete when the task finishes; that callback
 * clears the current task and starts the next one waiting. Under KeepOnlyLast, a new task replaces
 * any task still waiting.
 */
package com.jalsalin.android.modules.favorite.util;

import com.annimon.stream.function.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class PendingTaskKeeper {

    public enum PendingKeepPolicy {
        KeepOnlyLast,
        KeepAll
    }

    public interface Task {
        void start();
    }

    private final PendingKeepPolicy mPendingKeepPolicy;
    private final List<Task> mPending = new ArrayList<>();
    private Task mCurrent;

    public PendingTaskKeeper(PendingKeepPolicy policy) {
        mPendingKeepPolicy = policy;
    }

    public void putTask(Task runnable) {
        if (runnable == null) {
            throw new IllegalArgumentException("task can not be null!");
        }
        mPending.add(runnable);
        // For example, with A running and B waiting, putting C drops B and leaves C waiting. A is
        // unaffected because the running task is not in mPending.
        if (mPendingKeepPolicy == PendingKeepPolicy.KeepOnlyLast) {
            while (mPending.size() > 1) {
                mPending.remove(0);
            }
        }
        startNext();
    }

    private void startNext() {
        if (mCurrent != null) {
            return;
        }
        if (mPending.size() > 0) {
            mCurrent = mPending.remove(0);
            mCurrent.start();
        }
    }

    public <T> Consumer<T> startNextOnComplete(Consumer<T> completeCallback) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) {
                if (completeCallback != null) {
                    completeCallback.accept(t);
                }
                // mCurrent is cleared only after the caller's callback returns. A task put from
                // inside that callback therefore waits, and it is started by the startNext call
                // below.
                mCurrent = null;
                startNext();
            }
        };
    }

    public Runnable startNextOnComplete(Runnable complete) {
        return () -> {
            if (complete != null) {
                complete.run();
            }
            mCurrent = null;
            startNext();
        };
    }

    /**
     * A completion callback that has no callback of its own to run first.
     */
    public Runnable runnableStartNextOnComplete() {
        return startNextOnComplete((Runnable) null);
    }

}
