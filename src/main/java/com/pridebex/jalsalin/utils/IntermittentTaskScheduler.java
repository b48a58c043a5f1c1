/*
 * Runs a task repeatedly at a millisecond interval: init first, then start and stop.
 */
package com.pridebex.jalsalin.utils;

public interface IntermittentTaskScheduler {

    void init(Runnable task, int intervalInMilliseconds);

    void start();

    void stop();
}
