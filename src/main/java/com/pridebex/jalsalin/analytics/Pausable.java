package com.pridebex.jalsalin.analytics;

/**
 * LiveRadioStateInterface and SearchStateInterface extend this together with Resumable.
 */
public interface Pausable {
    
    /**
     * To alert the sink that the current state will pause.
     */
    void pause();
}
