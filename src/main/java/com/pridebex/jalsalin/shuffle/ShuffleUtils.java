/*
 * Stores shuffle flags in a dedicated SharedPreferences file keyed by the playlist id string, and
 * can look up the flag for whatever playlist the player is currently playing from.
 */
package com.pridebex.jalsalin.shuffle;

import android.content.SharedPreferences;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Playable;
import com.pridebex.jalsalin.api.PlaylistId;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.PreferencesUtils;

import javax.inject.Inject;

public class ShuffleUtils {
    private static final String SHUFFLE_SETTINGS = "SHUFFLE" + "|" + "52f2ea9b-0da5-46d4-83fa-15a49ab7736f";

    private final SharedPreferences mSharedPreferences;
    private final PlayerManager mPlayerManager;

    @Inject
    public ShuffleUtils(PreferencesUtils preferencesUtils,
                        PlayerManager playerManager) {
        mSharedPreferences = preferencesUtils.get(SHUFFLE_SETTINGS);
        mPlayerManager = playerManager;
    }

    public void setShuffle(PlaylistId playlistId, boolean shouldShuffle) {
        // commit writes synchronously, so the flag is saved before setShuffle returns.
        mSharedPreferences.edit().putBoolean(playlistId.toString(), shouldShuffle).commit();
    }

    public boolean isShuffle(PlaylistId playlistId) {
        // A playlist that was never set reads as not shuffled.
        return mSharedPreferences.getBoolean(playlistId.toString(), false);
    }

    /**
     * Empty when nothing is playing or the state has no playback source; the source is cast to
     * Playable to take its id.
     */
    private Optional<PlaylistId> getPlaylistId() {
        return mPlayerManager.getCurrentPlayable()
                .map(playable -> mPlayerManager.getState())
                .flatMap(state -> state.playbackSourcePlayable())
                .map(sourcePlayable -> ((Playable) sourcePlayable).getId())
                .map(id -> Optional.of(new PlaylistId(id)))
                .orElse(Optional.empty());
    }

    /**
     * False when no source playlist can be found.
     */
    public boolean isShufflePlaylist() {
        return getPlaylistId()
                .map(playlistId -> isShuffle(playlistId))
                .orElse(false);
    }
}
