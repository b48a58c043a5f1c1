/*
 * Defines the contract for a playback backend: transport commands, station and playable selection,
 * seeking and muting, plus read access to its state, timing and events. state() and
 * durationState() return the same two types that initFromState accepts, so a snapshot taken from
 * one backend can seed another. Events are published through the object returned by events(), not
 * through return values of the commands.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.backend;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEvents;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;

public interface PlayerBackend {
    PlayerBackendState state();

    // Use to initialize and update backend from saved state.
    void initFromState(final PlayerBackendState state, final PlayerBackendDurationState durationState);

    void resetPlayback();

    // Clean up the backend. Release all the resources
    void cleanup();

    void pause();

    void play();

    void stop();

    void next();

    void previous();

    boolean shouldVerifyServerSideSkip();

    void mute();

    void unmute();

    void setRadio(final CustomStation station);

    void setRadio(final LiveStation station);

    @Deprecated
    void setRadio(final TalkStation station);

    /**
     * The callback is handed to the implementation, which decides when or whether to run it.
     */
    void scanToNextLiveStation(final Runnable scannedStationCallback);

    /**
     * The position is an absolute long value, not an offset from the current position.
     */
    void seekTo(long playedSoFarMs);

    PlayerBackendEvents events();

    PlayerBackendDurationState durationState();

    void updateStationInfo(Station station);

    void repeatTrack();

    void setStationWithTrack(StationWithTrack stationWithTrack);

    void setPlaybackSourcePlayable(PlaybackSourcePlayable playbackSourcePlayable);
}
