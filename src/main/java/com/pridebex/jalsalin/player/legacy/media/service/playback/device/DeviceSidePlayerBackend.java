/*
 * Drives audio playback on the device by turning backend requests (set a station, a playback
 * source or a single track, play, pause, seek) into calls on a LowLevelPlayerManager, and builds
 * state snapshots from that manager plus the current player list. Every new source goes through
 * updatePlayback, which clears the recently failed tracks, passes the now-playing value to the
 * strategy and the manager, and installs a fresh player list in the shared PlayerListWrapper along
 * with a matching nothing-to-play callback. Tracks reach a list only through filters built from
 * prebuffering progress, connectivity, extra sources and the recently failed list. Errors from the
 * manager, prebuffering and list loading all end in feedErrorToHandlers, which reports each one,
 * consults the handlers in order, and decides whether to notify listeners and stop. The
 * constructor checks that it runs on the main thread, and feedErrorToHandlers checks the same.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.obleno.custom.ObleNoCustomFeeder;
import com.pridebex.jalsalin.obleno.live.ObleNoLiveFeeder;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.PlaybackRights;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.http.Connectivity;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.model.data.ConnectionFail;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.pridebex.jalsalin.player.legacy.media.ErrorHandlerTimedOut;
import com.pridebex.jalsalin.player.legacy.media.PLSTracksLoader;
import com.pridebex.jalsalin.player.legacy.media.livescan.LiveRadioScanner;
import com.pridebex.jalsalin.player.legacy.media.service.CustomPlayerWrapper;
import com.pridebex.jalsalin.player.legacy.media.service.ILivePlayer;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManager;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManagerDurationState;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManagerState;
import com.pridebex.jalsalin.player.legacy.media.service.PhoneToPlayerInteraction;
import com.pridebex.jalsalin.player.legacy.media.service.PlayerStrategy;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendDurationState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendSource;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEvents;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEventsImpl;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.ReportBackendEvents;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.ReportBackendEventsImpl;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.FixedList;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.PartialListWindow;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.PlayerListFactory;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.PlayerListWrapper;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.TargetPositionedListWindowFactory;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.LoadingTraits;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.PlaybackSourceLoadingPolicy;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.StationPlayerList;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.TraitsForLoadingTracks;
import com.pridebex.jalsalin.player.legacy.media.service.sources.MediaSource;
import com.pridebex.jalsalin.player.legacy.media.service.sources.PrebufferringSource;
import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;
import com.pridebex.jalsalin.player.legacy.player.proxy.PlayerFeeder;
import com.pridebex.jalsalin.player.legacy.player.streaming.ContentSource;
import com.pridebex.jalsalin.player.legacy.player.streaming.ContentSourceFactory;
import com.pridebex.jalsalin.player.legacy.player.streaming.TrackDownloader;
import com.pridebex.jalsalin.player.legacy.reporting.PlayerBackendWithReportEvents;
import com.pridebex.jalsalin.player.legacy.reporting.PlayerErrorReporter;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.qos.PlayerInstrumentationFacade;
import com.pridebex.jalsalin.streamingmonitor.qos.StationHLSFallbackInfo;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroupControl;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;
import com.jalsalin.functional.Receiver;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.util.Literal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Single;

/**
 * Implements the backend contract for on-device playback. Instances come only from create, and
 * most control calls are passed straight to the low-level manager.
 */
public class DeviceSidePlayerBackend implements PlayerBackendWithReportEvents {

    /**
     * A handler in the chain consulted by feedErrorToHandlers. Its result decides whether the
     * error still reaches the listeners and whether playback is stopped.
     */
    public interface ErrorHandler {
        enum Result {
            /**
             * Keeps playback running and ends the chain, so neither later handlers nor the error
             * listeners see the error.
             */
            HandledFully,
            /**
             * Keeps playback running, but later handlers and the error listeners still receive the
             * error.
             */
            HandledPartially,
            /**
             * Leaves both the stop and the propagate decisions unchanged.
             */
            NotHandled
        }

        Result handlePlayerError(LowLevelPlayerManager manager,
                                 DescriptiveError<PlayerError> error,
                                 LowLevelPlayerManagerState state);
    }

    /**
     * Extra ways to obtain content. canResolve lets the track filter keep a track while offline,
     * and sources is handed to the ContentSourceFactory.
     */
    public interface ExtraSources {
        boolean canResolve(Track track);

        List<Function<Track, Single<ContentSource>>> sources();
    }

