package com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.List;

/**
 * Loads tracks
 */
interface TracksLoader {

    /**
     * Run loading from the loading traits
     * @param callback notified with the loaded tracks
     */
    void loadTracks(Consumer<List<Track>> callback);

    /**
     * Abort loading
     */
    void abort();

    /**
     * Returns loading state
     */
    boolean isLoading();

    /**
     * Returns callback that is called when loading state has changed
     */
    Subscription<Runnable> onLoadingChanged();
}
