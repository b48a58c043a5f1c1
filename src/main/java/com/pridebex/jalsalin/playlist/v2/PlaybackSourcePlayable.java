/*
 * Describes a playable source by its type, optional start track and a factory for player lists;
 * PlayerListContext is the value handed to that factory and carries just an activity tracker.
 */
package com.pridebex.jalsalin.playlist.v2;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Playable;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.PlayerListFactory;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.rx.lifecycle.ActivityTracker;
import com.jalsalin.util.ToStringBuilder;

/*
 * Entity which represents Playlist or single Track Playable
 */
public interface PlaybackSourcePlayable extends Playable {
    /**
     * The type is also half of the identity that DefaultPlaybackSourcePlayable uses for equality
     * and its unique id.
     */
    PlaylistStationType getType();

    /*
     * Factory for creation of PlayerList objects from PlaybackSourcePlayable
     */
    PlayerListFactory<Track> playerListFactory(PlayerListContext context);

    Optional<Track> getStartTrack();

    /**
     * Immutable wrapper passed to playerListFactory; the tracker is stored as given and
     * activityTracker returns it unchanged.
     */
    final class PlayerListContext {
        private final ActivityTracker mActivityTracker;

        public PlayerListContext(final ActivityTracker activityTracker) {
            mActivityTracker = activityTracker;
        }

        public ActivityTracker activityTracker() {
            return mActivityTracker;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mActivityTracker", mActivityTracker)
                    .toString();
        }
    }
}
