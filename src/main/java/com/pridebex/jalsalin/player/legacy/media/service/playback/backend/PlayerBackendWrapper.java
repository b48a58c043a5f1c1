/*
 * Decorates another PlayerBackend, forwarding every interface method unchanged to the wrapped
 * instance and returning its results as they are. Subclasses override only the calls they want to
 * change and reach the wrapped backend through slave(). The type parameter lets them use that
 * backend's concrete type without casts. State, duration state and events all come from the
 * wrapped backend, so the wrapper keeps no state of its own beyond that reference.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.backend;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEvents;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.jalsalin.error.Validate;

public class PlayerBackendWrapper<BackendType extends PlayerBackend> implements PlayerBackend {

    /**
     * Rejects a null backend. The reference is final, so one wrapper wraps the same backend for
     * its whole life.
     */
    public PlayerBackendWrapper(final BackendType slave) {
        Validate.argNotNull(slave, "slave");
        mSlave = slave;
    }

    /**
     * Final, so subclasses cannot redirect the forwarding target, but they can call the concrete
     * BackendType API through it.
     */
    protected final BackendType slave() {
        return mSlave;
    }

    @Override
    public PlayerBackendState state() {
        return slave().state();
    }

    @Override
    public void initFromState(final PlayerBackendState state, final PlayerBackendDurationState durationState) {
        slave().initFromState(state, durationState);
    }

    @Override
    public void resetPlayback() {
        slave().resetPlayback();
    }

    @Override
    public void cleanup() {
        slave().cleanup();
    }

    @Override
    public void pause() {
        slave().pause();
    }

    @Override
    public void play() {
        slave().play();
    }

    @Override
    public void stop() {
        slave().stop();
    }

    @Override
    public void next() {
        slave().next();
    }

    @Override
    public boolean shouldVerifyServerSideSkip() {
        return slave().shouldVerifyServerSideSkip();
    }

    @Override
    public void mute() {
        slave().mute();
    }

    @Override
    public void unmute() {
        slave().unmute();
    }

    /**
     * Each setRadio overload forwards to the slave overload with the same parameter type, chosen
     * at compile time from the declared argument type.
     */
    @Override
    public void setRadio(final CustomStation station) {
        slave().setRadio(station);
    }

    @Override
    public void setRadio(final LiveStation station) {
        slave().setRadio(station);
    }

    @Override
    public void setRadio(final TalkStation station) {
        slave().setRadio(station);
    }

    @Override
    public void scanToNextLiveStation(final Runnable scannedStationCallback) {
        slave().scanToNextLiveStation(scannedStationCallback);
    }

    @Override
    public void seekTo(final long playedSoFarMs) {
        slave().seekTo(playedSoFarMs);
    }

    /**
     * Returns the slave's own events object, so observers registered through the wrapper are
     * registered on the wrapped backend.
     */
    @Override
    public PlayerBackendEvents events() {
        return slave().events();
    }

    @Override
    public void updateStationInfo(final Station station) {
        slave().updateStationInfo(station);
    }

    @Override
    public void repeatTrack() {
        slave().repeatTrack();
    }

    @Override
    public void setStationWithTrack(final StationWithTrack stationWithTrack) {
        slave().setStationWithTrack(stationWithTrack);
    }

    @Override
    public void setPlaybackSourcePlayable(final PlaybackSourcePlayable playbackSourcePlayable) {
        slave().setPlaybackSourcePlayable(playbackSourcePlayable);
    }

    @Override
    public void previous() {
        slave().previous();
    }

    @Override
    public PlayerBackendDurationState durationState() {
        return slave().durationState();
    }

    private final BackendType mSlave;
}
