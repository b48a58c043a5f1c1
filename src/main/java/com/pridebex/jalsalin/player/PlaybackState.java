/*
 * Immutable pair of flags, where playback counts as running only when the user has activated it
 * and it is also possible. The activate and deactivate helpers return copies that change only the
 * activated flag, leaving possibility as it was. EMPTY has both flags false.
 */
package com.pridebex.jalsalin.player;

public final class PlaybackState {

    public static final PlaybackState EMPTY = new PlaybackState(false, false);

    private final boolean mPlaybackActivated;
    private final boolean mPlaybackPossible;

    public PlaybackState(final boolean playbackActivated, final boolean playbackPossible) {
        mPlaybackActivated = playbackActivated;
        mPlaybackPossible = playbackPossible;
    }

    public PlaybackState activatePlayback() {
        return withPlaybackActivated(true);
    }

    public PlaybackState deactivatePlayback() {
        return withPlaybackActivated(false);
    }

    public PlaybackState withPlaybackActivated(final boolean playbackActivated) {
        return new PlaybackState(playbackActivated, mPlaybackPossible);
    }

    public boolean playbackActivated() {
        return mPlaybackActivated;
    }

    public boolean playbackPossible() {
        return mPlaybackPossible;
    }

    /**
     * Activated but impossible (true, false) gives false, and so does possible but not activated.
     */
    public boolean isPlaying() {
        return mPlaybackActivated && mPlaybackPossible;
    }

    @Override
    public String toString() {
        return "PlaybackState{" +
                "mPlaybackActivated = " + mPlaybackActivated +
                ", mPlaybackPossible = " + mPlaybackPossible +
                "}";
    }
}
