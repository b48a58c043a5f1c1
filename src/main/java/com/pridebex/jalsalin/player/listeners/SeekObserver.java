/*
 * Declares one callback that runs after a seek has completed.
 */
package com.pridebex.jalsalin.player.listeners;

public interface SeekObserver {
    void onSeekCompleted();
}
