package com.pridebex.jalsalin.analytics;

/**
 * This is the counterpart of Pausable; the states that extend one also extend the other.
 */
public interface Resumable {

    /**
     * To alert the sink that the current state will resume.
     */
    void resume();
}