    private final IHeartApplication mApplication;
    private final PlayerStrategy mPlayerStrategy;
    private final LowLevelPlayerManager mLowLevelPlayerManager;
    /**
     * Pauses the player during a phone call and resumes it after; held here because the phone
     * state keeps its observer only weakly.
     */
    private final PhoneToPlayerInteraction mPhoneToPlayerInteraction;
    private final PlayerErrorReporter mPlayerErrorReporter;
    private final Connectivity mConnectivity;
    /**
     * Built once in the constructor with a single timed-out handler, and walked in list order for
     * every error.
     */
    private final List<ErrorHandler> mErrorHandlers;
    private final Consumer<String> mLog;
    private final ObleNoCustomFeeder mObleNoCustomFeeder;
    private final ObleNoLiveFeeder mObleNoLiveFeeder;
    /**
     * Supplies the loading rules for the custom and talk station lists.
     */
    private final TraitsForLoadingTracks mLoadingTraits;
    private final LiveRadioScanner mLiveRadioScanner;
    /**
     * Filter for station lists: it admits a track only if it can be played now and has not failed
     * recently.
     */
    private final Predicate<Track> mTracksFilter;
    /**
     * Same filter, but it also rejects tracks whose playback rights are explicitly not on-demand.
     * It is used for playback sources and single-track stations.
     */
    private final Predicate<Track> mTracksFilterForOnDemand;
    private final PlayerBackendEventsImpl mEvents;
    private final ReportBackendEventsImpl mReportEvents;
    private final SubscriptionGroupControl mSubscriptions;
    private final PlayerListWrapper mPlayerListWrapper;
    private final CustomPlayerWrapper mCustomPlayerWrapper;

    /**
     * Replaced by each updatePlayback and by resetPlayback. The manager calls it through
     * runNothingToPlay, so the callback in place at that moment is the one that runs.
     */
    private Runnable mOnNothingToPlay;
    /**
     * Tracks that failed to prebuffer while a connection was available. Both filters exclude them,
     * and the list is cleared whenever a new source is set.
     */
    private final List<Track> mFailedRecently;

    /**
     * Tag for the instrumentation log lines in startPlayerInstrumentation.
     */
    private static final String LOG_TAG = "PlayerInstrumentation";
    /**
     * Provider names that isLiveObleNoProvider compares against, using exact, case-sensitive
     * equality.
     */
    private static final String CC_PROVIDER = "Clear Channel";
    private static final String CC_DIGITAL_PROVIDER = "Clear Channel Digital";

    /**
     * Reads the player strategy from the application and delegates to the full constructor.
     */
    private DeviceSidePlayerBackend(IHeartApplication application,
                                    Consumer<String> log,
                                    Function<LowLevelPlayerManager, AudioFocusHelper> createAudioFocusHelper,
                                    Connectivity connectivity,
                                    Receiver<MusicStreamingReport.Builder> onStreamReport,
                                    ThumbplayApiStreaming api,
                                    TraitsForLoadingTracks trackLoading,
                                    ObleNoCustomFeeder obleNoCutomFeeder,
                                    ObleNoLiveFeeder obleNoLiveFeeder,
                                    ExtraSources extraSources,
                                    Function<Track, Single<Either<ConnectionFail, String>>> trackUrlResolver,
                                    TrackDownloader.Threading threading,
                                    Function<DataHandle, Either<String, PlayerFeeder>> createFeeder) {
        this(
                application,
                application.getPlayerStrategy(),
                log,
                createAudioFocusHelper,
                connectivity,
                onStreamReport,
                api,
                trackLoading,
                obleNoCutomFeeder,
                obleNoLiveFeeder,
                extraSources,
                trackUrlResolver,
                threading,
                createFeeder
        );
    }

    /**
     * The only public way to build the backend. It must be called on the main thread, because the
     * full constructor validates that.
     */
    public static DeviceSidePlayerBackend create(IHeartApplication application,
                                                 Consumer<String> log,
                                                 Function<LowLevelPlayerManager, AudioFocusHelper> createAudioFocusHelper,
                                                 Connectivity connectivity,
                                                 Receiver<MusicStreamingReport.Builder> onStreamReport,
                                                 ThumbplayApiStreaming api,
                                                 TraitsForLoadingTracks trackLoading,
                                                 ObleNoCustomFeeder obleNoCutomFeeder,
                                                 ObleNoLiveFeeder obleNoLiveFeeder,
                                                 ExtraSources extraSources,
                                                 Function<Track, Single<Either<ConnectionFail, String>>> trackUrlResolver,
                                                 TrackDownloader.Threading threading,
                                                 Function<DataHandle, Either<String, PlayerFeeder>> createFeeder) {
        return new DeviceSidePlayerBackend(
                application,
                log,
                createAudioFocusHelper,
                connectivity,
                onStreamReport,
                api,
                trackLoading,
                obleNoCutomFeeder,
                obleNoLiveFeeder,
                extraSources,
                trackUrlResolver,
                threading,
                createFeeder
        );
    }

