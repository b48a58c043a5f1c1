/*
 * Runs an action once on the main-thread handler after the given delay, then ends; the timer
 * starts from the constructor.
 */
package com.pridebex.jalsalin.utils.operations;

import com.jalsalin.threading.CTHandler;

public final class TimerOperation extends SimpleOperation {

    private Runnable mAction;


    public TimerOperation(long milliseconds, Runnable action) {
        mAction = action;
        endedEvent().subscribe(new Runnable() {

            @Override
            public void run() {
                // With the action cleared, an early termination makes the delayed callback skip it
                // and only call the idempotent terminate().
                mAction = null;
            }
        });
        start(milliseconds);
    }
    

    private void start(long milliseconds) {
        CTHandler.get().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mAction != null) mAction.run();
                terminate();
            }
        }, milliseconds);
    }
}
