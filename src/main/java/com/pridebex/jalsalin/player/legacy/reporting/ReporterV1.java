/*
 * Builds legacy-format stream reports for each playback event from the track's metadata. Host name
 * and player key come from the legacy URL resolve strategy, looked up by track id on every call.
 * Start uses report type 1, the 15 report uses type 2 with elapsed time, and every end-of-play
 * event shares type 3 with its own reason string. A report is returned only if it passes
 * validateReport; otherwise the Optional is empty, so the caller has nothing to send.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.player.legacy.media.LegacyUrlResolveStrategy;
import com.pridebex.jalsalin.player.legacy.media.LegacyUrlResolveStrategy.ResolveInfo;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;
import com.pridebex.jalsalin.profile.StreamReport;

public final class ReporterV1 implements Reporter {

    private final LegacyUrlResolveStrategy mLegacyUrlResolveStrategy;

    public ReporterV1(LegacyUrlResolveStrategy legacyUrlResolveStrategy) {
        mLegacyUrlResolveStrategy = legacyUrlResolveStrategy;
    }

    @Override
    public Optional<StreamReport> onStart(Track track, long trackElapsedTime) {
        // The lookup may give null; reportBuilder then leaves host name and player key at their
        // StreamReport.ZERO values.
        final ResolveInfo resolveInfo = mLegacyUrlResolveStrategy.getResolveInfoForTrackId(track.getId());
        // The start report carries no elapsed time, so trackElapsedTime is ignored here.
        final StreamReport streamReport = reportBuilder(1, resolveInfo, track.trackInfo()).build();
        return validateReport(streamReport) ? Optional.ofNullable(streamReport) : Optional.<StreamReport>empty();
    }

    @Override
    public Optional<StreamReport> onReport15(Track track, long trackElapsedTime) {
        final ResolveInfo resolveInfo = mLegacyUrlResolveStrategy.getResolveInfoForTrackId(track.getId());
        // Same fields as the start report, plus the elapsed time passed in by the caller.
        final StreamReport streamReport = reportBuilder(2, resolveInfo, track.trackInfo()).
                setElapsedTime(trackElapsedTime).build();
        return validateReport(streamReport) ? Optional.ofNullable(streamReport) : Optional.<StreamReport>empty();
    }

    @Override
    public Optional<StreamReport> onStopped(Track track, long trackElapsedTime) {
        return getStreamReportForDone(track, trackElapsedTime, "stopped");
    }

    @Override
    public Optional<StreamReport> onSkip(Track track, long trackElapsedTime) {
        return getStreamReportForDone(track, trackElapsedTime, "skipped");
    }

    @Override
    public Optional<StreamReport> onRewind(Track track) {
        // Rewind has no elapsed time argument, so 0 is sent as the elapsed time.
        return getStreamReportForDone(track, 0, "rewind");
    }

    @Override
    public Optional<StreamReport> onStationChange(Track track, long trackElapsedTime) {
        return getStreamReportForDone(track, trackElapsedTime, "stationchange");
    }

    @Override
    public Optional<StreamReport> onAppClose(Track track, long trackElapsedTime) {
        return getStreamReportForDone(track, trackElapsedTime, "appclose");
    }

    @Override
    public Optional<StreamReport> onDone(Track track, long trackElapsedTime) {
        return getStreamReportForDone(track, trackElapsedTime, "completed");
    }

    @Override
    public Optional<StreamReport> onReplay(Track track, long trackElapsedTime) {
        // V1 Reporter does not expect replay.
        return Optional.empty();
    }


    /****************************************    Helpers    **************************************/

    private StreamReport.Builder reportBuilder(int reportType, ResolveInfo resolveInfo,
                                               TrackInfo trackInfo) {
        // Starting from StreamReport.ZERO means any field not set below, including elapsed time
        // and reason, keeps the ZERO value.
        StreamReport.Builder builder = new StreamReport.Builder(StreamReport.ZERO)
                .setReportType(reportType)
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

        // Without resolve info the player key is not set, and validateReport then rejects the
        // report unless ZERO already holds a non-empty key.
        if (resolveInfo != null) {
            builder.setHostName(resolveInfo.hostName())
                    .setPlayerKey(resolveInfo.playerKey());
        }
        return builder;
    }


    /**
     * Validates StreamReport before sending
     */
    private boolean validateReport(StreamReport streamReport) {
        // All four checks must pass, and TextUtils.isEmpty treats null and "" alike; for example,
        // contentId 0, playedFrom 0, or a null parentId each turn the report into an empty
        // Optional.
        return (streamReport.contentId() > 0 &&
                streamReport.playedFrom() > 0 &&
                !TextUtils.isEmpty(streamReport.playerKey()) &&
                !TextUtils.isEmpty(streamReport.parentId()));
    }

    /**
     * Set common information for done messages
     */
    private Optional<StreamReport> getStreamReportForDone(Track track, long trackElapsedTime,
                                                          String reasonForDone) {
        final ResolveInfo resolveInfo = mLegacyUrlResolveStrategy.getResolveInfoForTrackId(
                track.getId());
        // One report type covers stopped, skipped, rewind, stationchange, appclose and completed;
        // only the reason string tells them apart.
        StreamReport streamReport = reportBuilder(3, resolveInfo, track.trackInfo())
                .setElapsedTime(trackElapsedTime)
                .setReasonForDone(reasonForDone)
                .build();
        // Invalid done reports are dropped in the same way as start and 15 reports.
        return validateReport(streamReport) ? Optional.ofNullable(streamReport) :
                Optional.<StreamReport>empty();
    }

}
