/*
 * Wraps a player backend and turns playback commands and backend events into stream reports:
 * start, 15-second, rewind, and one done-type report per stream (skip, stop, done, replay, station
 * change or app close). Each command override runs its reporting step first and then delegates to
 * the wrapped backend, so reports still see the outgoing track. mLastStartedTrack,
 * mDidReportAfter15Seconds and mDidReportDone hold the per-stream state, and a polled checker
 * sends the 15-second report. Reports come from a Reporter supplied by ReportingEngine and go to
 * the stream-report receiver. Separately, live metadata is forwarded while logged in, and podcast
 * episode progress is uploaded on state changes, seeks, completion and a 30-second timer.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.TrackTimes;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendWrapper;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEvents;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.player.listeners.ReportingPlayerObserver;
import com.pridebex.jalsalin.player.listeners.SeekObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.podcast.PodcastApi;
import com.pridebex.jalsalin.profile.StreamReport;
import com.pridebex.jalsalin.utils.IntermittentTaskScheduler;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroupControl;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Getter;
import com.jalsalin.functional.Receiver;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.util.ToStringBuilder;
import com.jalsalin.utils.OptionalUtils;

import rx.functions.Func3;

/**
 * Every playback command is intercepted here, so each reporting hook runs before the wrapped
 * backend acts.
 */
public final class ReportingBackendWrapper extends PlayerBackendWrapper<PlayerBackendWithReportEvents> {

    /**
     * Immutable pair handed to the live-metadata receiver; the constructor rejects a null station
     * or metadata.
     */
    public final static class LiveMetadataReport {
        private final LiveStation mStation;
        private final MetaData mMetaData;

        public LiveMetadataReport(LiveStation station, MetaData metaData) {
            Validate.argNotNull(station, "station");
            Validate.argNotNull(metaData, "metaData");

            mStation = station;
            mMetaData = metaData;
        }

        public LiveStation station() {
            return mStation;
        }

        public MetaData metaData() {
            return mMetaData;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mStation", mStation)
                    .field("mMetaData", mMetaData)
                    .toString();
        }
    }

    /**
     * Seconds of playback before the 15-second report is due; it is compared against positions
     * already converted to seconds.
     */
    private static final int REPORT_DELAY_TIME_SEC = 15;
    /**
     * Poll period of mReport15TimeChecker; the report can therefore go out up to about one second
     * after the threshold.
     */
    private static final int REPORT_CHECK_INTERVAL_MILLIS = 1000;
    /**
     * Thirty seconds in milliseconds, the period of the episode progress timer.
     */
    private static final long EPISODE_PROGRESS_UPDATE_INTERVAL = TimeInterval.fromSeconds(30).msec();
    /**
     * Holds the live radio subscription, which is active only while the user is logged in.
     */
    private final SubscriptionGroupControl mWhileLoggedIn = new SubscriptionGroupControl();
    private final PlayerManager mPlayerManager;
    private final Receiver<StreamReport> mStreamReportingHandler;
    private final Receiver<LiveMetadataReport> mReportLiveMetaData;
    private final boolean mUsePodcastV3Api;
    private final PodcastApi mPodcastApi;
    /**
     * Set when a start report is sent and cleared after any done-type report or a login change;
     * its presence is what hasStreamStartFired tests.
     */
    private Optional<Track> mLastStartedTrack = Optional.empty();
    /**
     * A second playable with the same id counts as a skip, while a new id counts as a station
     * change.
     */
    private String mLastPlaybackSourcePlayableId;
    /**
     * Guards against sending the 15-second report twice for one stream; a new start or an early
     * seek clears it.
     */
    private boolean mDidReportAfter15Seconds;
    /**
     * Ensures a single done-type report per stream; only a new start clears it.
     */
    private boolean mDidReportDone;
    /**
     * Times saved before resetPlayback, returned by mCurrentTrackTimeGetter when the backend has
     * no track, so late done reports still carry a position.
     */
    private TrackTimes mLastTrackTime = TrackTimes.UNKNOWN;
    /**
     * Null whenever the episode progress timer is not running.
     */
    private MainThreadTimer mTimer;
    private final UserDataManager mUser;
    private final ReportingEngine mReportingEngine;
    private final IntermittentTaskScheduler mReport15TimeChecker;
    private final AppCloseReporter mAppCloseReporter;

