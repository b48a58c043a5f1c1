/*
 * Keeps at most one tracked operation at a time, terminating the previous one whenever a new one
 * replaces it.
 */
package com.pridebex.jalsalin.utils.operations;

public final class OneOperationAtTime {

    private Operation mCurrent;


    public <T extends Operation> T replaceBy(final T goingToBeCurrent) {
        // Terminating before assigning lets the old operation's ended handler null mCurrent now,
        // instead of later clearing the new operation.
        if (mCurrent != null) mCurrent.terminate();
        goingToBeCurrent.endedEvent().subscribe(new Runnable() {

            @Override
            public void run() {
                goingToBeCurrent.endedEvent().unsubscribe(this);
                mCurrent = null;
            }
        });
        mCurrent = goingToBeCurrent;
        return goingToBeCurrent;
    }


    public void terminate() {
        if (mCurrent != null) mCurrent.terminate();
    }


    public boolean inProgress() {
        return mCurrent != null;
    }
}
