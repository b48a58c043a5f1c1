package com.pridebex.jalsalin.utils;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes named daemon threads that run at the given Android thread priority, background by
 * default. The threads of one factory are numbered: "name #1", "name #2"...
 */
public final class BackgroundThreadFactory implements ThreadFactory {

    private final String mName;
    private final int mPriority;
    private final AtomicInteger mCount = new AtomicInteger();

    public static ThreadFactory instance(String name) {
        return instance(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static ThreadFactory instance(String name, int priority) {
        return new BackgroundThreadFactory(name, priority);
    }

    private BackgroundThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(() -> {
            Process.setThreadPriority(mPriority);
            runnable.run();
        }, mName + " #" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
