/*
 * Runs queued tasks strictly one at a time. putTask queues a task and starts it at once if nothing
 * is running. A running task must finish by invoking a wrapper from startNextOnComplete, which
 * clears the current slot and starts the next pending task. Until that happens, the keeper stays
 * busy and nothing else starts.
 */
package com.pridebex.jalsalin.favorite;

import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

public final class PendingTaskKeeper {
    public enum PendingKeepPolicy {KeepOnlyLast, KeepAll};

    public interface Task {
        public void start();
    }

    private final List<Task> mPending = new ArrayList<Task>();
    private PendingKeepPolicy mPendingKeepPolicy;
    private Task mCurrent;

    public PendingTaskKeeper(PendingKeepPolicy pendingKeepPolicy) {
        mPendingKeepPolicy = pendingKeepPolicy;
    }

    public void putTask(Task task){
        if (task == null) {
            throw new IllegalArgumentException("task can not be null!");
        }
        mPending.add(task);
        // With KeepOnlyLast, only the newest waiting task survives. If A is running and B then C
        // are put, B is dropped and C starts when A completes.
        if(mPendingKeepPolicy == PendingKeepPolicy.KeepOnlyLast){
            while (mPending.size() > 1) {
                mPending.remove(0);
            }
        }
        startNext();
    }

    private void startNext() {
        if (mCurrent == null && mPending.size() > 0) {
            mCurrent = mPending.remove(0);
            mCurrent.start();
        }
    }

    public <T> Receiver<T> startNextOnComplete(final Receiver<T> slave) {
        return new Receiver<T>() {
            @Override
            public void receive(T arg) {
                if (slave != null) {
                    slave.receive(arg);
                }
                mCurrent = null;
                startNext();
            }
        };
    }

    public Runnable startNextOnComplete(final Runnable slave) {
        return new Runnable() {
            @Override
            public void run() {
                if (slave != null) {
                    slave.run();
                }
                mCurrent = null;
                startNext();
            }
        };
    }

    public Runnable runnableStartNextOnComplete() {
        return startNextOnComplete((Runnable) null);
    }
}
