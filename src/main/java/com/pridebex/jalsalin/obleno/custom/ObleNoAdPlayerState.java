/*
 * Immutable snapshot built by getState. It records whether an ad is current, whether the player is
 * playing, and the player's position and duration in milliseconds. It is taken once and does not
 * update as playback moves on.
 */
package com.pridebex.jalsalin.obleno.custom;

public final class ObleNoAdPlayerState {
    private final boolean mHaveAd;
    private final boolean mIsPlaying;
    private final int mPosition;
    private final int mDuration;

    public ObleNoAdPlayerState(boolean haveAd, boolean isPlaying, int position, int duration) {
        mHaveAd = haveAd;
        mIsPlaying = isPlaying;
        mPosition = position;
        mDuration = duration;
    }

    public boolean haveAd() {
        return mHaveAd;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getDuration() {
        return mDuration;
    }
}
