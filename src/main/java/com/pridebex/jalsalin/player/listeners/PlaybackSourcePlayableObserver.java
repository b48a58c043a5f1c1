/*
 * Declares one callback for a change in whether the playback source can play.
 */
package com.pridebex.jalsalin.player.listeners;

public interface PlaybackSourcePlayableObserver {
    void onPlaybackSourcePlayableChanged();
}
