/*
 * Immutable pair of a playlist id and its new shuffle flag, carried as one event on the shuffle
 * update stream.
 */
package com.pridebex.jalsalin.shuffle;

import com.pridebex.jalsalin.api.PlaylistId;

public final class ShufflePlaylist {
    private final PlaylistId mPlaylistId;
    private final boolean mShouldShuffle;

    public ShufflePlaylist(final PlaylistId playlistId, final boolean shouldShuffle) {
        mPlaylistId = playlistId;
        mShouldShuffle = shouldShuffle;
    }

    public PlaylistId playlistId() {
        return mPlaylistId;
    }

    public boolean shouldShuffle() {
        return mShouldShuffle;
    }
}
