/*
 * Base state that can be paused and resumed. Callbacks passed to whenResumed while paused are
 * queued and run on the next resume.
 */
package com.pridebex.jalsalin.utils.statemachine;

import java.util.ArrayList;
import java.util.List;

public abstract class PauseableState implements State {
    /**
     * Calls onPause on every pause, even when the state is already paused.
     */
    public final void pause() {
        mPaused = true;
        onPause();
    }

    public void onPause() {
    }

    /**
     * Does nothing unless paused, so queued callbacks run once per pause.
     */
    public final void resume() {
        if(mPaused) {
            mPaused = false;
            onResume();
        }
    }

    public final void whenResumed(Runnable onResume) {
        if(mPaused) {
            mOnResumes.add(onResume);
        }
        else {
            onResume.run();
        }
    }

    /**
     * Queued callbacks run in the order added, and clearing before running makes each run once.
     */
    private void onResume() {
        List<Runnable> onResumes = new ArrayList<Runnable>(mOnResumes);
        mOnResumes.clear();
        for(Runnable onResume : onResumes) {
            onResume.run();
        }
    }

    /**
     * Throws IllegalStateException naming the concrete subclass, for events the current state
     * should not receive.
     */
    protected final void unexpected() {
        throw new IllegalStateException("This event is not expected in state " + getClass().getSimpleName());
    }

    private boolean mPaused;
    private final List<Runnable> mOnResumes = new ArrayList<Runnable>();
}
