/*
 * Has the bound device-side player backend write the state of its low-level players into the
 * report; binding needs no extra setup.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;

public final class AddLowLevelPlayerStates extends DeviceSidePlayerBackendFiller {

    @Override
    protected void onBind() {
        // do nothing
    }

    @Override
    protected void doFill(@NonNull MusicStreamingReport.Builder reportBuilder) {
        player().dumpLowLevelPlayersState(reportBuilder);
    }
}
