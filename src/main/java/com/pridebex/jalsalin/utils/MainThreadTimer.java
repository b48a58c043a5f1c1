package com.pridebex.jalsalin.utils;

import com.jalsalin.threading.CTHandler;

/**
 * A repeatable timer that schedules a task to run on the main thread
 */
public class MainThreadTimer {

    final Runnable _task;
    /**
     * One-way: once true, every run method throws and pending posts skip the task.
     */
    boolean _cancelled;

    public MainThreadTimer(Runnable task) {
        _task = task;
        _cancelled = false;
    }

    /**
     * Run task after delay has passed.
     */
    public void runAfter(final long milliseconds) {
        if (!_cancelled) {
            CTHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the post fires, so a cancel after scheduling still
                    // prevents the run.
                    if (!_cancelled) _task.run();
                }
            }, milliseconds);
        } else {
            throw new IllegalStateException("Timer is cancelled and can not be restarted.");
        }
    }

    /**
     * Runs task in each interval. (first run happens after the interval has passed)
     */
    public void runEvery(final long milliseconds) {
        if (!_cancelled) {
            CTHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!_cancelled) {
                        _task.run();
                        // Re-posts only after the task returns, so the interval runs from the end
                        // of one run. A task that throws ends the repetition.
                        CTHandler.get().postDelayed(this, milliseconds);
                    }
                }
            }, milliseconds);
        } else {
            throw new IllegalStateException("Timer is cancelled and can not be restarted.");
        }
    }

    /**
     * Runs task immediately and then in each interval.
     */
    public void runAndRunEvery(final long milliseconds) {
        if (!_cancelled) {
            // Posted without delay, so even the first run waits its turn in the main thread's
            // queue rather than running inline.
            CTHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    if (!_cancelled) {
                        _task.run();
                        CTHandler.get().postDelayed(this, milliseconds);
                    }
                }
            });
        } else {
            throw new IllegalStateException("Timer is cancelled and can not be restarted.");
        }
    }

    /**
     * Run task after delay has passed. Then keep running task on an interval.
     *
     * @param delay    the time of the first delay, before task runs.
     * @param interval the time between subsequent runs of task.
     */
    public void runAfterAndRunEvery(final long delay, final long interval) {
        if (!_cancelled) {
            CTHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!_cancelled) {
                        _task.run();
                        // The first run waits delay, and later runs wait interval.
                        CTHandler.get().postDelayed(this, interval);
                    }
                }
            }, delay);
        } else {
            throw new IllegalStateException("Timer is cancelled and can not be restarted.");
        }
    }

    public void cancel() {
        // Pending callbacks stay in the handler; they fire and skip the task.
        _cancelled = true;
    }
}
