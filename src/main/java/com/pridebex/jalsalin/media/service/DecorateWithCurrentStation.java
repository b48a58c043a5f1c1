/*
 * Receiver decorator that stamps each streaming report with the station now playing before passing
 * it on. On every receive it reads the player state through the Getter and sets the station id and
 * type. It forwards to the wrapped receiver only when it found a station. Reports that arrive with
 * no player state, or with nothing playing, are dropped rather than forwarded.
 */
package com.pridebex.jalsalin.media.service;

import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.StationType;
import com.pridebex.jalsalin.utils.functional.Getter;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.jalsalin.error.Validate;

public final class DecorateWithCurrentStation implements Receiver<MusicStreamingReport.Builder> {

    private final Receiver<MusicStreamingReport.Builder> mSlave;
    private final Getter<PlayerState> mPlayerState;

    public DecorateWithCurrentStation(final Getter<PlayerState> playerState,
                                      final Receiver<MusicStreamingReport.Builder> slave) {
        // Both collaborators are checked up front so receive can use them without null checks.
        Validate.argNotNull(slave, "slave");
        Validate.argNotNull(playerState, "playerState");
        mSlave = slave;
        mPlayerState = playerState;
    }

    @Override
    public void receive(final MusicStreamingReport.Builder reportBuilder) {
        // The boolean from decoration decides forwarding, so the wrapped receiver only ever sees
        // reports that carry a station id and type.
        if (decorateReportWithStationInfo(reportBuilder)) {
            mSlave.receive(reportBuilder);
        }
    }

    private boolean decorateReportWithStationInfo(final MusicStreamingReport.Builder reportBuilder) {
        boolean decorated = false;
        final PlayerState state = mPlayerState.get();
        // Priority is live station, then custom radio, then talk. Only the first non-null one is
        // written, so a state holding both a live station and a radio reports Live.
        if (state != null) {
            if (state.currentLiveStation() != null) {
                reportBuilder.stationId(state.currentLiveStation().getId()).stationType(StationType.Live);
                decorated = true;
            } else if (state.currentRadio() != null) {
                reportBuilder.stationId(state.currentRadio().getId()).stationType(StationType.Custom);
                decorated = true;
            } else if (state.currentTalk() != null) {
                reportBuilder.stationId(state.currentTalk().getId()).stationType(StationType.Talk);
                decorated = true;
            }
        }
        return decorated;
    }
}
