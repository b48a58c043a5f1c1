/*
 * Builds and sends playback reports for the player. A lazily created shared instance holds the
 * network APIs and a StreamReportDispatcher, and enableReportingFor wraps a player backend in a
 * ReportingBackendWrapper that turns playback events into reports. Stream reports from that
 * wrapper and from its AppCloseReporter all pass through reportStream into the dispatcher.
 * Live-station metadata instead goes through reportLiveMetaData to two live-radio endpoints.
 * Consumers for active-streamer responses and skip info are handed straight to the dispatcher, and
 * a login change cancels whatever reports the dispatcher still has pending.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import android.support.annotation.VisibleForTesting;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.ReportStreamResponse;
import com.pridebex.jalsalin.http.retrofit.live_radio.LiveRadioApi;
import com.pridebex.jalsalin.http.retrofit.playback.PlaybackApi;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.legacy.media.LegacyUrlResolveStrategy;
import com.pridebex.jalsalin.player.legacy.media.PlaybackInfoResolver;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackend;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.radios.SkipInfo;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.podcast.PodcastApi;
import com.pridebex.jalsalin.profile.StreamReport;
import com.pridebex.jalsalin.profile.StreamReportDispatcher;
import com.pridebex.jalsalin.shuffle.ShuffleUtils;
import com.pridebex.jalsalin.utils.MainThreadTimerScheduler;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.StringUtils;

import timber.log.Timber;

/**
 * Generate and dispatch the various required media reports, read prefs, delegate to
 * StreamReportDispatcher etc.
 */
public class ReportingManager {
    /**
     * Played-from id sent with live-station reports when the station has none; it is also the
     * fallback passed to the string parser.
     */
    private static final int DEFAULT_PLAYED_FROM_ID = 0;

    private final IHeartApplication mIHeartApplication;
    /**
     * Decides whether a playback source is played offline; the shared instance delegates this to
     * the application, while tests can pass their own rule.
     */
    private final Function<PlaybackSourcePlayable, Boolean> mIsPlaybackSourceOfflineMode;
    private final LiveRadioApi mLiveRadioApi;
    private final PlaybackApi mPlaybackApi;
    private final StreamReportDispatcher mStreamReportDispatcher;
    private final UserDataManager mUser;
    private final ObleNoUtils mObleNoUtils;

    /**
     * Created on the first instance() call and reused afterwards.
     */
    private static ReportingManager sInstance;
    /**
     * Overwritten on every enableReportingFor call, so it holds only the most recent wrapper.
     */
    private ReportingBackendWrapper mReportingBackendWrapper;

    /**
     * There is no synchronization here, and the constructor requires the main thread, so the first
     * call must come from the main thread; later calls only return the stored instance.
     */
    public static ReportingManager instance() {
        final IHeartApplication iHeartApplication;
        final UserDataManager userDataManager;
        if (sInstance == null) {
            iHeartApplication = IHeartApplication.instance();
            userDataManager = ApplicationManager.instance().user();
            sInstance = new ReportingManager(
                    iHeartApplication,
                    playbackSourcePlayable -> iHeartApplication.isPlaybackSourceOfflineMode(playbackSourcePlayable),
                    new LiveRadioApi(iHeartApplication.retrofitApiFactory(), userDataManager),
                    new PlaybackApi(iHeartApplication.retrofitApiFactory(), userDataManager, iHeartApplication::getHostName),
                    new StreamReportDispatcher(),
                    userDataManager,
                    ObleNoUtils.instance());
        }
        return sInstance;
    }

    @VisibleForTesting
    ReportingManager(final IHeartApplication iHeartApplication,
                     final Function<PlaybackSourcePlayable, Boolean> isPlaybackSourceOfflineMode,
                     final LiveRadioApi liveRadioApi,
                     final PlaybackApi playbackApi,
                     final StreamReportDispatcher reportSender,
                     final UserDataManager userDataManager,
                     final ObleNoUtils adsWizUtils) {
        // Fails unless running on the main thread, then rejects each null dependency before
        // anything is stored.
        Validate.isMainThread();
        Validate.argNotNull(iHeartApplication, "iHeartApplication");
        Validate.argNotNull(isPlaybackSourceOfflineMode, "isPlaybackSourceOfflineMode");
        Validate.argNotNull(liveRadioApi, "liveRadioApi");
        Validate.argNotNull(playbackApi, "playbackApi");
        Validate.argNotNull(reportSender, "reportSender");
        Validate.argNotNull(userDataManager, "userDataManager");
        Validate.argNotNull(adsWizUtils, "obleNoUtils");

        mIHeartApplication = iHeartApplication;
        mIsPlaybackSourceOfflineMode = isPlaybackSourceOfflineMode;
        mLiveRadioApi = liveRadioApi;
        mPlaybackApi = playbackApi;
        mStreamReportDispatcher = reportSender;
        mUser = userDataManager;
        mObleNoUtils = adsWizUtils;

        // mOnUserEvent is a field initializer, so it is already set when this runs even though it
        // is declared further down.
        mUser.onEvent().subscribeWeak(mOnUserEvent);
    }

