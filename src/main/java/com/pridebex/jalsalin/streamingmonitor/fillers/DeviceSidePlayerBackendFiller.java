/*
 * Base for fillers that read from a DeviceSidePlayerBackend. Callers must call bindTo on the main
 * thread before any fill. bindTo stores the player and then runs onBind so subclasses can
 * subscribe. fill checks the thread and argument, delegates to doFill, and always returns true.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.jalsalin.error.Validate;

abstract class DeviceSidePlayerBackendFiller implements Filler {
    @Nullable
    private DeviceSidePlayerBackend mPlayer;

    protected abstract void onBind();

    protected abstract void doFill(@NonNull MusicStreamingReport.Builder reportBuilder);

    public final void bindTo(@NonNull DeviceSidePlayerBackend player) {
        Validate.isMainThread();
        Validate.argNotNull(player, "player");
        // The player is stored before onBind runs, so player() works inside onBind.
        mPlayer = player;
        onBind();
    }

    @Override
    public final boolean fill(@NonNull MusicStreamingReport.Builder reportBuilder) {
        Validate.isMainThread();
        Validate.argNotNull(reportBuilder, "reportBuilder");
        doFill(reportBuilder);
        return true;
    }

    protected final DeviceSidePlayerBackend player() {
        // Any use before bindTo fails here instead of with a null dereference.
        if (mPlayer == null) {
            throw new IllegalStateException("Unbound, call to bindTo is needed.");
        }
        return mPlayer;
    }

}
