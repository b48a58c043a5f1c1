/*
 * Builds threads that all carry one fixed name and one fixed priority, taken at construction.
 */
package com.pridebex.jalsalin.utils.concurrency;

import java.util.concurrent.ThreadFactory;

public final class PrioritizedThreadFactory implements ThreadFactory {

    private final String mName;

    private final int mPriority;

    public PrioritizedThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        final Thread thread = new Thread(r, mName);
        thread.setPriority(mPriority);
        return thread;
    }
}