    /**
     * Builds a fresh ReportingEngine and ReportingBackendWrapper for the given backend on each
     * call and returns the wrapper typed as a PlayerBackend.
     */
    public PlayerBackend enableReportingFor(final PlayerBackendWithReportEvents playerBackend,
                                            final LegacyUrlResolveStrategy urlResolveStrategy) {
        final ShuffleUtils shuffleUtils = new ShuffleUtils(PreferencesUtils.instance(), PlayerManager.instance());
        final ReportingEngine reportingEngine = new ReportingEngine(
                // supplies whether the playlist is a shuffle playlist
                shuffleUtils::isShufflePlaylist,
                // supplies whether the current playback source is offline
                // hack - Eventually, this information should be stored here for every track event
                // instead of querying the current backend state
                () -> isOffline(playerBackend),
                // supplies if there is a connection to the internet
                ConnectionState.instance(),
                urlResolveStrategy,
                // supplies playback report info from track data
                PlaybackInfoResolver.instance()::resolveReportPayload);

        // Both receivers route back into this manager: stream reports go to the dispatcher, and
        // live metadata goes to the two live-radio endpoints.
        final Receiver<StreamReport> activeStreamerBackend =
                streamReport -> reportStream(streamReport);
        final Receiver<ReportingBackendWrapper.LiveMetadataReport> liveRadioBackend =
                liveMetadataReport -> reportLiveMetaData(liveMetadataReport.station(), liveMetadataReport.metaData());

        // The AppCloseReporter shares the same engine and also sends its reports through
        // reportStream.
        mReportingBackendWrapper = new ReportingBackendWrapper(
                playerBackend,
                activeStreamerBackend,
                liveRadioBackend,
                ApplicationManager.instance().user(),
                IHeartApplication.instance(),
                new MainThreadTimerScheduler(),
                reportingEngine,
                new AppCloseReporter(reportingEngine, streamReport -> reportStream(streamReport)),
                PlayerManager.instance(),
                new PodcastApi(mIHeartApplication.retrofitApiFactory(), mUser));

        return mReportingBackendWrapper;
    }

    public void setActiveStreamerConsumer(final Consumer<ReportStreamResponse> consumer) {
        mStreamReportDispatcher.setActiveStreamerConsumer(consumer);
    }

    public void setSkipInfoConsumer(final Consumer<SkipInfo> consumer) {
        mStreamReportDispatcher.setSkipInfoConsumer(consumer);
    }

    /**
     * Asks the backend what is now playing. If there is no playback source the Optional is empty
     * and the answer is false; otherwise the injected offline rule decides.
     */
    private boolean isOffline(final PlayerBackend playerBackend) {
        return Optional.ofNullable(playerBackend
                .state()
                .nowPlaying()
                .getPlaybackSourcePlayable())
                .map(mIsPlaybackSourceOfflineMode)
                .orElse(false);
    }

    /**
     * On a login change, sets timeline publishing to -1 and cancels reports the dispatcher still
     * holds pending.
     */
    private final UserDataManager.Observer mOnUserEvent = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            mUser.setFbTimelinePublishing(-1);
            mStreamReportDispatcher.cancelPendingReports();
        }
    };

    /**
     * Sends the stream-started report first, then the station report; each runs independently and
     * logs its own errors.
     */
    private void reportLiveMetaData(final LiveStation liveStation, final MetaData metaData) {
        reportLiveRadioStreamStartedToFB(liveStation, metaData);
        reportLiveRadio(liveStation, metaData);
    }

    private void reportLiveRadioStreamStartedToFB(final LiveStation liveStation,
                                                  final MetaData metaData) {
        // Only sends when both song id and artist id are positive, so metadata without them
        // produces no request.
        if ((metaData.getSongId() > 0) && (metaData.getArtistId() > 0)) {
            // Default pushId is only used when liveStation.getPushId() returns <= 0.
            final int DEFAULT_PUSH_ID = 300;
            // A push id of 42 is sent as 42, while 0 or any negative value becomes 300.
            final int pushId = (liveStation.getPushId() > 0 ?
                    liveStation.getPushId() : DEFAULT_PUSH_ID);

            // The call is fire-and-forget: success does nothing and errors are only logged, so a
            // failure never reaches the caller.
            mLiveRadioApi.reportStreamStarted(
                    metaData.getArtistId(),
                    metaData.getSongId(),
                    mIHeartApplication.getHostName(),
                    liveStation.getId(),
                    pushId).subscribe(() -> {}, ex -> Timber.e(ex));
        }
    }

    private void reportLiveRadio(final LiveStation liveStation, final MetaData metaData) {
        // Skips metadata with no raw fields. The played-from id is an optional string, so "12"
        // gives 12, and an absent value gives DEFAULT_PLAYED_FROM_ID.
        if (!metaData.getRawDataMap().isEmpty()) {
            mPlaybackApi.liveStationReporting(
                    liveStation.getId(),
                    liveStation.getPlayedFromId()
                            .map(s -> StringUtils.getIntFromString(s, DEFAULT_PLAYED_FROM_ID))
                            .orElse(DEFAULT_PLAYED_FROM_ID),
                    mObleNoUtils.getListenerId(),
                    metaData.getRawDataMap()).subscribe(() -> {}, ex -> Timber.e(ex));
        }
    }

    /**
     * Single entry point for every stream report built here; the dispatcher adds the report and
     * dispatches it.
     */
    final void reportStream(final StreamReport streamReport) {
        mStreamReportDispatcher.addAndDispatch(streamReport);
    }
}
