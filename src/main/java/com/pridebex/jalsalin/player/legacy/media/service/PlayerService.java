/*
 * Builds and runs the legacy audio player inside an Android Service, and tears it down again when
 * the service is destroyed. onCreate assembles the pieces in order: a streaming-report pipeline,
 * an HTTP API accessor, a URL resolve strategy, a DeviceSidePlayerBackend, and finally a
 * PlayerFacade that wraps the backend with reporting. Trackers, lock holders and observers are
 * then attached to the backend and facade, and connectivity and user-state events are routed to
 * reconfigure. Clients that bind get a PlayerController and a receiver for streaming reports.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.AndoSIDProvider;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.obleno.custom.ObleNoCustomFeeder;
import com.pridebex.jalsalin.obleno.live.ObleNoLiveFeeder;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.api.connection.HttpUtils;
import com.pridebex.jalsalin.api.connection.OfflineSwitch;
import com.pridebex.jalsalin.http.Connectivity;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.rest.MiscService;
import com.pridebex.jalsalin.http.rest.SubscriptionService;
import com.pridebex.jalsalin.http.retrofit.StreamService;
import com.pridebex.jalsalin.http.retrofit.live_radio.LiveRadioApi;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.media.service.AddCurrentStation;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.media.service.PlayerFacade;
import com.pridebex.jalsalin.player.legacy.dependency.LegacyPlayerDependencies;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.pridebex.jalsalin.player.legacy.media.LegacyUrlResolveStrategy;
import com.pridebex.jalsalin.player.legacy.media.PlaybackInfoResolver;
import com.pridebex.jalsalin.player.legacy.media.ReportingBufferObserver;
import com.pridebex.jalsalin.player.legacy.media.ads.AdsProxy;
import com.pridebex.jalsalin.player.legacy.media.ads.LiveRadioAdFeeder;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.TraitsForLoadingTracks;
import com.pridebex.jalsalin.player.legacy.player.proxy.PlayerFeeder;
import com.pridebex.jalsalin.player.legacy.player.streaming.ContentSource;
import com.pridebex.jalsalin.player.legacy.player.streaming.TrackDownloader;
import com.pridebex.jalsalin.player.legacy.reporting.RegisterLiveRadios;
import com.pridebex.jalsalin.player.legacy.reporting.ReportingManager;
import com.pridebex.jalsalin.player.legacy.tracking.AndoTracker;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.pridebex.jalsalin.streamingmonitor.ConnectionAvailability;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportsDispatcher;
import com.pridebex.jalsalin.streamingmonitor.ReportToHandler;
import com.pridebex.jalsalin.streamingmonitor.SendReportViaUdp;
import com.pridebex.jalsalin.streamingmonitor.StoreReportsInPreferences;
import com.pridebex.jalsalin.streamingmonitor.fillers.AddOblenoListenerId;
import com.pridebex.jalsalin.streamingmonitor.fillers.AddAppVersion;
import com.pridebex.jalsalin.streamingmonitor.fillers.AddApplicationManagerValues;
import com.pridebex.jalsalin.streamingmonitor.fillers.AddLocation;
import com.pridebex.jalsalin.streamingmonitor.fillers.AddLowLevelPlayerStates;
import com.pridebex.jalsalin.streamingmonitor.fillers.AddNetworkStatus;
import com.pridebex.jalsalin.streamingmonitor.fillers.AddUniqueIdForStation;
import com.pridebex.jalsalin.streamingmonitor.fillers.Filler;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.pridebex.jalsalin.utils.LogoutOnUserLoggedOut;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.utils.connectivity.Reconnection;
import com.pridebex.jalsalin.utils.phone.PhoneState;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.Literal;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PlayerService extends Service {
    /**
     * Flags passed to reconfigure; only TERMINATING makes it stop the HTTP connector and the
     * player facade.
     */
    private static final boolean NORMAL_WORKFLOW = false;
    private static final boolean TERMINATING     = true;

    public PlayerService() {
        Timber.d("PlayerService()");
        CTHandler.init();
    }

    /**
     * Construction order matters here: mApiAccessor, the resolve strategy and the report receiver
     * must exist before the backend is created, and the backend must exist before the facade,
     * fillers, trackers and lock holders that take it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate()");
        final AdsProxy adsProxy = new AdsProxy();

        mApplication = IHeartApplication.instance();
        final ApplicationManager applicationManager = ApplicationManager.instance();
        final ConnectionState connectionState = ConnectionState.instance();

        // Dispatches streaming reports using connection availability, with a preferences-based
        // store and a UDP sender to the configured statsd URL.
        mStreamingReports = new MusicStreamingReportsDispatcher(
                getApplicationContext(),
                new ConnectionAvailability(connectionState),
                new StoreReportsInPreferences(),
                new SendReportViaUdp(AppConfig.instance().getStatsdServerUrl()));

        // These two fillers are kept in locals because they can only be bound to the backend after
        // it is created further down.
        final AddUniqueIdForStation addUniqueIdForStation = new AddUniqueIdForStation();
        final AddLowLevelPlayerStates addLowLevelPlayerStates = new AddLowLevelPlayerStates();
        // Every report builder passed to mOnStreamReport goes through this list of fillers. The
        // AddCurrentStation lambda reads mPlayerFacade only when it is called, so it must not run
        // before the facade is assigned below; until then the field is null and ofNullable yields
        // an empty Optional.
        mOnStreamReport = new ReportToHandler(mStreamingReports, Literal.list(new Filler[]{
                new AddAppVersion(this),
                new AddLocation(LocationAccess.instance()),
                new AddApplicationManagerValues(),
                new AddNetworkStatus(this),
                new AddOblenoListenerId(ObleNoUtils.instance()),
                addLowLevelPlayerStates,
                addUniqueIdForStation,
                new AddCurrentStation(() -> Optional.ofNullable(mPlayerFacade.state()))}));

        // Must run before the backend is built, since it sets mApiAccessor, which the backend
        // takes as an argument.
        createApiAccessor();
        // The strategy is registered with PlaybackInfoResolver now but only receives its backend
        // after the backend exists, because the backend in turn needs the resolver's
        // resolveStreamUrl.
        LegacyUrlResolveStrategy resolveStrategy = registerLegacyUrlResolveStrategy();
        mClientConfig = new ClientConfig();
        mDeviceSidePlayerBackend = DeviceSidePlayerBackend.create(mApplication,
                message -> Log.d("ihrPlayerLog", message),
                createAudioFocusHelper(),
                buildDeviceSidePlayerBackendConnectivity(connectionState),
                mOnStreamReport,
                mApiAccessor,
                traitsForLoadingTracks(mApplication),
                ObleNoCustomFeeder.getInstance(),
                ObleNoLiveFeeder.instance(),
                new DeviceSidePlayerBackend.ExtraSources() {
                    @Override
                    public List<Function<Track, Single<ContentSource>>> sources() {
                        return mApplication.localContentSources();
                    }

                    @Override
                    public boolean canResolve(Track track) {
                        return mApplication.canResolveTrack(track);
                    }
                },
                PlaybackInfoResolver.instance()::resolveStreamUrl,
                new TrackDownloader.Threading() {
                    @Override
                    public Scheduler working() {
                        return Schedulers.io();
                    }

                    @Override
                    public Scheduler control() {
                        return AndroidSchedulers.mainThread();
                    }

                    @Override
                    public void validateWorker() {
                        Validate.isWorkerThread();
                    }

                    @Override
                    public void validateControl() {
                        Validate.isMainThread();
                    }
                },
                dataHandle -> {
                    try {
                        return Either.right(new PlayerFeeder(dataHandle, getApplicationContext()));
                    } catch (IOException e) {
                        return Either.left("Can't create feeder: + " + android.util.Log.getStackTraceString(e));
                    }
                });
        // Closes the circular link: the strategy was created before the backend and only now gets
        // a reference to it.
        resolveStrategy.setDeviceSidePlayerBackend(mDeviceSidePlayerBackend);
        addUniqueIdForStation.bindTo(mDeviceSidePlayerBackend);
        addLowLevelPlayerStates.bindTo(mDeviceSidePlayerBackend);

        // The facade receives the backend wrapped by ReportingManager, so playback through the
        // facade is reported; scan stations are read lazily from the backend on each call.
        mPlayerFacade = new PlayerFacade(
                ReportingManager.instance().enableReportingFor(mDeviceSidePlayerBackend, resolveStrategy),
                PlayerContextConfig.get().getAlternativeBackend(),
                mOnStreamReport,
                adsProxy,
                () -> mDeviceSidePlayerBackend.getScanStations(),
                ApplicationManager.instance().getActiveStreamerModel(),
                ApplicationManager.instance().userSubscription());

        // The observer is held in a field so the same instance can be unsubscribed in onDestroy.
        applicationManager.user().onEvent().subscribeWeak(_userStateObserver);

        // Ensure wi-fi is not turned off haphazardly
        HoldLockWhilePlaying.holdWifiLock(mDeviceSidePlayerBackend);
        // Keep the CPU alive while playing
        HoldLockWhilePlaying.holdWakeLock(mDeviceSidePlayerBackend);

        // The instance is not stored; it works only through the backend and report receiver it is
        // given.
        new ReportingBufferObserver(mDeviceSidePlayerBackend, mOnStreamReport);

        final AndoSIDProvider andoSIdProvider = mApplication.getAndoSIdProvider();

        // Each tracker takes its own SID and a predicate built by anyOf, so it applies when the
        // now-playing state has custom radio or talk, or when its playable source has the matching
        // station type.
        mCustomRadioAndoTracker = new AndoTracker(mDeviceSidePlayerBackend,
                connectionState,
                andoSIdProvider.customRadioSid(),
                anyOf(NowPlaying::hasCustomRadio, PlaylistStationType.COLLECTION));
        mCustomTalkAndoTracker = new AndoTracker(mDeviceSidePlayerBackend,
                connectionState,
                andoSIdProvider.talkCustomRadioSid(),
                anyOf(NowPlaying::hasTalk, PlaylistStationType.PODCAST));

        new RegisterLiveRadios(new LiveRadioApi(mApplication.retrofitApiFactory(), applicationManager.user()),
                mPlayerFacade);

        // With NORMAL_WORKFLOW, reconfigure takes no action; the TERMINATING branch is the only
        // one with a body.
        reconfigure(NORMAL_WORKFLOW);
        // Inactivity observers are attached only when the timer is enabled; each factory is called
        // with the backend and its result subscribes to the facade's state events.
        if (applicationManager.IsInactivityTimerEnabled()) {
            Stream.of(LegacyPlayerDependencies.getInactivityPlayerObservers())
                    .forEach(playerObserver -> mPlayerFacade.playerStateEvents().subscribe(playerObserver.call(mDeviceSidePlayerBackend)));
        }
        connectionState.subscribeWeak(mConnectionListener);
        OfflineSwitch.instance().registerBg(mBgOfflineSwitcher);
        mPlayerFacade.playerStateEvents().subscribe(LegacyPlayerDependencies.makeTaggingObserver(mDeviceSidePlayerBackend));
        // When the application exits, the facade is reset even if the service itself is not
        // destroyed yet.
        mApplication.onExitApplication().subscribe(() -> mPlayerFacade.reset());
        mPlayerController = new PlayerController(mPlayerFacade);
        mForegroundState = createForeGroundState(mPlayerFacade);
    }

    /**
     * Combines a NowPlaying check with a station-type match. For example, with hasTalk and
     * PODCAST, a state whose hasTalk is false but whose playable has type PODCAST gives true; a
     * state with no playable source falls back to false through orElse.
     */
    private static Function<NowPlaying, Boolean> anyOf(final Function<NowPlaying, Boolean> strategy,
                                                       final PlaylistStationType type) {
        return playing -> strategy.apply(playing)
                || playing.playbackSourcePlayable()
                .map(playable -> playable.getType() == type)
                .orElse(false);
    }

    /**
     * Both suppliers run on demand, so the StreamService API is created per call and the session
     * and profile ids are read from the current user each time, not captured here.
     */
    private TraitsForLoadingTracks traitsForLoadingTracks(final IHeartApplication application) {
        return TraitsForLoadingTracks.create(() -> application.retrofitApiFactory().createApi(StreamService.class),
                () -> {
                    final UserDataManager userDataManager = ApplicationManager.instance().user();
                    return new TraitsForLoadingTracks.User(userDataManager.sessionId(), userDataManager.profileId());
                },
                application);
    }

    /**
     * The backend supplies the LowLevelPlayerManager; the shared helper is initialised with it and
     * this service, then the singleton instance is returned.
     */
    private Function<LowLevelPlayerManager, AudioFocusHelper> createAudioFocusHelper() {
        return llpManager -> {
            AudioFocusHelper.init(llpManager, PlayerService.this);
            return AudioFocusHelper.instance();
        };
    }

    private OkHttpClient getCorrectOkHttpClient(final String url) {
        boolean increaseTimeout = false;
        for (String host : mApplication.getHttp_1_1_Hosts()) {
            increaseTimeout = increaseTimeout || url.contains(host);
        }
        return increaseTimeout ? PlayerContextConfig.get().http1_1() : PlayerContextConfig.get().http();
    }

    /**
     * Adapts OkHttp to the backend's Connectivity interface; reconnection and availability come
     * straight from the shared ConnectionState.
     */
    private Connectivity buildDeviceSidePlayerBackendConnectivity(final ConnectionState connection) {
        return new Connectivity() {
            @Override
            public Response execute(final Request request) throws IOException {
                // The Range header resumes from the requested offset to the end of the resource; a
                // startPosition of 1024 gives "bytes=1024-", and 0 requests the whole body.
                final Call okHttpCall = getCorrectOkHttpClient(request.url())
                        .newCall(new okhttp3.Request.Builder()
                                .url(request.url())
                                .header("Range", "bytes=" + request.startPosition() + "-")
                                .build());
                // A synchronous call, so execute blocks the calling thread until headers arrive or
                // an IOException is thrown.
                final okhttp3.Response response = okHttpCall.execute();
                return new Response() {
                    @Override
                    public int code() {
                        return response.code();
                    }

                    @Override
                    public String message() {
                        return response.message();
                    }

                    // OkHttp returns null for an absent header; this turns that into an empty
                    // Optional.
                    @Override
                    public Optional<String> header(final String name) {
                        return Optional.ofNullable(response.header(name));
                    }

                    @Override
                    public boolean isSuccessful() {
                        return response.isSuccessful();
                    }

                    @Override
                    public InputStream stream() {
                        return response.body().byteStream();
                    }

                    // Closing cancels the underlying call, which also ends any stream still being
                    // read from it.
                    @Override
                    public void close() {
                        okHttpCall.cancel();
                    }
                };
            }

            @Override
            public Reconnection reconnection() {
                return connection.reconnection();
            }

            @Override
            public Observable<Boolean> isConnectionAvailable() {
                return connection.connectionAvailability();
            }
        };
    }

    private ServiceForegroundState createForeGroundState(final PlayerFacade playerFacade) {
        return new ServiceForegroundState(this, playerFacade);
    }

    /**
     * On termination the HTTP connector is stopped and cleared, so a second terminating call skips
     * it; the facade is stopped every time this branch runs.
     */
    private void reconfigure(final boolean forTermination) {
        if (forTermination == TERMINATING) {
            if (mHttpConnector != null) {
                mHttpConnector.stop();
                mHttpConnector = null;
            }
            mPlayerFacade.stop();
        }
    }

    /**
     * Teardown mirrors onCreate: foreground state goes first, then the listeners that could
     * trigger reconfigure are removed before the facade is terminated and stopped, and the report
     * dispatcher is released last.
     */
    @Override
    public void onDestroy() {
        Timber.d("onDestroy()");

        mForegroundState.disable();

        ConnectionState.instance().unsubscribe(mConnectionListener);
        mPlayerFacade.terminate();
        ApplicationManager.instance().user().onEvent().unsubscribe(_userStateObserver);
        reconfigure(TERMINATING);
        mCustomRadioAndoTracker = null;
        mCustomTalkAndoTracker = null;
        LiveRadioAdFeeder.release();
        // Released before the field is cleared; any later use of mStreamingReports in this service
        // would see null.
        mStreamingReports.release();
        mStreamingReports = null;

        super.onDestroy();
    }

    /**
     * Only logs; the return value and restart behaviour are those of the base Service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each bind returns a new binder, but all of them expose the same controller and report
     * receiver created in onCreate.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder() {
            @Override
            public PlayerController controller() {
                return mPlayerController;
            }

            @Override
            public Receiver<MusicStreamingReport.Builder> onStreamingReport() {
                return mOnStreamReport;
            }
        };
    }

    /**
     * The connector runs on a named background thread, and its errors go to LogoutOnUserLoggedOut;
     * ThumbplayApiStreaming is built on this same connector, which reconfigure stops on
     * termination.
     */
    private void createApiAccessor() {
        mHttpConnector = new HttpUtils(BackgroundThreadFactory.instance("Player http connection thread"));
        mHttpConnector.weakListenErrors(LogoutOnUserLoggedOut.instance());
        mApiAccessor = new ThumbplayApiStreaming(mHttpConnector);
    }

    /**
     * Builds the strategy from subscription, misc, user, location and DMCA skip services and
     * registers it with the shared PlaybackInfoResolver before returning it for binding to the
     * backend.
     */
    private LegacyUrlResolveStrategy registerLegacyUrlResolveStrategy() {
        LegacyUrlResolveStrategy urlResolveStrategy = new LegacyUrlResolveStrategy(new SubscriptionService(),
                new MiscService(),
                ApplicationManager.instance().user(),
                LocationAccess.instance(),
                DMCARadioServerSideSkipManager.instance());
        PlaybackInfoResolver.instance().registerStreamUrlResolvingStrategy(urlResolveStrategy);
        return urlResolveStrategy;
    }

    private IHeartApplication mApplication;

    private ServiceForegroundState          mForegroundState;
    private DeviceSidePlayerBackend         mDeviceSidePlayerBackend;
    private ThumbplayApiStreaming           mApiAccessor;
    private HttpUtils                       mHttpConnector;
    private ClientConfig                    mClientConfig;
    private PlayerController                mPlayerController;
    private PlayerFacade                    mPlayerFacade;
    private AndoTracker                    mCustomRadioAndoTracker;
    private AndoTracker                    mCustomTalkAndoTracker;
    private MusicStreamingReportsDispatcher mStreamingReports;

    /**
     * Shared by the backend, facade, buffer observer and binder clients; set in onCreate and never
     * cleared.
     */
    private Receiver<MusicStreamingReport.Builder> mOnStreamReport;

    private final OfflineSwitch.Switcher mBgOfflineSwitcher = new BackgroundOfflineSwitch();

    /**
     * Held in a field so onDestroy can unsubscribe the same instance.
     */
    private final ConnectionState.Observer mConnectionListener = new ConnectionState.Observer() {

        // Connectivity changes are ignored while the phone is busy, so a call in progress does not
        // trigger reconfiguration.
        @Override
        public void changesInConnectivity() {
            // Skip while in a phone call
            if (!PhoneState.instance().isBusy()) {
                reconfigure(NORMAL_WORKFLOW);
            }
        }
    };

    /**
     * Login, subscription and publishing changes all lead to the same reconfigure call with
     * NORMAL_WORKFLOW.
     */
    final private UserDataManager.Observer _userStateObserver = new UserDataManager.Observer() {
        public void onLoginChanged() {
            reconfigure(NORMAL_WORKFLOW);
        }

        public void onSubscriptionStatusChanged() {
            reconfigure(NORMAL_WORKFLOW);
        }

        public void onFBPublishingChanged() {
            reconfigure(NORMAL_WORKFLOW);
        }
    };
}
