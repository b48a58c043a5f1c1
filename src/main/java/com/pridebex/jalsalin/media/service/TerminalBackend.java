/*
 * Stands in as a player backend that never plays and always reports zero state and zero duration.
 * Every control and station-setting call is accepted and ignored. Only the constructor and state()
 * check that they run on the main thread, and the events object is created once per instance.
 */
package com.pridebex.jalsalin.media.service;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackend;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendDurationState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEvents;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEventsImpl;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.jalsalin.error.Validate;

// Pretends to be a player backend which plays nothing.
final class TerminalBackend implements PlayerBackend {

    /**
     * Construction must happen on the main thread; Validate.isMainThread enforces this.
     */
    public TerminalBackend() {
        Validate.isMainThread();
    }

    /**
     * Always ZERO, so callers reading state see no playback, whatever was passed to initFromState.
     */
    @Override
    public PlayerBackendState state() {
        Validate.isMainThread();
        return PlayerBackendState.ZERO;
    }

    /**
     * Returns the same instance on every call. Nothing in this class emits on it, so listeners
     * attached here receive nothing from this backend.
     */
    @Override
    public PlayerBackendEvents events() {
        return mEvents;
    }

    /**
     * Unlike state(), this method does not check the calling thread.
     */
    @Override
    public PlayerBackendDurationState durationState() {
        return PlayerBackendDurationState.ZERO;
    }

    @Override
    public void cleanup() {
    }

    /**
     * The given states are ignored, so state() and durationState() stay ZERO afterwards.
     */
    @Override
    public void initFromState(final PlayerBackendState inState, final PlayerBackendDurationState inDurationState) {
    }

    @Override
    public void setRadio(final LiveStation inRadio) {
    }

    @Override
    public void setPlaybackSourcePlayable(final PlaybackSourcePlayable playable) {

    }

    @Override
    public void setRadio(final CustomStation inRadio) {
    }

    @Override
    public void setRadio(final TalkStation inRadio) {
    }

    @Override
    public void setStationWithTrack(final StationWithTrack station) {

    }

    /**
     * The listener is never run.
     */
    @Override
    public void scanToNextLiveStation(final Runnable inListener) {
    }

    @Override
    public void seekTo(final long inMillis) {
    }

    @Override
    public void updateStationInfo(final Station station) {

    }

    @Override
    public void repeatTrack() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void play() {
    }

    @Override
    public void mute() {
    }

    @Override
    public void unmute() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void next() {
    }

    @Override
    public void previous() {
    }

    @Override
    public void resetPlayback() {
    }

    /**
     * Always false, so this backend never asks for a server-side skip check.
     */
    @Override
    public boolean shouldVerifyServerSideSkip() {
        return false;
    }

    /**
     * Initialised at declaration, so it exists before the constructor body runs.
     */
    private final PlayerBackendEventsImpl mEvents = new PlayerBackendEventsImpl();
}
