/*
 * Callbacks a player uses to report state updates, errors, starts and stops.
 */
package com.pridebex.jalsalin.player.media;

public interface PlayerListener {
    void onStateUpdate(boolean fromMediaSource);
    void onPlayerError(Throwable throwable);
    void onStopped();
    void onStarted();
}