    public ReportingBackendWrapper(final PlayerBackendWithReportEvents slave,
                                   final Receiver<StreamReport> streamReportingHandler,
                                   final Receiver<LiveMetadataReport> reportLiveMetaData,
                                   UserDataManager user,
                                   IHeartApplication app,
                                   IntermittentTaskScheduler report15TimeChecker,
                                   ReportingEngine reportingEngine,
                                   AppCloseReporter appCloseReporter,
                                   PlayerManager playerManager,
                                   PodcastApi podcastApi) {
        super(slave);

        // Construction must happen on the main thread.
        Validate.isMainThread();
        Validate.argNotNull(streamReportingHandler, "streamReportReceiver");
        Validate.argNotNull(reportLiveMetaData, "reportLiveMetaData");
        Validate.argNotNull(user, "user");
        Validate.argNotNull(playerManager, "playerManager");

        mPlayerManager = playerManager;
        mPodcastApi = podcastApi;
        mStreamReportingHandler = streamReportingHandler;
        mReportLiveMetaData = reportLiveMetaData;
        mUser = user;
        mReportingEngine = reportingEngine;

        mReport15TimeChecker = report15TimeChecker;
        // Field initializers have already run, so mReport15Seconds is non-null when registered
        // here.
        mReport15TimeChecker.init(mReport15Seconds, REPORT_CHECK_INTERVAL_MILLIS);

        mAppCloseReporter = appCloseReporter;
        // Lets the app-close reporter send any report it is holding before new streams begin.
        mAppCloseReporter.reportIfExist();

        final PlayerBackendEvents events = slave().events();

        events.playerState().subscribe(mOnPlayerState);
        events.seek().subscribe(mSeekObserver);

        slave().reportEvents().reportingPlayer().subscribe(mOnReportingPlayer);

        mUser.onEvent().subscribeWeak(mOnUserEvent);
        // Registered through the group rather than directly, so login state decides whether it
        // receives events.
        mWhileLoggedIn.add(events.liveRadio(), mOnLiveRadio);

        // Applies the current login state once; later changes arrive through onLoginChanged.
        subscribeAccordingToLoggedInState();

        app.onExitApplication().subscribeWeak(mOnApplicationCloseListener);
        // Read once; it gates every episode progress upload below.
        mUsePodcastV3Api = app.usePodcastV3Api();
    }

    @Override
    public void resetPlayback() {
        // Saved first so that, once nothing is playing, mCurrentTrackTimeGetter can still return
        // the times the track had before reset.
        saveLastTrackTimeBeforeReset();
        super.resetPlayback();
    }

    @Override
    public void play() {
        // Re-arms the 15-second checker when playback resumes before the threshold.
        handleForStreamResumed();

        super.play();
    }

    @Override
    public void pause() {
        // Stops polling while paused; the checker is restarted by the next play if still under 15
        // seconds.
        handleForStreamPaused();

        super.pause();
    }

    @Override
    public void next() {
        // The skip report goes out before the backend advances, while the last started track is
        // still the skipped one.
        handleForStreamSkipped();

        super.next();
    }

    @Override
    public void previous() {
        handleForRewind();

        super.previous();
    }

    @Override
    public void seekTo(final long position) {
        // Seeking to zero is treated as a restart: a rewind report for the old start, then a fresh
        // start report that keeps the last track's transition, or "transition:default" without
        // one.
        if (position == 0) {
            handleForRewind();

            final String transition = getLastStartedTrack()
                    .map(Track::trackInfo)
                    .map(TrackInfo::transition)
                    .orElse("transition:default");
            handleForStreamStart(position, transition);
        } else if (positionBefore15Seconds(position)) {
            mDidReportAfter15Seconds = false;
            start15SecondsStreamChecker();
        }

        super.seekTo(position);
    }

