package com.pridebex.jalsalin.appinterface.player;

/**
 * Provides data about the current audio focus state
 */
public interface AudioFocusValidator {

    /**
     * Indicates if audio focus is unavailable.
     *
     * @return True if audio focus is not available
     */
    boolean isAudioFocusUnavailable();
}
