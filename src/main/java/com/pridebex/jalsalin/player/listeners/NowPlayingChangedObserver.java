/*
 * Declares one callback that receives the new NowPlaying value.
 */
package com.pridebex.jalsalin.player.listeners;

import com.pridebex.jalsalin.media.service.NowPlaying;

public interface NowPlayingChangedObserver {
    void onNowPlayingChanged(NowPlaying nowPlaying);
}
