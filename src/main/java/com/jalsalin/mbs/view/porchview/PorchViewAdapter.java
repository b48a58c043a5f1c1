/*
 * Publishes a fixed three-button layout for an audio widget by writing one integer per button
 * position into the media session's extras. Each call builds a fresh Bundle and hands it to the
 * session as its extras. Any extras set earlier through the same session are therefore replaced.
 */
package com.jalsalin.mbs.view.porchview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;

import javax.inject.Inject;

public class PorchViewAdapter {

    private static final String EXTRA_AUDIO_BUTTON_LEFT = "com.gm.audio.widget.button.left";
    private static final String EXTRA_AUDIO_BUTTON_MIDDLE = "com.gm.audio.widget.button.middle";
    private static final String EXTRA_AUDIO_BUTTON_RIGHT = "com.gm.audio.widget.button.right";

    /**
     * Codes stored per button position: 0 leaves the slot empty, and each other value names a
     * playback action.
     */
    private static final int RESERVE_NONE = 0;
    private static final int RESERVE_CUSTOM_ACTION = 1;
    private static final int RESERVE_ACTION_FAST_FORWARD = 2;
    private static final int RESERVE_ACTION_PLAY_PAUSE = 3;
    private static final int RESERVE_ACTION_REWIND = 4;
    private static final int RESERVE_ACTION_SKIP_TO_NEXT = 5;
    private static final int RESERVE_ACTION_SKIP_TO_PREVIOUS = 6;
    private static final int RESERVE_ACTION_PLAY_STOP = 7;

    private final MediaSessionCompat mMediaSession;

    @Inject
    public PorchViewAdapter(@NonNull final MediaSessionCompat mediaSession) {
        mMediaSession = mediaSession;
    }

    public void update() {
        Bundle extra = new Bundle();
        // The left slot is empty, the middle is play/pause and the right is skip-to-next.
        extra.putInt(EXTRA_AUDIO_BUTTON_LEFT, RESERVE_NONE);
        extra.putInt(EXTRA_AUDIO_BUTTON_MIDDLE, RESERVE_ACTION_PLAY_PAUSE);
        extra.putInt(EXTRA_AUDIO_BUTTON_RIGHT, RESERVE_ACTION_SKIP_TO_NEXT);

        mMediaSession.setExtras(extra);
    }
}
