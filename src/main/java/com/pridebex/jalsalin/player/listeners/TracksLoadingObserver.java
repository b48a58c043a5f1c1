/*
 * Declares one callback for an update to the tracks being loaded.
 */
package com.pridebex.jalsalin.player.listeners;

public interface TracksLoadingObserver {
    void onLoadingTracksUpdated();
}
