/*
 * Declares one track-completed callback, which returns a boolean result.
 */
package com.pridebex.jalsalin.player.listeners;

public interface TrackCompletedObserver {
    boolean onTrackCompleted();
}
