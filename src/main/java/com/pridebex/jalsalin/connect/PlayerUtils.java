/*
 * Treats the player as buffering when its state says so, or while tracks load with no current
 * track yet; loading with a track already current returns false.
 */
package com.pridebex.jalsalin.connect;

import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;

public class PlayerUtils {
    private PlayerUtils() {
    }

    public static boolean isBuffering() {
        final PlayerState playerState = PlayerManager.instance().getState();

        if (playerState.isBuffering()) {
            return true;
        } else {
            return playerState.isLoadingTracks() && playerState.currentTrack() == null;
        }

    }
}
