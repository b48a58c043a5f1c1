/*
 * Fills a streaming report with the id and type of the station the player is on, taken from the
 * player state getter.
 */
package com.pridebex.jalsalin.media.service;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.StationType;
import com.pridebex.jalsalin.streamingmonitor.fillers.Filler;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Getter;

public final class AddCurrentStation implements Filler {

    private final Getter<Optional<PlayerState>> mPlayerState;

    public AddCurrentStation(Getter<Optional<PlayerState>> playerState) {
        Validate.argNotNull(playerState, "playerState");
        mPlayerState = playerState;
    }

    @Override
    public boolean fill(MusicStreamingReport.Builder builder) {
        // An empty Optional becomes null. fill then returns false and leaves the builder
        // untouched.
        final PlayerState playerState = mPlayerState.get().orElse(null);
        if (playerState == null) {
            return false;
        }
        // The checks run in a fixed order: a live station wins over a custom radio, and a custom
        // radio wins over a talk station. For example, a state with both a live and a talk station
        // is reported as Live with the live station's id.
        if (playerState.currentLiveStation() != null) {
            builder.stationId(playerState.currentLiveStation().getId())
                    .stationType(StationType.Live);
            return true;
        } else if (playerState.currentRadio() != null) {
            builder.stationId(playerState.currentRadio().getId())
                    .stationType(StationType.Custom);
            return true;
        } else if (playerState.currentTalk() != null) {
            builder.stationId(playerState.currentTalk().getId())
                    .stationType(StationType.Talk);
            return true;
        }
        return false;
    }

}
