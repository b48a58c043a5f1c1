/*
 * Immutable holder that bundles a track with its offline, disconnected and shuffle flags and its
 * report payload; values are stored exactly as given, without null checks.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.pridebex.jalsalin.player.track.Track;

final class V3ReportingSession {
    private final boolean mIsDisconnected;
    private final boolean mIsOffline;
    private final ReportPayload mReportPayload;
    private final boolean mIsShuffle;

    private final Track mTrack;

    /**
     * The argument order is isOffline, then isDisconnected, then isShuffle, so swapping two
     * booleans still compiles and goes unnoticed.
     */
    public V3ReportingSession(final Track track,
                              final boolean isOffline,
                              final boolean isDisconnected,
                              final boolean isShuffle,
                              final ReportPayload reportPayload) {
        mTrack = track;
        mIsOffline = isOffline;
        mIsDisconnected = isDisconnected;
        mReportPayload = reportPayload;
        mIsShuffle = isShuffle;
    }

    public boolean isShuffle() {
        return mIsShuffle;
    }

    public Track track() {
        return mTrack;
    }

    public boolean isOffline() {
        return mIsOffline;
    }

    public boolean isDisconnected() {
        return mIsDisconnected;
    }

    public ReportPayload reportPayload() {
        return mReportPayload;
    }
}