    /**
     * Field order matters here: prebuffering must exist before the filters, the strategy before
     * the custom wrapper, and the live player and manager before the phone interaction and the
     * scanner that use the manager.
     */
    private DeviceSidePlayerBackend(IHeartApplication application,
                                    PlayerStrategy playerStrategy,
                                    Consumer<String> log,
                                    Function<LowLevelPlayerManager, AudioFocusHelper> createAudioFocusHelper,
                                    Connectivity connectivity,
                                    Receiver<MusicStreamingReport.Builder> onStreamReport,
                                    ThumbplayApiStreaming api,
                                    TraitsForLoadingTracks loadingTraits,
                                    ObleNoCustomFeeder obleNoCutomFeeder,
                                    ObleNoLiveFeeder obleNoLiveFeeder,
                                    ExtraSources extraSources,
                                    Function<Track, Single<Either<ConnectionFail, String>>> trackUrlResolver,
                                    TrackDownloader.Threading threading,
                                    Function<DataHandle, Either<String, PlayerFeeder>> createFeeder) {
        mEvents = new PlayerBackendEventsImpl();
        mReportEvents = new ReportBackendEventsImpl();
        mSubscriptions = new SubscriptionGroupControl();
        mPlayerListWrapper = new PlayerListWrapper();
        // Until a source is set, reaching the end of playable content does nothing.
        mOnNothingToPlay = DeviceSidePlayerBackend::doNothing;
        mFailedRecently = new ArrayList<>();
        Validate.isMainThread();
        Validate.argNotNull(application, "application");
        Validate.argNotNull(playerStrategy, "playerStrategy");
        Validate.argNotNull(log, "log");
        Validate.argNotNull(createAudioFocusHelper, "createAudioFocusHelper");
        Validate.argNotNull(onStreamReport, "onStreamReport");
        Validate.argNotNull(api, "api");
        Validate.argNotNull(loadingTraits, "trackLoading");
        Validate.argNotNull(obleNoCutomFeeder, "obleNoCutomFeeder");
        Validate.argNotNull(obleNoLiveFeeder, "obleNoLiveFeeder");
        Validate.argNotNull(extraSources, "extraSources");
        Validate.argNotNull(createFeeder, "createFeeder");
        Validate.argNotNull(threading, "threading");
        Validate.argNotNull(trackUrlResolver, "trackUrlResolver");
        Validate.argNotNull(createFeeder, "createFeeder");

        mApplication = application;
        mLog = log;
        mObleNoCustomFeeder = obleNoCutomFeeder;
        mObleNoLiveFeeder = obleNoLiveFeeder;
        mLoadingTraits = loadingTraits;
        mConnectivity = connectivity;
        mErrorHandlers = Literal.list(
                new ErrorHandlerTimedOut()
        );
        // List wrapper loading changes are forwarded to the tracks-loading events, so observers
        // learn when a list starts or stops loading.
        mPlayerListWrapper.onLoadingChanged().subscribe(mEvents.tracksLoading()::onLoadingTracksUpdated);

        // The policy's maximum loading limit is handed to PrebufferringSource.
        int loadingLimit = PlaybackSourceLoadingPolicy.getLoadingMaxLimit();

        // The factory resolves a track into content through the extra sources and the URL
        // resolver, using the given threading and connectivity.
        final ContentSourceFactory contentSourceFactory = new ContentSourceFactory(
                mConnectivity,
                threading,
                extraSources.sources(),
                trackUrlResolver,
                mLog
        );

        final Function<Track, Single<ContentSource>> contentSource = contentSourceFactory::create;
        // Prebuffering reads from the same list wrapper that updatePlayback fills, so it always
        // buffers tracks from the current list. Its failures go to the handler built below.
        final PrebufferringSource prebuffering = new PrebufferringSource(
                loadingLimit,
                contentSource,
                mPlayerListWrapper,
                createPrebufferingSourceFailHandler(),
                createFeeder
        );

        // Both filters capture the same prebuffering source and extra sources, and differ only in
        // the on-demand check.
        mTracksFilter = createTrackFilter(prebuffering, extraSources, false);
        mTracksFilterForOnDemand = createTrackFilter(prebuffering, extraSources, true);
        // The strategy must be assigned and initialized before createCustomAdsPlayerWrapper reads
        // mPlayerStrategy.
        mPlayerStrategy = playerStrategy;
        mPlayerStrategy.init(onStreamReport);
        mPlayerErrorReporter = new PlayerErrorReporter(onStreamReport);

        mCustomPlayerWrapper = createCustomAdsPlayerWrapper(prebuffering);

        // The PLS loader reports its loading state to the tracks-loading events; the live
        // player reports URL changes back into the live radio events.
        ILivePlayer livePlayer = application.getLivePlayer(
                onStreamReport,
                PLSTracksLoader.create(
                        api,
                        this::loadingTracksUpdated
                ),
                () -> ConnectionState.instance().isAnyConnectionAvailable(),
                this::notifyLiveUrlChanged
        );

        // The manager calls back into this class for connectivity checks, for errors
        // (feedErrorToHandlers) and at the end of content (runNothingToPlay).
        mLowLevelPlayerManager = new LowLevelPlayerManager(
                createAudioFocusHelper,
                livePlayer,
                mCustomPlayerWrapper,
                mPlayerListWrapper,
                this::isAnyConnectionAvailable,
                api,
                mEvents,
                mReportEvents,
                onStreamReport,
                this::feedErrorToHandlers,
                this::runNothingToPlay
        );

        // Built on the finished manager so it can pause and resume the same player.
        mPhoneToPlayerInteraction = new PhoneToPlayerInteraction(mLowLevelPlayerManager);

        // The scanner works through the manager and the API. Its state changes become
        // scan-available events.
        mLiveRadioScanner = new LiveRadioScanner(mLowLevelPlayerManager);
        mLiveRadioScanner.setApiAccessor(api);
        mLiveRadioScanner.onStateChanged().subscribe(this::scanAvailableChanged);
        // Live radio events from the manager feed the ObleNo live feeder.
        mLowLevelPlayerManager.events().liveRadio().subscribe(mObleNoLiveFeeder.getObserver());
    }

