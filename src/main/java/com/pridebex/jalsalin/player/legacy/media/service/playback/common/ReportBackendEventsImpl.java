/*
 * Creates one ReportingPlayerSubscription at construction and returns that same instance from
 * every reportingPlayer call, typed as the concrete class.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.common;

import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.ReportingPlayerSubscription;

public final class ReportBackendEventsImpl implements ReportBackendEvents {

    @Override
    public ReportingPlayerSubscription reportingPlayer() {
        return mReportingPlayer;
    }

    /**
     * Final and created eagerly, so every observer added through reportingPlayer lands on this one
     * object.
     */
    private final ReportingPlayerSubscription mReportingPlayer = new ReportingPlayerSubscription();
}