    /**
     * Converts milliseconds to seconds before comparing, e.g. 20000 ms gives 20 s and returns
     * false.
     */
    private boolean positionBefore15Seconds(long position) {
        return TimeInterval.fromMsec(position).sec() < REPORT_DELAY_TIME_SEC;
    }

    @Override
    public void setRadio(final CustomStation station) {
        // Custom and talk stations end the stream only when their id differs from the parent id of
        // the last started track; reselecting the same station reports nothing.
        reportCompleteIfStationDiffers(station.getId());

        super.setRadio(station);
    }

    @Override
    public void setRadio(final LiveStation station) {
        // A live station always ends the current stream with a station-change report.
        handleForStreamStationChanged();

        super.setRadio(station);
    }

    @Override
    public void setRadio(final TalkStation station) {
        reportCompleteIfStationDiffers(station.getId());

        super.setRadio(station);
    }

    @Override
    public void setPlaybackSourcePlayable(final PlaybackSourcePlayable playable) {
        onSetPlaybackSourcePlayable(playable);
        super.setPlaybackSourcePlayable(playable);
    }

    private void onSetPlaybackSourcePlayable(final PlaybackSourcePlayable playable) {
        final String currentId = playable.getId();
        // On the first call the stored id is null, so equals is false and the call counts as a
        // station change.
        if (currentId.equals(mLastPlaybackSourcePlayableId)) {
            handleForStreamSkipped();
        } else {
            mLastPlaybackSourcePlayableId = currentId;
            handleForStreamStationChanged();
        }
    }

    @Override
    public void setStationWithTrack(final StationWithTrack stationWithTrack) {
        onStationWithTrack(stationWithTrack);
        super.setStationWithTrack(stationWithTrack);
    }

    private void onStationWithTrack(StationWithTrack stationWithTrack) {
        // A replay ends the current stream with a replay report instead of a skip.
        if (stationWithTrack.getTrack().trackInfo().isReplay()) {
            handleForStreamDoneDueToReplay();
        }
    }

    private void handleForRewind() {
        // Sends only the rewind report; no stream flags change.
        getLastStartedTrack().ifPresent(track -> sendReport(track, reporter -> reporter.onRewind(track)));
    }

    private void handleForStreamStart(final long streamTimeOffsetMilliseconds, final String transition) {
        // Nothing is reported when the backend has no current track.
        getCurrentTrack().ifPresent(currentTrack -> {
            // Copies the track with the new transition so later reports for this stream carry it.
            final Track trackWithUpdatedTransition = currentTrack.mapTrackInfo(trackInfo -> new TrackInfo.Builder(trackInfo).setTransition(transition).build());
            saveLastStartedTrack(trackWithUpdatedTransition);
            // Both flags are cleared because a new stream begins here.
            mDidReportAfter15Seconds = false;
            mDidReportDone = false;

            if (positionBefore15Seconds(streamTimeOffsetMilliseconds * 1000)) {
                start15SecondsStreamChecker();
            }

            // The start report and the app-close reporter both receive the track with the updated
            // transition.
            sendReport(trackWithUpdatedTransition, reporter -> reporter.onStart(trackWithUpdatedTransition, streamTimeOffsetMilliseconds));
            mAppCloseReporter.onStreamStart(trackWithUpdatedTransition);
        });
    }

    private void handleForStreamResumed() {
        // For example resuming at 8 s starts the checker, while resuming at 20 s leaves it off
        // because the report is either sent or no longer timed by polling.
        if (getCurrentTrackTime() < REPORT_DELAY_TIME_SEC) {
            start15SecondsStreamChecker();
        }
    }

    private void handleForStreamPaused() {
        mReport15TimeChecker.stop();
    }

    private void handleForStreamStopped() {
        // Player errors end the stream with a stopped report at the current position.
        getLastStartedTrack().ifPresent(track ->
                handleForDoneEvent(track, getCurrentTrackTime(), (reporter, trk, time) -> reporter.onStopped(trk, time)));
    }

