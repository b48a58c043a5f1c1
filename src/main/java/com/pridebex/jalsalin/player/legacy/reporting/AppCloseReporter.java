/*
 * Keeps at most one pending stream report in SharedPreferences, so a stream cut off by the app
 * closing can be reported later. onStreamStart records the track and asynchronously stores, as
 * JSON, the report its reporter builds for app close. onStreamDone removes that report for the
 * same track. reportIfExist delivers a stored report only if the saved version code equals the
 * current one. It always removes the report and then saves the current version code.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import android.content.SharedPreferences;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.profile.StreamReport;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsalin.functional.Receiver;

public class AppCloseReporter {

    private final ReportingEngine mReportingEngine;
    private final Receiver<StreamReport> mStreamReportReceiver;
    private final ApplicationManager mApplicationManager;
    private final SharedPreferences mSharedPreferences;

    /**
     * Empty until onStreamStart, and emptied again by onStreamDone. Tracks are matched with
     * Track.compare.
     */
    private Optional<Track> mLastStartedTrack = Optional.empty();

    public static final String APP_CLOSE_REPORT = "APP_CLOSE_REPORT";
    public static final String APP_VERSION_CODE = "APP_VERSION_CODE";

    public AppCloseReporter(ReportingEngine reportingEngine, Receiver<StreamReport> streamReportReceiver,
                            ApplicationManager appManager, SharedPreferences sharedPreferences) {

        mApplicationManager = appManager;
        mReportingEngine = reportingEngine;
        mStreamReportReceiver = streamReportReceiver;
        mSharedPreferences = sharedPreferences;
    }

    /**
     * Takes the application manager and the reporting preferences from their singletons.
     */
    public AppCloseReporter(ReportingEngine reportingEngine, Receiver<StreamReport> streamReportReceiver) {
        this(reportingEngine,
                streamReportReceiver,
                ApplicationManager.instance(),
                PreferencesUtils.instance().get(PreferencesUtils.PreferencesName.REPORTING));
    }

    public void reportIfExist() {
        String streamReportJson = mSharedPreferences.getString(APP_CLOSE_REPORT, null);
        if (streamReportJson != null) {
            try {
                // Defaults to -1 when no version code was saved. A report saved under a different
                // version code is dropped, not delivered.
                int previousVersionCode = mSharedPreferences.getInt(APP_VERSION_CODE, -1);
                int currentVersionCode = mApplicationManager.applicationVersionCode();

                if (previousVersionCode == currentVersionCode) {

                    Gson gson = new GsonBuilder().create();
                    StreamReport streamReport = gson.fromJson(streamReportJson, StreamReport.class);
                    mStreamReportReceiver.receive(streamReport);
                }
            } catch (Throwable throwable) {

                // Parse or receiver failures go to the app handler and are not rethrown.
                IHeartApplication.onException(throwable);
            } finally {
                // Runs on success and failure alike, so a report is never delivered or retried
                // twice.
                removeCloseReport();
            }
        }

        // Should put here or to one big try..catch because save should be in spite of errors
        mSharedPreferences.edit().putInt(APP_VERSION_CODE, mApplicationManager.applicationVersionCode()).apply();
    }

    /**
     * The report is stored asynchronously when the reporter yields one and the track is still the
     * last started one. The track is recorded at once.
     */
    public void onStreamStart(Track track) {
        mLastStartedTrack = Optional.of(track);
        // The progress passed to onAppClose is the track's full duration from ReportingUtils.
        mReportingEngine.getReporter(track)
                .map(reporter -> reporter.onAppClose(track, ReportingUtils.getTrackDuration(track)))
                .subscribe(streamReport -> streamReport.ifPresent(report -> {
                            // If onStreamDone for this track, or a start of another track, came
                            // first, a late report is not stored.
                            if (mLastStartedTrack.isPresent() && mLastStartedTrack.get().compare(track)) {
                                putCloseReport(report);
                            }
                        }),
                        IHeartApplication::onException);
    }

    public void onStreamDone(Track track) {
        // A done event for any other track leaves the pending report and the recorded track as
        // they are.
        if (mLastStartedTrack.isPresent() && mLastStartedTrack.get().compare(track)) {
            removeCloseReport();
            mLastStartedTrack = Optional.empty();
        }
    }

    final void putCloseReport(StreamReport report) {
        Gson gson = new GsonBuilder().create();
        String streamReportJson = gson.toJson(report);

        // SharedPreferences.apply writes to disk asynchronously. A later put replaces the earlier
        // report.
        mSharedPreferences.edit().putString(APP_CLOSE_REPORT, streamReportJson).apply();
    }

    private void removeCloseReport() {
        mSharedPreferences.edit().remove(APP_CLOSE_REPORT).apply();
    }
}
