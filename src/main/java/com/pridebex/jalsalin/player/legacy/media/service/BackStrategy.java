/*
 * Back-button policy that rewinds the current track to its start once more than three seconds have
 * played, otherwise moves to the previous track, then starts playback if it is stopped.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.player.PlayerManager;

public class BackStrategy {

    private static final long MIN_MILLI_SECONDS_TO_REWIND = 3000L;

    // Returns 5 when the track was rewound, 6 when skipped to the previous one
    public static final Function<PlayerManager, Integer> REWIND_OR_PREVIOUS = (Function<PlayerManager, Integer>) playerManager -> {
        int action;
        final long position = playerManager.getDurationState().currentTrackTimes().position().msec();
        // The comparison is strict: at 4500 ms the track seeks to 0, but at exactly 3000 ms the
        // player goes to the previous track.
        if (position > MIN_MILLI_SECONDS_TO_REWIND) {
            playerManager.seekTo(0);
            action = 5;
        } else {
            playerManager.previous();
            action = 6;
        }
        if (!playerManager.getState().isPlaying()) {
            playerManager.play();
        }
        return action;
    };
}
