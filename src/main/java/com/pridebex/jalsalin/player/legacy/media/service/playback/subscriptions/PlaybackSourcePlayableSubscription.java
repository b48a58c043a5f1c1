/*
 * Signals that the playability of the playback source has changed and passes this bare
 * notification to PlaybackSourcePlayableObserver subscribers through BaseSubscription.run. The
 * event carries no value, so the new state is not part of it.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.PlaybackSourcePlayableObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class PlaybackSourcePlayableSubscription extends BaseSubscription<PlaybackSourcePlayableObserver> implements PlaybackSourcePlayableObserver {    

    @Override public void onPlaybackSourcePlayableChanged() {
        run(new Action<PlaybackSourcePlayableObserver> () {
            @Override public void doIt(PlaybackSourcePlayableObserver playbackSourcePlayableObserver) {
                playbackSourcePlayableObserver.onPlaybackSourcePlayableChanged();
            }
        });        
    }
}