    /**
     * Handed to the PLS loader so its loading progress appears as a tracks-loading event.
     */
    private void loadingTracksUpdated() {
        mEvents.tracksLoading().onLoadingTracksUpdated();
    }

    /**
     * Indirection so the manager, which receives this method once at construction, always runs
     * whatever callback mOnNothingToPlay holds at call time.
     */
    private void runNothingToPlay() {
        mOnNothingToPlay.run();
    }

    /**
     * Forwards scanner state changes to the live radio events.
     */
    private void scanAvailableChanged() {
        mEvents.liveRadio().onScanAvailableChanged();
    }

    /**
     * True only when the station's provider name equals one of the two constants exactly. A null
     * provider name yields false, because equals is called on the constant.
     */
    private boolean isLiveObleNoProvider(LiveStation pStation) {
        boolean isClearChannel = CC_PROVIDER
                .equals(pStation.getProviderName());
        boolean isClearChannelDigital = CC_DIGITAL_PROVIDER
                .equals(pStation.getProviderName());
        return isClearChannel || isClearChannelDigital;

    }

    /**
     * Given to the live player, which reports stream URL changes through it.
     */
    final void notifyLiveUrlChanged(final String pUrl) {
        mEvents.liveRadio().onUrlChanged(pUrl);
    }

    /**
     * Decides how prebuffering failures are answered: skip the track, exclude it and refilter,
     * route an error, or do nothing.
     */
    private PrebufferringSource.FrontBufferFailHandler createPrebufferingSourceFailHandler() {
        return new PrebufferringSource.FrontBufferFailHandler() {
            @Override
            public OnInitialFail onInitialFail(DescriptiveError<MediaSource.FailReason> e) {
                mLog.accept("FBFH, initial fail: " + e);
                if (retry(e)) {
                    return OnInitialFail.DoNothing;
                } else {
                    return OnInitialFail.ReportError;
                }
            }

            @Override
            public void onPreparationProcessFail(DescriptiveError<MediaSource.FailReason> e) {
                mLog.accept("FBFH, preparation fail: " + e);
                retry(e);
            }

            // The checks run in priority order, and the method returns true only after skipping or
            // excluding a track. For example, a MediaUnavailable failure calls next() and returns
            // true, so the initial fail becomes DoNothing; a generic failure while offline returns
            // false and marks nothing.
            private boolean retry(DescriptiveError<MediaSource.FailReason> e) {
                mLog.accept("FBFH, retry: " + e + ", state: " + mLowLevelPlayerManager.state());
                // A full disk cannot be fixed by skipping, so the manager's no-space error goes to
                // the handlers and the result is false.
                if (e.is(MediaSource.FailReason.NotEnoughSpaceOnDisk)) {
                    feedErrorToHandlers(mLowLevelPlayerManager.newErrorNoSpaceOnDisk(),
                            mLowLevelPlayerManager.state());
                    return false;
                } else if (e.is(MediaSource.FailReason.MediaUnavailable)) {
                    next();
                    return true;
                } else if (mLowLevelPlayerManager.state().nowPlaying().hasStationWithTrack()) {
                    feedErrorToHandlers(
                            new DescriptiveError<>(
                                    PlayerError.BUFFERING_STATION_WITH_TRACK,
                                    "Error buffering station with track"),
                            mLowLevelPlayerManager.state());
                    return false;
                } else if (isAnyConnectionAvailable()) {
                    failThisTrack();
                    return true;
                }

                return false;
            }

            // Adds the current track to the failed list, then refilters so both filters drop it
            // from the current window.
            private void failThisTrack() {
                state().nowPlaying().getTrack().ifPresent(mFailedRecently::add);
                mPlayerListWrapper.refilter();
            }
        };
    }

    /**
     * Returns the scanner's scan station list.
     */
    public LiveStation[] getScanStations() {
        return mLiveRadioScanner.getScanStations();
    }

    @Override
    public PlayerBackendState state() {
        final LowLevelPlayerManagerState lowLevelPlayerState = mLowLevelPlayerManager.state();
        final boolean loadingTracks = mPlayerListWrapper.isLoading();
        return new PlayerBackendState.Builder()
                .setNowPlaying(lowLevelPlayerState.nowPlaying())
                .setTracksList(mPlayerListWrapper.listWindow())
                .setCurrentMetaData(lowLevelPlayerState.currentMetaData())
                .setPlaybackState(lowLevelPlayerState.playbackState())
                .setSourceType(lowLevelPlayerState.sourceType())
                .setIsBuffering(lowLevelPlayerState.isBuffering())
                .setIsLoadingTracks(lowLevelPlayerState.isLoadingTracks() || loadingTracks)
                .setIsScanAvailable(mLiveRadioScanner.isScanAvailable())
                .setPlayerBackendSource(PlayerBackendSource.DevicePlayerBackend)
                .build();
    }