    public void handleForStreamSkipped() {
        getLastStartedTrack().ifPresent(track ->
                handleForDoneEvent(track, getCurrentTrackTime(), (reporter, trk, time) -> reporter.onSkip(trk, time)));
    }

    private void handleForStreamDone() {
        // Without a start report there is no stream to complete.
        if (!hasStreamStartFired()) {
            return;
        }
        getLastStartedTrack().ifPresent(track -> {
            // Catches a threshold the one-second poll has not yet noticed, so the 15-second report
            // precedes the done report.
            if (!mDidReportAfter15Seconds && did15SecondsPass()) {
                send15SecondsReport();
            }
            // A natural completion is reported at the track's full duration rather than the
            // current position.
            handleForDoneEvent(track, ReportingUtils.getTrackDuration(track), (reporter, trk, time) -> reporter.onDone(trk, time));
        });
    }

    //Called when replay is triggered and the reporting should handle this case explicitly
    private void handleForStreamDoneDueToReplay() {
        if (!hasStreamStartFired()) {
            return;
        }
        getLastStartedTrack().ifPresent(track -> {
            if (!mDidReportAfter15Seconds && did15SecondsPass()) {
                send15SecondsReport();
            }
            // Unlike a natural completion, a replay is reported at the current position.
            handleForDoneEvent(track, getCurrentTrackTime(), (reporter, trk, time) -> reporter.onReplay(trk, time));
        });
    }

    private boolean did15SecondsPass() {
        return getCurrentTrackTime() >= REPORT_DELAY_TIME_SEC;
    }

    private void handleForStreamStationChanged() {
        getLastStartedTrack().ifPresent(track -> handleForDoneEvent(track, getCurrentTrackTime(), (reporter, trk, time) -> reporter.onStationChange(trk, time)));
    }

    final void handleForApplicationClose() {
        getLastStartedTrack().ifPresent(track -> handleForDoneEvent(track, getCurrentTrackTime(), (reporter, trk, time) -> reporter.onAppClose(trk, time)));
    }

    /**
     * After resetLastStartedTrackData, getLastStartedTrack falls back to the current track, so
     * mDidReportDone is what stops a second done report for the same stream.
     */
    private void handleForDoneEvent(final Track track, final long reportTime, final Func3<Reporter, Track, Long, Optional<StreamReport>> doneEvent) {
        if (mDidReportDone) {
            return;
        }
        // Stopped before sending so no 15-second report can follow a done report.
        mReport15TimeChecker.stop();
        sendReport(track, reportTime, doneEvent);
        mAppCloseReporter.onStreamDone(track);
        resetLastStartedTrackData();
        mDidReportDone = true;
    }

    /**
     * Binds the track and time so the three-argument callback fits the single-reporter form.
     */
    private void sendReport(final Track track, final long reportTime, final Func3<Reporter, Track, Long, Optional<StreamReport>> doneEvent) {
        sendReport(track, reporter -> doneEvent.call(reporter, track, reportTime));
    }

    /**
     * The reporter is obtained asynchronously per track; an empty report sends nothing, and errors
     * go to IHeartApplication.onException.
     */
    private void sendReport(final Track track, final Function<Reporter, Optional<StreamReport>> doneEvent) {
        mReportingEngine.getReporter(track)
                .map(doneEvent::apply)
                .subscribe(report -> report.ifPresent(mStreamReportingHandler::receive),
                        IHeartApplication::onException);
    }

    /**
     * Prefers the track saved at start and falls back to the now-playing track when no start was
     * recorded.
     */
    private Optional<Track> getLastStartedTrack() {
        return OptionalUtils.firstPresent(mLastStartedTrack, getCurrentTrack());
    }

    private Optional<Track> getCurrentTrack() {
        return state().nowPlaying().getTrack();
    }

    /**
     * Position in seconds; a null position becomes the seconds of TimeInterval.UNKNOWN.
     */
    private long getCurrentTrackTime() {
        return Optional.ofNullable(mCurrentTrackTimeGetter.get().position())
                .map(TimeInterval::sec)
                .orElse(TimeInterval.UNKNOWN.sec());
    }

