/*
 * Drives the one-two-three report sequence for a single track as a state machine and passes each
 * report that passes validation to the receiver given at construction. The first resolve info
 * whose track matches this cycle's track sends report one and moves to waiting for the 15-second
 * mark. That call sends report two, and a done call from either later state sends report three and
 * ends in Completed, which ignores every event. Events that arrive before the first matching
 * resolve info are dropped, and the state advances even when a report fails validation and is not
 * sent.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.TimeInterval;
import com.pridebex.jalsalin.player.legacy.media.SongUrlResolver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.profile.StreamReport;
import com.pridebex.jalsalin.utils.functional.Maybe;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.statemachine.StateMachine;
import com.jalsalin.error.Validate;

public final class ReportForTrackCycle {

    private final Track mTrack;
    private final Receiver<StreamReport> mOnReport;

    /**
     * Starts in the state that waits for report one. Every public event is handed to
     * mState.current(), so behavior depends only on which State subclass is current.
     */
    private StateMachine<State> mState = new StateMachine<State>(
            Logging.Reporting,
            new StatePending_One_At_TrackStart()
    );

    /**
     * Base for all states: each concrete state must handle the three events, and init and deinit
     * do nothing here.
     */
    private abstract class State implements com.pridebex.jalsalin.utils.statemachine.State {

        @Override
        public void initState() {
        }

        @Override
        public void deinitState() {
        }

        public abstract void onResolveInfo(final SongUrlResolver.ResolveInfo resolveInfo);

        abstract public void on15Seconds();

        abstract public void onDone(final TimeInterval elapsedTime, final String reason);

    }

    public ReportForTrackCycle(final Track trackToReportFor,
                               final Receiver<StreamReport> onReport) {
        Validate.argNotNull(trackToReportFor, "trackToReportFor");
        // The reporting info is checked here because ReportCycleUtils reads it on every report
        // build.
        Validate.argNotNull(trackToReportFor.reportingInfo(), "trackToReportFor.reportingInfo()");
        Validate.argNotNull(onReport, "onReport");

        mTrack = trackToReportFor;
        mOnReport = onReport;
    }

    public Track track() {
        return mTrack;
    }

    public void onResolveInfo(final SongUrlResolver.ResolveInfo songResolveInfo) {
        // Only this entry point checks for the main thread and a non-null argument; the other two
        // events go straight to the current state.
        Validate.isMainThread();
        Validate.argNotNull(songResolveInfo, "songResolveInfo");
        mState.current().onResolveInfo(songResolveInfo);
    }

    public void on15Seconds() {
        mState.current().on15Seconds();
    }

    public void onDone(final TimeInterval elapsedTime, final String reason) {
        mState.current().onDone(elapsedTime, reason);
    }

    /**
     * Invalid reports arrive here as an empty Maybe and are dropped, so the receiver only sees
     * reports that passed validation.
     */
    private void send(final Maybe<StreamReport> report) {
        if (report.isDefined()) {
            mOnReport.receive(report.get());
        }
    }

    private final class StatePending_One_At_TrackStart extends State {

        @Override
        public void onResolveInfo(final SongUrlResolver.ResolveInfo songResolveInfo) {
            // Resolve info for any other track is ignored, so the cycle stays pending until its
            // own track resolves.
            if (songResolveInfo.track().compare(mTrack)) {
                Logging.Reporting.details("Got first resolve info: " + songResolveInfo + ", for track: " + mTrack);
                Logging.Reporting.info("Trying to initiate report ONE for " + mTrack);

                send(ReportCycleUtils.createReportOne_At_TrackStart(mTrack, songResolveInfo));
                // Switching right after sending means a second matching resolve info goes to the
                // updating handler in AfterFirstReport instead of sending report one again.
                mState.switchTo(new StatePending_Two_At_15Seconds(songResolveInfo));
            }
        }

        /**
         * Neither the 15-second mark nor done is reported before report one, so both calls are
         * dropped in this state.
         */
        @Override
        public void on15Seconds() {
        }

        @Override
        public void onDone(final TimeInterval elapsedTime, final String reason) {
        }

    }

    /**
     * Shared by the two states after report one. It keeps the newest resolve info for the track,
     * so reports two and three use the latest host name and player key. It handles done the same
     * way whether or not report two was sent, so a track that ends before 15 seconds goes straight
     * from report one to report three.
     */
    private abstract class AfterFirstReport extends State {

        // should never be null
        private SongUrlResolver.ResolveInfo mResolveInfo;

        public AfterFirstReport(final SongUrlResolver.ResolveInfo songResolveInfo) {
            Validate.argNotNull(songResolveInfo, "songResolveInfo");
            mResolveInfo = songResolveInfo;
        }

        @Override
        final public void onResolveInfo(final SongUrlResolver.ResolveInfo songResolveInfo) {
            if (songResolveInfo.track().compare(mTrack)) {
                Logging.Reporting.details("Got resolve info update: " + songResolveInfo + ", for track: " + mTrack);
                mResolveInfo = songResolveInfo;
            }
        }

        @Override
        final public void onDone(final TimeInterval elapsedTime, final String reason) {
            Logging.Reporting.info("Trying to initiate report DONE for " + mTrack + ", at " + elapsedTime + ", because of " + reason);

            send(ReportCycleUtils.createReportThree_At_Done(mTrack, resolveInfo(), elapsedTime, reason));
            // Completed ignores every later event, so report three is sent at most once per cycle.
            mState.switchTo(new Completed());
        }

        protected final SongUrlResolver.ResolveInfo resolveInfo() {
            return mResolveInfo;
        }

    }

    private final class StatePending_Two_At_15Seconds extends AfterFirstReport {

        public StatePending_Two_At_15Seconds(final SongUrlResolver.ResolveInfo songResolveInfo) {
            super(songResolveInfo);
        }

        @Override
        public void on15Seconds() {
            Logging.Reporting.info("Trying to initiate report TWO (15 sec) for " + mTrack);

            send(ReportCycleUtils.createReportTwo_At_15Seconds(mTrack, resolveInfo()));
            // The current resolve info is passed on so the next state starts with the newest
            // value.
            mState.switchTo(new StatePending_Three_At_Done(resolveInfo()));
        }

    }

    private final class StatePending_Three_At_Done extends AfterFirstReport {

        public StatePending_Three_At_Done(final SongUrlResolver.ResolveInfo songResolveInfo) {
            super(songResolveInfo);
        }

        @Override
        public void on15Seconds() {
            // report TWO is already sent
        }

    }

    private final class Completed extends State {

        @Override
        public void onResolveInfo(final SongUrlResolver.ResolveInfo songResolveInfo) {
            // all reports are done
        }

        @Override
        public void on15Seconds() {
            // all reports are done
        }

        @Override
        public void onDone(final TimeInterval elapsedTime, final String reason) {
            // DONE is reported only once
        }

    }

}