    @Override
    public PlayerBackendDurationState durationState() {
        final LowLevelPlayerManagerDurationState playerState = mLowLevelPlayerManager.durationState();
        return new PlayerBackendDurationState(playerState.currentTrackTimes());
    }

    @Override
    public void initFromState(PlayerBackendState backendState, PlayerBackendDurationState durationState) {
        mLowLevelPlayerManager.reset();
        final NowPlaying nowPlaying = backendState.nowPlaying();
        // A saved autoplay track is restored only for COLLECTION sources. Other source types start
        // wherever their list starts.
        if (nowPlaying.hasPlaybackSourcePlayable()) {
            final Optional<Track> track = nowPlaying.getPlaybackSourcePlayable().getType() ==
                    PlaylistStationType.COLLECTION ? nowPlaying.getTrack() : Optional.empty();
            setPlaybackSourcePlayable(nowPlaying.getPlaybackSourcePlayable(), track);
        } else {
            // Live and custom stations are restored, and custom stations keep their track. Talk
            // stations are skipped by a no-op.
            nowPlaying.station().ifPresent(station ->
                    station.apply(
                            (LiveStation liveStation) -> setRadio(liveStation),
                            (CustomStation customStation) -> setRadio(customStation, nowPlaying.getTrack()),
                            DeviceSidePlayerBackend::doNothingTalkStation));
        }
        if (backendState.playbackState().playbackActivated()) {
            // During a call, audio is not started. Only a state change is signalled, so observers
            // refresh.
            if (isDeviceOnPhoneCallMode()) {
                mEvents.playerState().onStateChanged();
            } else {
                mLowLevelPlayerManager.play();
                startPlayerInstrumentation();
            }
        }
        final TimeInterval trackPosition = durationState.currentTrackTimes().position();
        // The position is compared to the UNKNOWN constant by reference. When it matches, no seek
        // is done.
        if (trackPosition != TimeInterval.UNKNOWN) {
            mLowLevelPlayerManager.seekTo(trackPosition.msec());
        }
    }