    private long getCurrentTrackStartPosition() {
        return mCurrentTrackTimeGetter.get().startPosition().sec();
    }

    /**
     * Backend-driven start and completion events, as opposed to user commands.
     */
    private final ReportingPlayerObserver mOnReportingPlayer = new ReportingPlayerObserver() {

        @Override
        public void onStart(long streamTimeOffsetMilliseconds, String transition) {
            handleForStreamStart(streamTimeOffsetMilliseconds, transition);
        }

        @Override
        public void onComplete() {
            handleForStreamDone();
            // Runs after the done report and uploads the full episode duration as progress.
            updateEpisodeProgressOnComplete();
        }
    };

    private final PlayerStateObserver mOnPlayerState = new PlayerStateObserver() {

        @Override
        public void onTrackChanged() {
        }

        @Override
        public void onStateChanged() {
            // While playing, progress is uploaded by timer; on any other state the timer stops and
            // a final upload happens.
            if (shouldTrackEpisodeProgress()) {
                if (mPlayerManager.getState().playbackState().isPlaying()) {
                    startEpisodeProgressUpdateTimer();
                } else {
                    stopEpisodeProgressUpdateTimer();
                    // Upload the position only if at least one second of playback has elapsed.
                    if (mPlayerManager.getDurationState().currentTrackTimes().position().sec() > 0) {
                        uploadCurrentEpisodeProgress();
                    }
                }
            }
        }

        public void onSourceTypeChanged() {
        }

        @Override
        public void onPlayerError(DescriptiveError<PlayerError> error) {
            // Any player error ends the current stream with a stopped report.
            handleForStreamStopped();
        }
    };

    private final Runnable mOnApplicationCloseListener = new Runnable() {
        @Override
        public void run() {
            handleForApplicationClose();
        }
    };

    /**
     * Polled every second; it stops the checker before sending so each arming yields at most one
     * report.
     */
    private final Runnable mReport15Seconds = new Runnable() {
        @Override
        public void run() {
            if (did15SecondsPass()) {
                mReport15TimeChecker.stop();
                send15SecondsReport();
            }
        }
    };

    private final LiveRadioObserver mOnLiveRadio = new LiveRadioObserver() {
        @Override
        public void onMetaDataChanged(final MetaData md) {
            // Reports on every metadata change, but only while logged in because this observer
            // sits in mWhileLoggedIn.
            reportLiveMetadata();
        }

        @Override
        public void onLiveRadioChanged() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onScanAvailableChanged() {
        }

        @Override
        public void onUrlChanged(String url) {
        }

        @Override
        public void onLiveInfoChanged(LiveStation oldRadio, LiveStation newRadio) {
        }
    };

    private final UserDataManager.Observer mOnUserEvent = new UserDataManager.Observer() {
        @Override
        public void onFBPublishingChanged() {
            if (mUser.getFbTimelinePublishing() == 1 && state().playbackState().playbackActivated()) {
                reportLiveMetadata();
            }
        }

        @Override
        public void onLoginChanged() {
            // Drops the started track and saved times so reporting begins fresh under the new
            // login, then re-evaluates the live subscription.
            resetLastStartedTrackData();
            subscribeAccordingToLoggedInState();
        }
    };
    /**
     * Falls back to the times saved before reset when the backend has no now-playing track.
     */
    private final Getter<TrackTimes> mCurrentTrackTimeGetter = new Getter<TrackTimes>() {
        @Override
        public TrackTimes get() {
            if (!slave().state().nowPlaying().getTrack().isPresent()) {
                return mLastTrackTime;
            }
            return slave().durationState().currentTrackTimes();
        }
    };

    private final SeekObserver mSeekObserver = new SeekObserver() {
        @Override
        public void onSeekCompleted() {
            // Each completed seek uploads progress, subject to shouldTrackEpisodeProgress.
            uploadCurrentEpisodeProgress();
        }
    };

    private void subscribeAccordingToLoggedInState() {
        if (mUser.isLoggedIn()) {
            mWhileLoggedIn.subscribeAll();
        } else {
            mWhileLoggedIn.clearAll();
        }
    }

