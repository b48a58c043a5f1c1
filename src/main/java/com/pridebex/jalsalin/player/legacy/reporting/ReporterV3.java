/*
 * Builds V3 stream reports for the track of the current V3 reporting session. The session is
 * fetched through the supplier on every report, so the reporter always uses the state the engine
 * holds at that moment. Each callback passes its own report type code to createReport, rewind
 * using an elapsed time of 0, and replay is reported as well. Reports are not validated here;
 * payload, offline, disconnected and shuffle flags come from the session, and the rest from the
 * track.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.profile.ReportingConstants;
import com.pridebex.jalsalin.profile.StreamReport;

import java.util.Date;

public final class ReporterV3 implements Reporter {

    /**
     * Supplied by ReportingEngine as getSession, which throws IllegalStateException when no V3
     * session exists.
     */
    private final Supplier<V3ReportingSession> mSession;

    public ReporterV3(Supplier<V3ReportingSession> session) {
        mSession = session;
    }

    @Override
    public Optional<StreamReport> onStart(Track track, long trackElapsedTime) {
        return Optional.ofNullable(createReport(5, track, trackElapsedTime));
    }

    @Override
    public Optional<StreamReport> onReport15(Track track, long trackElapsedTime) {
        return Optional.ofNullable(createReport(11, track, trackElapsedTime));
    }

    @Override
    public Optional<StreamReport> onStopped(Track track, long trackElapsedTime) {
        return Optional.ofNullable(createReport(6, track, trackElapsedTime));
    }

    @Override
    public Optional<StreamReport> onSkip(Track track, long trackElapsedTime) {
        return Optional.ofNullable(createReport(7, track, trackElapsedTime));
    }

    @Override
    public Optional<StreamReport> onRewind(Track track) {
        return Optional.ofNullable(createReport(13, track, 0));
    }

    @Override
    public Optional<StreamReport> onStationChange(Track track, long trackElapsedTime) {
        return Optional.ofNullable(createReport(9, track, trackElapsedTime));
    }

    @Override
    public Optional<StreamReport> onAppClose(Track track, long trackElapsedTime) {
        return Optional.ofNullable(createReport(10, track, trackElapsedTime));
    }

    @Override
    public Optional<StreamReport> onDone(Track track, long trackElapsedTime) {
        return Optional.ofNullable(createReport(8, track, trackElapsedTime));
    }

    @Override
    public Optional<StreamReport> onReplay(Track track, long trackElapsedTime) {
        return Optional.ofNullable(createReport(12, track, trackElapsedTime));
    }

    public StreamReport createReport(final int reportType, final Track track, final long trackElapsedTime) {
        // Read once, so every session field in this report comes from the same session object.
        final V3ReportingSession session = mSession.get();
        //Just in case...
        if (!session.track().compare(track)) {
            // A report for any track other than the session's track fails, so the caller must
            // first get this reporter through getReporter for the same track.
            throw new IllegalStateException("This is not expected.");
        }
        // The played date is the current time at the moment the report is built, not when playback
        // started.
        return new StreamReport.Builder(StreamReport.ZERO)
                .setReportType(reportType)
                .setPlayerKey(track.trackInfo().playerKey())

                // The payload is the main difference.
                .setReportPayload(session.reportPayload().payload())

                .setReplay(track.trackInfo().isReplay())
                .setOffline(session.isOffline())
                .setDisconnected(session.isDisconnected())
                .setShuffle(session.isShuffle())

                .setParentId(track.trackInfo().parentId())
                .setStationType(ReportingConstants.mapPlayStationTypeToReportingValue(track.trackInfo().playlistStationType()))

                .setElapsedTime(trackElapsedTime)
                .setTransition(track.trackInfo().transition())
                .setPlayedDate(new Date())
                .build();
    }

}
