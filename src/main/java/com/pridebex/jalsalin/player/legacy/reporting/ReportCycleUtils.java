/*
 * Builds and checks the three stream reports for a track: report one at track start, report two at
 * 15 seconds, and report three when playback ends. Each public method fills a builder through
 * reportBuilder from the resolve info and the track's reporting info, builds it, and returns it in
 * a Maybe only if the matching isValidFor check passes. Otherwise it logs the rejected report and
 * returns the shared empty Maybe. The class holds no state, so the methods can be called in any
 * order.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import android.text.TextUtils;

import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.TimeInterval;
import com.pridebex.jalsalin.player.legacy.media.SongUrlResolver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackReportingInfo;
import com.pridebex.jalsalin.profile.StreamReport;
import com.pridebex.jalsalin.utils.functional.Maybe;

final class ReportCycleUtils {

    /**
     * One empty Maybe shared by every failed build and returned in place of a report.
     */
    private static final Maybe<StreamReport> NO_REPORT = Maybe.nothing();

    public static Maybe<StreamReport> createReportOne_At_TrackStart(final Track track, final SongUrlResolver.ResolveInfo resolveInfo) {
        final StreamReport report = reportBuilder(1, resolveInfo, track.reportingInfo()).build();
        // A report one must carry type 1 and pass the shared field checks in validateReport.
        if (isValidForOne(report)) {
            return Maybe.just(report);
        }
        Logging.Reporting.fail("Invalid report: " + report);
        return NO_REPORT;
    }

    private static boolean isValidForOne(final StreamReport report) {
        return report.reportType() == 1 && validateReport(report);
    }

    public static Maybe<StreamReport> createReportTwo_At_15Seconds(final Track track, final SongUrlResolver.ResolveInfo resolveInfo) {
        final StreamReport report = reportBuilder(2, resolveInfo, track.reportingInfo()).build();
        if (isValidForTwo(report)) {
            return Maybe.just(report);
        }
        Logging.Reporting.fail("Invalid report: " + report);
        return NO_REPORT;
    }

    private static boolean isValidForTwo(final StreamReport report) {
        return report.reportType() == 2 && validateReport(report);
    }

    /**
     * The builder starts with type 2 and setReportType(3) replaces it, so the built report carries
     * type 3, which isValidForDone requires. The elapsed time is stored from elapsedTime.sec().
     */
    public static Maybe<StreamReport> createReportThree_At_Done(final Track track, final SongUrlResolver.ResolveInfo resolveInfo, final TimeInterval elapsedTime, final String reason) {
        final StreamReport report = reportBuilder(2, resolveInfo, track.reportingInfo())
                .setReasonForDone(reason)
                .setElapsedTime(elapsedTime.sec())
                .setReportType(3)
                .build();
        if (isValidForDone(report)) {
            return Maybe.just(report);
        }
        Logging.Reporting.fail("Invalid report: " + report);
        return NO_REPORT;
    }

    private static boolean isValidForDone(final StreamReport report) {
        // On top of the shared checks, a done report needs an elapsed time above zero and a reason
        // that is neither null nor empty; an elapsedTime() of 0 fails and is logged.
        return report.reportType() == 3 && validateReport(report) &&
                report.elapsedTime() > 0 &&
                !TextUtils.isEmpty(report.reasonForDone());
    }

    private static boolean validateReport(final StreamReport streamReport) {
        // Shared rule for all three report types: contentId and playedFrom must be above zero, and
        // playerKey and parentId must not be empty. TextUtils.isEmpty treats null and "" alike.
        return streamReport.contentId() > 0 &&
                streamReport.playedFrom() > 0 &&
                !TextUtils.isEmpty(streamReport.playerKey()) &&
                !TextUtils.isEmpty(streamReport.parentId());
    }

    private static StreamReport.Builder reportBuilder(final int reportType, final SongUrlResolver.ResolveInfo resolveInfo, final TrackReportingInfo trackInfo) {
        // Starts from StreamReport.ZERO, so any field not set below keeps that base value. Host
        // name and player key come from the resolve info, and every other id comes from the
        // track's reporting info.
        return new StreamReport.Builder(StreamReport.ZERO)
                .setReportType(reportType)
                .setHostName(resolveInfo.hostName())
                .setPlayerKey(resolveInfo.playerKey())
                .setContentId(trackInfo.contentId())
                .setPlayedFrom(trackInfo.playedFrom())
                .setArtistId(trackInfo.artistId())
                .setArtistSeedId(trackInfo.artistSeedId())
                .setSongSeedId(trackInfo.songSeedId())
                .setFeatureStationId(trackInfo.featuredStationId())
                .setParentId(trackInfo.parentId())
                .setShowId(trackInfo.showId())
                .setSeedThemeId(trackInfo.seedThemeId())
                .setSeedShowId(trackInfo.seedShowId());
    }
}