    /**
     * Does nothing when there is no last started track or its parent id equals the new station id.
     */
    private void reportCompleteIfStationDiffers(final String stationId) {
        getLastStartedTrack()
                .map(Track::trackInfo)
                .map(TrackInfo::parentId)
                .filter(parentId -> !parentId.equals(stationId))
                .ifPresent(parentId -> handleForStreamStationChanged());
    }

    private void send15SecondsReport() {
        getLastStartedTrack().ifPresent(track -> {
            sendReport(track, getCurrentTrackTime(), (reporter, trk, time) -> reporter.onReport15(trk, time));
            // Set as soon as the send is requested; the report itself arrives asynchronously.
            mDidReportAfter15Seconds = true;
        });
    }

    private void start15SecondsStreamChecker() {
        // Stopping when ineligible keeps a checker from an earlier stream from running on.
        if (isEligibleFor15SecondReport()) {
            mReport15TimeChecker.start();
        } else {
            mReport15TimeChecker.stop();
        }
    }

    private void reportLiveMetadata() {
        final LiveStation currentLiveRadio = state().nowPlaying().getLive();
        // Both values must be non-null, since LiveMetadataReport rejects nulls.
        if (currentLiveRadio != null && state().currentMetaData() != null) {
            mReportLiveMetaData.receive(new LiveMetadataReport(currentLiveRadio, state().currentMetaData()));
        }
    }

    private void saveLastStartedTrack(final Track track) {
        mLastStartedTrack = Optional.of(track);
    }

    private void saveLastTrackTimeBeforeReset() {
        mLastTrackTime = durationState().currentTrackTimes();
    }

    private void resetLastStartedTrackData() {
        mLastStartedTrack = Optional.empty();
        mLastTrackTime = TrackTimes.UNKNOWN;
    }

    private boolean hasStreamStartFired() {
        // Tests only the saved start, not the now-playing track, so a track that never fired a
        // start cannot be completed or 15-second reported.
        return mLastStartedTrack.isPresent();
    }

    private boolean isEligibleFor15SecondReport() {
        return hasStreamStartFired() && !mDidReportAfter15Seconds;
    }

    private boolean shouldTrackEpisodeProgress() {
        // Requires both the V3 flag and a current episode; all upload paths check this first.
        return mUsePodcastV3Api && mPlayerManager.getState().currentEpisode().isPresent();
    }

    private void updateEpisodeProgressOnComplete() {
        if (!shouldTrackEpisodeProgress()) return;
        // On completion the progress sent is the episode duration, marking it fully played.
        mPlayerManager.getState().currentEpisode().ifPresent(currentEpisode -> uploadEpisodeProgress(currentEpisode.getShowId(),
                currentEpisode.getEpisodeId(), currentEpisode.getDuration().sec()));
    }

    final void uploadCurrentEpisodeProgress() {
        if (!shouldTrackEpisodeProgress()) return;
        mPlayerManager.getState().currentEpisode().ifPresent(currentEpisode -> {
            final long progress = mPlayerManager.getDurationState().currentTrackTimes().position().sec();
            uploadEpisodeProgress(currentEpisode.getShowId(), currentEpisode.getEpisodeId(), progress);
        });
    }

    private void uploadEpisodeProgress(long showId, long episodeId, long progress) {
        // Fire-and-forget upload; success is ignored and failures go to
        // IHeartApplication.onException.
        mPodcastApi.setProgress(showId, episodeId, progress).subscribe(() -> {
        }, IHeartApplication::onException);
    }

    private void startEpisodeProgressUpdateTimer() {
        // Stopping first keeps only one timer alive when playing is reported repeatedly.
        stopEpisodeProgressUpdateTimer();
        mTimer = new MainThreadTimer(this::uploadCurrentEpisodeProgress);
        mTimer.runAndRunEvery(EPISODE_PROGRESS_UPDATE_INTERVAL);
    }

    private void stopEpisodeProgressUpdateTimer() {
        // The null check lets this be called whether or not a timer is running.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
