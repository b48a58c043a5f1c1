/*
 * Declares player callbacks for changes of state, track or source type, and for errors carried as
 * DescriptiveError<PlayerError>.
 */
package com.pridebex.jalsalin.player.listeners;

import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;

public interface PlayerStateObserver {
    void onStateChanged();
    void onTrackChanged();
    void onSourceTypeChanged();
    void onPlayerError(DescriptiveError<PlayerError> error);
}
