/*
 * Runs each submitted action on its own newly created thread, built by the supplied ThreadFactory
 * and started at once. Nothing is pooled or reused, and no thread is tracked after start.
 */
package com.pridebex.jalsalin.utils.concurrency;

import com.jalsalin.error.Validate;

import java.util.concurrent.ThreadFactory;

public final class NewThreadWorker implements Worker {

    private final ThreadFactory mThreadFactory;

    public static Worker forRandomBackgroundTasks() {
        // Threads get minimum priority and one shared name.
        return new NewThreadWorker(new PrioritizedThreadFactory("Random background task", Thread.MIN_PRIORITY));
    }

    public NewThreadWorker(ThreadFactory threadFactory) {
        Validate.argNotNull(threadFactory, "threadFactory");
        mThreadFactory = threadFactory;
    }

    @Override
    public void submit(final Runnable action) {
        mThreadFactory.newThread(action).start();
    }
}