    /**
     * Reads the audio mode through the application instance's audio service. It returns true only
     * for MODE_IN_CALL.
     */
    private static boolean isDeviceOnPhoneCallMode() {
        final AudioManager audioManager = (AudioManager) IHeartApplication.instance().getSystemService(
                Context.AUDIO_SERVICE);
        return audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    @Override
    public void resetPlayback() {
        mOnNothingToPlay = DeviceSidePlayerBackend::doNothingAfterReset;
        mObleNoCustomFeeder.reset();
        mLowLevelPlayerManager.reset();
        mPlayerListWrapper.cleanup();
    }

    @Override
    public void cleanup() {
        resetPlayback();
        mSubscriptions.clearAll();
    }

    @Override
    public void pause() {
        mLowLevelPlayerManager.pause();
    }

    @Override
    public void play() {
        mLowLevelPlayerManager.play();
        startPlayerInstrumentation();
    }

    /**
     * Initializes the instrumentation facade with the backend events. HLS fallback information is
     * attached only when the manager exposes a live station strategy stream, otherwise a log line
     * is written instead.
     */
    private void startPlayerInstrumentation() {
        Log.d(LOG_TAG, "start: ");
        PlayerInstrumentationFacade.init(mEvents);
        onLiveStationStrategyChange().ifPresentOrElse(
                PlayerInstrumentationFacade::setLiveStationHLSFallbackInfo,
                () -> Log.d(LOG_TAG, "startPlayerInstrumentation: strategy provider not estabilished"));
    }

    @Override
    public void stop() {
        mLowLevelPlayerManager.stop();
    }

    @Override
    public void next() {
        mLowLevelPlayerManager.next();
    }

    @Override
    public void mute() {
        mLowLevelPlayerManager.mute();
    }

    @Override
    public void unmute() {
        mLowLevelPlayerManager.unmute();
    }

    @Override
    public void setRadio(CustomStation pStation) {
        setRadio(pStation, Optional.empty());
    }

    /**
     * Initializes the custom feeder for the station, then installs a station list that loads songs
     * under the CUSTOM loading policy and routes each end of track through interceptEndOfTrack.
     * List errors are handled both by the list's error callback and when nothing is left to play.
     */
    public void setRadio(CustomStation pStation,
                         Optional<Track> pAutoplayTrack) {
        mObleNoCustomFeeder.init(pStation);
        final NowPlaying nowPlaying = NowPlaying.custom(pStation).withTrack(pAutoplayTrack);
        // The explicit type argument makes the nothing-to-play consumer receive a
        // StationPlayerList, whose error it can read.
        this.<StationPlayerList<CustomStation>>updatePlayback(nowPlaying,
                Optional.of(context -> new StationPlayerList<>(
                        t -> mLog.accept("custom station list: " + t),
                        context.activityTracker(),
                        mConnectivity.reconnection(),
                        pStation,
                        mTracksFilter,
                        mLoadingTraits.songsForCustomRadio(
                                PlaybackSourceLoadingPolicy.getLoadingPolicy(PlaylistStationType.CUSTOM)),
                        this::interceptEndOfTrack,
                        list -> handleStationListError(list, pStation),
                        pAutoplayTrack)),
                playerList -> handleStationListError(playerList, pStation)
        );
    }

    /**
     * The continuation is wrapped by the ObleNo custom feeder only for custom stations whose
     * wrapper supports ads and when the manager's last action equals 4. The possibly wrapped
     * runnable is then run here.
     */
    final void interceptEndOfTrack(Runnable layerRunnable) {
        // The station counts as an ObleNo station only if it is a custom station. With no station
        // present, the result is false.
        final boolean isCustomStation =
                mLowLevelPlayerManager.state().nowPlaying().station()
                        .map(DeviceSidePlayerBackend::isObleNoStation)
                        .orElse(false);
        if (isCustomStation && isAdsInCustomSupported() &&
                mLowLevelPlayerManager.getLastAction() == 4) {
            layerRunnable = mObleNoCustomFeeder.feed(layerRunnable);
        }
        layerRunnable.run();
    }

    /**
     * True only for custom stations. The result is boxed so it can be used in Optional.map.
     */
    private static Boolean isObleNoStation(Station pStation) {
        return pStation.convert(
                (LiveStation liveStation) -> false,
                (CustomStation customStation) -> true,
                (TalkStation talkStation) -> false);
    }

    private boolean isAdsInCustomSupported() {
        return mCustomPlayerWrapper.isAdsInCustomSupported();
    }

    /**
     * Does nothing while playback is still possible, or when the list has no error. Otherwise the
     * list's loading error goes to handleLoadingError.
     */
    private void handleStationListError(StationPlayerList<?> playlist,
                                        Station station) {
        if (state().playbackState().playbackPossible()) {
            return;
        }
        playlist.error().ifPresent(e -> {
            handleLoadingError(e, station);
        });
    }

    /**
     * The ObleNo-wrapped station is used only when the application flag is on and the provider
     * matches. Live playback has no player list.
     */
    @Override
    public void setRadio(LiveStation pStation) {
        LiveStation station;
        if (mApplication.isLiveObleNoAdsEnabled() && isLiveObleNoProvider(pStation)) {
            // The feeder subscribes before it wraps the station, so the wrapped station can be fed
            // ads.
            mObleNoLiveFeeder.subscribeToObleNo();
            station = mObleNoLiveFeeder.liveStationWithAds(pStation);
        } else {
            station = pStation;
        }

        // Live playback installs no player list, so the nothing-to-play consumer is never bound,
        // and updatePlayback uses its own no-op instead.
        updatePlayback(
                NowPlaying.live(station),
                Optional.empty(),
                list -> doNothingLive(list)
        );
    }

    @Override
    @Deprecated
    public void setRadio(TalkStation pStation) {
        // Talk lists load episodes, run the end-of-track step directly without the ObleNo
        // interception, and ignore list errors and the nothing-to-play case.
        updatePlayback(
                NowPlaying.talk(pStation),
                Optional.of(context -> new StationPlayerList<>(
                        s -> mLog.accept("talk station list: " + s),
                        context.activityTracker(),
                        mConnectivity.reconnection(),
                        pStation,
                        mTracksFilter,
                        mLoadingTraits.episodesForTalkRadio(),
                        Runnable::run,
                        DeviceSidePlayerBackend::doNothingStationList,
                        Optional.empty()
                )),
                DeviceSidePlayerBackend::doNothingTalk
        );
    }

    @Override
    public void scanToNextLiveStation(Runnable onScanned) {
        Validate.argNotNull(onScanned, "onScanned");
        Validate.isMainThread();
        if (!mLiveRadioScanner.isScanAvailable()) {
            return;
        }
        final LiveStation nextInScanCycle = mLiveRadioScanner.nextScanStation();
        Validate.argNotNull(nextInScanCycle, "nextInScanCycle");

        mLowLevelPlayerManager.stop();
        // Changes the station object the scanner returned: it is marked as played now and as
        // discovered by scanning.
        nextInScanCycle.setLastPlayedDate(System.currentTimeMillis());
        nextInScanCycle.setDiscoveredMode(LiveStation.Discovered.Scanned);

        updatePlayback(
                NowPlaying.live(nextInScanCycle),
                Optional.empty(),
                DeviceSidePlayerBackend::doNothingScanned
        );
        onScanned.run();
    }

    @Override
    public void seekTo(long pMillis) {
        mLowLevelPlayerManager.seekTo(pMillis);
    }

    @Override
    public PlayerBackendEvents events() {
        // Events come from the manager, which was given mEvents when it was constructed.
        return mLowLevelPlayerManager.events();
    }

    @Override
    public void updateStationInfo(Station station) {
        mLowLevelPlayerManager.updateStationInfo(station);
    }

    @Override
    public void repeatTrack() {
        mLowLevelPlayerManager.repeatTrack();
    }

    @Override
    public void setStationWithTrack(StationWithTrack pStationWithTrack) {

        updatePlayback(
                NowPlaying.stationWithTrack(pStationWithTrack),
                Optional.of(context -> PlayerListFactory.partialListFactory(
                        context.activityTracker(),
                        t -> new FixedList<>(Collections.singletonList(pStationWithTrack.getTrack())),
                        0,
                        Observable.empty(),
                        PartialListWindow.LoopMode.NoLoop,
                        PlaylistStationType.CUSTOM,
                        DeviceSidePlayerBackend::identity,
                        DeviceSidePlayerBackend::sameTrack
                ).create(mTracksFilterForOnDemand)),
                DeviceSidePlayerBackend::doNothingTrack
        );
    }

    @Override
    public void setPlaybackSourcePlayable(@NonNull PlaybackSourcePlayable playbackSourcePlayable) {
        // Starts the playback source from its own first position.
        setPlaybackSourcePlayable(playbackSourcePlayable, Optional.empty());
    }

    /**
     * When the list runs out, a "nothing to play" error with no PlayerError type goes to the
     * handlers. Unless a handler reports it as handled, playback stops.
     */
    private void setPlaybackSourcePlayable(@NonNull PlaybackSourcePlayable pPlaybackSourcePlayable,
                                           Optional<Track> autoplayTrack) {
        updatePlayback(
                NowPlaying.playbackSourcePlayable(pPlaybackSourcePlayable),
                createSpawnPlayerList(pPlaybackSourcePlayable, autoplayTrack),
                window -> feedErrorToHandlers(
                        new DescriptiveError<>("nothing to play"),
                        mLowLevelPlayerManager.state()
                )
        );
    }

    /**
     * The window is built only when the list wrapper calls the factory. With an autoplay track,
     * the window is wrapped so it starts positioned at that track.
     */
    private Optional<Function<PlaybackSourcePlayable.PlayerListContext,
            LoadableFilteredListWindow<Track>>> createSpawnPlayerList(
            @NonNull PlaybackSourcePlayable playbackSourcePlayable,
            Optional<Track> autoplayTrack) {
        return Optional.of(context -> {
            final LoadableFilteredListWindow<Track> window = playbackSourcePlayable.playerListFactory(context)
                    .create(mTracksFilterForOnDemand);
            return autoplayTrack
                    .map(track -> TargetPositionedListWindowFactory.create(window, track))
                    .orElse(window);
        });
    }

    @Override
    public boolean shouldVerifyServerSideSkip() {
        return mLowLevelPlayerManager.state().nowPlaying().station()
                .map(station -> station.convert(
                        (LiveStation liveStation) -> false,
                        (CustomStation customStation) -> true,
                        (TalkStation talkStation) -> false))
                .orElse(false);
    }

    /**
     * The order is: clear failed tracks so earlier failures do not exclude tracks from the new
     * source, tell the strategy and then the manager, and clean up the old list before installing
     * the new one.
     */
    private <T extends LoadableFilteredListWindow<Track>> void updatePlayback(
            NowPlaying pNowPlaying,
            Optional<Function<PlaybackSourcePlayable.PlayerListContext, T>> createPlayerList,
            Consumer<? super T> onNothingToPlay) {
        resetFailedRecently();
        mPlayerStrategy.updateNowPlaying(pNowPlaying);
        mLowLevelPlayerManager.setNowPlaying(pNowPlaying);
        mPlayerListWrapper.cleanup();
        // setSlave yields the created window only when a factory was given, and the
        // nothing-to-play callback is bound to that window. Without a factory, as for live
        // stations, the callback is a no-op.
        mOnNothingToPlay = mPlayerListWrapper.<T>setSlave(createPlayerList).map(
                window -> (Runnable) () -> onNothingToPlay.accept(window)).orElse(
                DeviceSidePlayerBackend::doNothingUpdate);
    }

    @Override
    public void previous() {
        mLowLevelPlayerManager.previous();
    }

    @Override
    public ReportBackendEvents reportEvents() {
        return mReportEvents;
    }

    /**
     * Writes the manager's low-level player state into the report builder.
     */
    public void dumpLowLevelPlayersState(MusicStreamingReport.Builder builder) {
        mLowLevelPlayerManager.dumpLowLevelPlayersState(builder);
    }

    /**
     * Maps loading errors to player errors: UserIsLoggedOut becomes USER_LOGGED_OUT and
     * OutOfTracks becomes RADIO_OUT_OF_TRACKS. Any other error keeps its message but has no
     * PlayerError type. The station id is appended to the message.
     */
    private void handleLoadingError(DescriptiveError<LoadingTraits.LoadingError> e,
                                    Station station) {
        feedErrorToHandlers(
                e.flatMapError(error -> {
                    switch (error) {
                        case UserIsLoggedOut:
                            return Optional.of(PlayerError.USER_LOGGED_OUT);
                        case OutOfTracks:
                            return Optional.of(PlayerError.RADIO_OUT_OF_TRACKS);
                        default:
                            return Optional.empty();
                    }
                }).withAppendedMessage("station id: " + station.getId()),
                mLowLevelPlayerManager.state()
        );
    }

    /**
     * Every error is sent to the error reporter before any handler runs. By default the error is
     * both passed to listeners and stops playback, and the handlers can only switch these off.
     */
    final void feedErrorToHandlers(DescriptiveError<PlayerError> error,
                                   LowLevelPlayerManagerState state) {
        Validate.isMainThread();

        mPlayerErrorReporter.sendUDPForError(error, state);

        boolean shouldStop = true;
        boolean shouldPropagate = true;

        // For example, with the single timed-out handler: HandledPartially clears shouldStop, so
        // listeners get the error but playback continues. HandledFully clears both flags.
        // NotHandled lets the error propagate and then stop().
        for (ErrorHandler eh : mErrorHandlers) {
            final ErrorHandler.Result result = eh.handlePlayerError(mLowLevelPlayerManager, error, state);
            switch (result) {
                case HandledFully:
                    shouldPropagate = false;
                    // fall through: a fully handled error doesn't stop playback either
                case HandledPartially:
                    shouldStop = false;
                    break;
                default:
                    break;
            }
            // Once an error is fully handled, later handlers are not consulted.
            if (!shouldPropagate) {
                break;
            }
        }
        if (shouldPropagate) {
            mEvents.playerState().onPlayerError(error);
        }
        if (shouldStop) {
            stop();
        }
    }

    /**
     * Empty when the manager has no live station strategy stream.
     */
    public Optional<Observable<StationHLSFallbackInfo>> onLiveStationStrategyChange() {
       return mLowLevelPlayerManager.onLiveStationStrategyChange();
    }

    private void resetFailedRecently() {
        mFailedRecently.clear();
    }

    /**
     * Takes the first value from the connectivity observable and blocks the calling thread until
     * it arrives. It runs for each filtered track that is not already buffered, and from the retry
     * logic.
     */
    final boolean isAnyConnectionAvailable() {
        return mConnectivity.isConnectionAvailable().first().toBlocking().single();
    }

    /**
     * A track with no song or no explicit playback rights counts as streamable. The on-demand variant
     * rejects only tracks explicitly marked non-streamable. Any track is kept if it is partly
     * prebuffered, a connection exists, or an extra source can resolve it, unless it failed
     * recently. For example, offline with 0% buffered and no extra source, the track is rejected.
     */
    private Predicate<Track> createTrackFilter(PrebufferringSource prebuffering,
                                               ExtraSources extraSources,
                                               boolean onDemandOnly) {
        return track -> {
            // A track with no song, or a song with no explicit rights, gives empty here and so
            // counts as streamable.
            final Optional<Boolean> isCC = track.getSong()
                    .flatMap(song -> song.explicitPlaybackRights())
                    .map(PlaybackRights::onDemand);
            final boolean streamableCC = isCC.orElse(true);
            if (onDemandOnly && !streamableCC) {
                return false;
            } else {
                // Short-circuit order: a partly buffered track skips the blocking connectivity
                // query, and the extra sources are asked only when there is no connection. The
                // recently failed check uses equals, and it applies in every case.
                return (prebuffering.trackBufferringPercent(track) > 0 ||
                        isAnyConnectionAvailable() ||
                        extraSources.canResolve(track)
                ) && !Stream.of(mFailedRecently).anyMatch(track::equals);
            }
        };
    }

    /**
     * Default nothing-to-play callback, used before any source is set.
     */
    private static void doNothing() {
        // Do nothing.
    }

    /**
     * List error callback for talk stations.
     */
    private static void doNothingStationList(StationPlayerList list) {
        // Do nothing.
    }

    /**
     * Track mapping for the single-track list, which returns each track unchanged.
     */
    private static Track identity(Track t) {
        return t;
    }

    /**
     * Makes initFromState ignore a saved talk station.
     */
    private static void doNothingTalkStation(TalkStation station) {
        // Do nothing.
    }

    /**
     * Installed by resetPlayback, so reaching the end of content after a reset does nothing.
     */
    private static void doNothingAfterReset() {
        // Do nothing.
    }

    /**
     * The nothing-to-play callbacks that follow are each passed to one caller that ignores the
     * case.
     */
    private static void doNothingLive(LoadableFilteredListWindow window) {
        // Do nothing.
    }

    private static void doNothingTalk(LoadableFilteredListWindow window) {
        // Do nothing.
    }

    private static void doNothingTrack(LoadableFilteredListWindow window) {
        // Do nothing.
    }

    /**
     * Used by updatePlayback when no player list was created.
     */
    private static void doNothingUpdate() {
        // Do nothing.
    }

    /**
     * Matches tracks by reference identity, unlike the filter's equals-based failed-track check.
     */
    private static boolean sameTrack(Track t1, Track t2) {
        return t1 == t2;
    }

    private static void doNothingScanned(LoadableFilteredListWindow window) {
        // Do nothing.
    }

    /**
     * Reads mPlayerStrategy, so it must run only after the constructor has assigned that field.
     */
    private CustomPlayerWrapper createCustomAdsPlayerWrapper(PrebufferringSource prebuffering) {
        return new CustomPlayerWrapper(mPlayerStrategy, prebuffering);
    }

}
