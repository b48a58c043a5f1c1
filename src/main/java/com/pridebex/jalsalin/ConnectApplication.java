/*
 * Acts as the application class: onCreate builds HTTP executors and the Dagger
 * ApplicationComponent, loads fonts, sets the API host, configures the player and caches, starts
 * day/night watchers and background services, then runs a silent bootstrap. The static instance()
 * and nearly all getters read objects created in onCreate, so callers that run before it get null
 * or a NullPointerException. A login observer clears station caches on logout and may reset and
 * restart playback. The remaining overrides answer base-class configuration questions with fixed
 * values or no-op strategies, such as no ads, no local content or image sources and a fixed
 * HTTP/1.1 host list.
 */
package com.pridebex.jalsalin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.mystations.MyStationsProvider;
import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider;
import com.pridebex.jalsalin.appinterface.service.ServiceModule;
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.dagger.ApplicationComponent;
import com.pridebex.jalsalin.connect.dagger.ApplicationModule;
import com.pridebex.jalsalin.connect.dagger.DaggerApplicationComponent;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.fordsync.core.SyncUtils;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connect.utils.IntegrationStateManager;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkHttp;
import com.pridebex.jalsalin.http.adapter.HttpAdapterFactory;
import com.pridebex.jalsalin.http.adapter.IHttpExecutor;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.bootstrap.BootstrapApi;
import com.pridebex.jalsalin.logging.DefaultLoggingConfiguration;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.navigation.DefaultNavigationProvider;
import com.pridebex.jalsalin.navigation.NavigationProvider;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.legacy.media.LegacyPlayerManager;
import com.pridebex.jalsalin.player.legacy.media.PLSTracksLoader;
import com.pridebex.jalsalin.player.legacy.media.PlaybackInfoResolver;
import com.pridebex.jalsalin.player.legacy.media.service.AlternativeBackend;
import com.pridebex.jalsalin.player.legacy.media.service.ILivePlayer;
import com.pridebex.jalsalin.player.legacy.media.service.LivePlayer;
import com.pridebex.jalsalin.player.legacy.media.service.PlayerContextConfig;
import com.pridebex.jalsalin.player.legacy.media.service.ServiceForegroundState;
import com.pridebex.jalsalin.player.legacy.player.streaming.ContentSource;
import com.pridebex.jalsalin.player.legacy.reporting.ReportPayload;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.pridebex.jalsalin.service.NoOpForegroundModeSwitchStrategy;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.user.UserCycle;
import com.pridebex.jalsalin.utils.ErrorHandling;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.integration.IntegrationConfigManager;
import com.pridebex.jalsalin.utils.newimages.scaler.source.ImageSource;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.pridebex.jalsalin.utils.nightmode.DayNightWatcher;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.facebook.FacebookSdk;
import com.google.android.gms.iid.InstanceID;
import com.jalsalin.android.modules.apifactory.ApiFactory;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.android.modules.localization.LocalizationManager;
import com.jalsalin.appinterfaceimpl.live.LiveGenresProvider;
import com.jalsalin.appinterfaceimpl.location.LocalLocationManager;
import com.jalsalin.appinterfaceimpl.recents.RecentsProvider;
import com.jalsalin.dagger.AutoCommonsModule;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.time.IhrTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import rx.Single;

public class ConnectApplication extends IHeartApplication {

    /**
     * The three host constants feed getHttp_1_1_Hosts and are used nowhere else in this class.
     */
    private static final String ART19_HOST = "art19.com";
    private static final String CLOUTFRONT_HOST = "cloudfront.net";
    private static final String PODTRAC_HOST = "podtrac.com";
    static {
        // Runs once at class load, so logging is configured before any instance exists and before
        // onCreate.
        Log.setLoggingSettings(new DefaultLoggingConfiguration());
    }

    /**
     * Set in onCreate; until then instance() returns null.
     */
    private static ConnectApplication mApplication;
    /**
     * Both typefaces stay null until onCreate loads them from assets, so code that reads them
     * earlier gets null.
     */
    public static Typeface sTypefaceRobotoRegular;
    public static Typeface sTypefaceRobotoLight;

    private ApiFactory mApiFactory;
    private ApplicationComponent mApplicationComponent;
    private NavigationProvider mNavigationProvider;
    private UserCycle mUserCycle;

    /**
     * Creates the UserCycle on first call and returns that same object on every later call.
     */
    public UserCycle getUserCycle() {
        if (mUserCycle == null) {
            mUserCycle = new UserCycle();
        }
        return mUserCycle;
    }

    /**
     * Must run after the application manager's user data exists. The login observer fires on every
     * login change, while the external-logout hook only reports the logged-out error and clears
     * nothing itself.
     */
    protected void establishSessionClearListeners() {
        final UserDataManager userDataManager = ApplicationManager.instance().user();
        userDataManager.onEvent().subscribeWeak(mSessionClearListener);
        userDataManager.onExternalLogout().subscribe((Runnable) () -> {
            ErrorHandling.instance().errUserIsLoggedOut();
        });
    }

    /**
     * Kept in a final field so the object passed to subscribeWeak stays reachable for the whole
     * life of the application.
     */
    private final UserDataManager.Observer mSessionClearListener = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            // Reads the current login state rather than tracking transitions, so the caches are
            // cleared again on each change event that finds the user logged out.
            final boolean loggedOut = !ApplicationManager.instance().user()
                    .isLoggedIn();
            Log.d("login", "login changed called isLoggedOut : " + loggedOut);
            if (loggedOut) {
                MyLiveStationsManager.instance().clearCache();
                RadiosManager.instance().clearCache();
                TalkManager.instance().clearCache();
                ApplicationManager.instance().user().setFavoriteEverAdded(false);
                // Captured before reset(), because resetting the player changes its state. If
                // audio was playing at logout, isPlaying is true and the autoplay call gets false
                // as its second argument.
                boolean isPlaying = PlayerManager.instance().getState().isPlaying();
                // Reset the player unless a live station is loaded.
                if (!PlayerManager.instance().getState().hasLiveStation()) {
                    PlayerManager.instance().reset();
                    // Autoplay is only attempted after a reset, and the station argument is null.
                    if (UiConfiguration.instance().isPlayLiveAfterLogout()) {
                        ConnectApplication.this.getAutoPlayProvider().playOrSetStationWithoutPlayLastStationOnStartUpSettingCheck(null, !isPlaying);
                    }
                }
            }
        }
    };

    public static ConnectApplication instance() {
        return mApplication;
    }

    @Override
    protected boolean isCrashlyticsEnabled() { // For app GM qnx
        // Both comparisons test fixed strings against each other, and both branches return true,
        // so the method returns true in every case.
        final boolean enableCrashlytics = "android-appstore".equalsIgnoreCase("gm")
                || "android-appstore".equalsIgnoreCase("qnx");
        if (enableCrashlytics) {
            return true;
        }
        return true;
    }

    @NonNull
    @Override
    public Subscription<ActivitiesLifecycleListener> activitiesLifecycle() {
        // Delegates to ContextManager, so activity lifecycle events come from that static source,
        // not from this instance.
        return ContextManager.activitiesLifecycle();
    }

    /**
     * Each call builds a new factory and executor with fresh interceptors, so callers never share
     * an executor object.
     */
    private IHttpExecutor getHttpExecutor() {
        final HttpAdapterFactory httpAdapterFactory = new HttpAdapterFactory(InterceptorFactory.create());
        return httpAdapterFactory.createEvergreenOkHttpExecutor();
    }

    @Override
    public void onCreate() {
        // The instance is published right after super.onCreate(), so the code that follows can
        // reach it through instance().
        super.onCreate();
        mApplication = this;

        final IHttpExecutor httpExecutor = getHttpExecutor();
        // The Dagger module gets the OkHttp client of this first executor. mApiFactory later uses
        // the client of a second executor.
        IHRHttpUtils.init(httpExecutor);
        // Must be built before any call to applicationComponent() or the getters below, which
        // dereference it without a null check.
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this, httpExecutor.getOkHttpClient()))
                .autoCommonsModule(new AutoCommonsModule(this))
                .build();



        // createFromAsset throws a RuntimeException if the font file is missing, and that would
        // abort startup.
        sTypefaceRobotoRegular = Typeface.createFromAsset(mApplication.getAssets(), "fonts/roboto-regular.ttf");

        sTypefaceRobotoLight = Typeface.createFromAsset(mApplication.getAssets(), "fonts/roboto-light.ttf");

        // Sets the host before mApiFactory is created. The factory's supplier reads ServerUrls on
        // each call anyway, so a later setApiHost would take effect there too.
        setApiHost();

        // Exceptions reported by IhrTime are forwarded to the crash reporter, not thrown.
        IhrTime.init(this, e -> crashlytics().logException(e));

        // Every player gets a no-op strategy for switching its foreground mode.
        ServiceForegroundState.setForegroundModeSwitchStrategyFactory(
                (player, refreshRequested) -> new NoOpForegroundModeSwitchStrategy(player, refreshRequested));

        // A second, separate executor replaces the one given to IHRHttpUtils above, and its client
        // backs mApiFactory.
        final IHttpExecutor httpExecutor2 = getHttpExecutor();
        IHRHttpUtils.init(httpExecutor2);

        mApiFactory = new ApiFactory(httpExecutor2.getOkHttpClient(), ()-> ServerUrls.instance().getApiHost());

        CTHandler.init();

        // Runs before the logout listeners are attached, because the listener calls
        // PlayerManager.instance().
        initPlayer();

        // Listen for external logout
        establishSessionClearListeners();

        DayNightWatcher.instance().start();
        DayNightSwitcher.instance().start();

        // Must follow the component build, since the watchdog provider comes from it.
        applicationComponent().getBufferingWatchdogProvider().addBufferingListener(
                new SuiBufferingListener());

        IntegrationConfigManager.instance().init();

        IntegrationStateManager.instance().init(getApplicationContext());

        ConnectionManager.init(getApplicationContext());
        // The one driver-distraction lock, which follows the screens from here on.
        applicationComponent().driverDistractionLock();
        // The null second argument is passed through as-is.
        SyncUtils.startSyncService(getApplicationContext(), null);

        StationListManager.init();

        ApplicationManager.instance().getActiveStreamerModel().init();

        // Runs on every start, removing any stored password.
        ApplicationManager.instance().user().deletePassword();

        ServiceModule.setServiceNotificationManager(
                applicationComponent().getForegroundServiceNotificationManager());
        ServiceModule.setForegroundServiceNotificationCreator(
                applicationComponent().getForegroundServiceNotificationCreator());

        // Starts only after both notification objects are registered with ServiceModule above.
        applicationComponent().getForegroundServiceNotificationManager().startUpdates();

        // The guard avoids initializing the SDK twice when something else has already done it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }

        // Errors and completion are only logged, so a failed bootstrap does not stop startup.
        applicationComponent().silentBootstrap().perform(new Operation.Observer() {
            @Override
            public void onError(@NonNull final ConnectionError error) {
                Log.v(ConnectApplication.class.getName(), "SilentBootstrap onError: " + error
                        .message());
            }

            @Override
            public void onComplete() {
                Log.v(ConnectApplication.class.getName(), "SilentBootstrap onComplete ");
            }
        });

        // Set last, so getNavigationProvider() returns null until onCreate finishes.
        setNavigationProvider(new DefaultNavigationProvider());
    }

    public ApplicationComponent applicationComponent() {
        return mApplicationComponent;
    }

    /**
     * Reads the "api.base.secure" path and removes a trailing versioned API segment. All three
     * suffixes are 8 characters long, so one substring serves each: "x/api/v2/" becomes "x".
     * Values with other endings, and null, are passed on unchanged.
     */
    private void setApiHost() {
        String apiHost = AppConfig.instance().getApiPaths().get("api.base.secure");
        if (apiHost != null && (apiHost.endsWith("/api/v1/") || apiHost.endsWith("/api/v2/") || apiHost.endsWith("/api/v3/"))) {
            apiHost = apiHost.substring(0, apiHost.length() - "/api/v1/".length());
        }
        ServerUrls.instance().setApiHost(apiHost);
    }

    @Override
    public void onTerminate() {
        // The runtime does not call onTerminate on production devices, so these releases may never
        // run.
        super.onTerminate();

        ConnectionManager.release();
        DayNightWatcher.instance().stop();
        DayNightSwitcher.instance().stop();
    }

    @Override
    public RetrofitApiFactory retrofitApiFactory() {
        // Returns a new wrapper on each call. Every wrapper delegates to the single mApiFactory
        // built in onCreate.
        return new RetrofitApiFactory() {
            @Override
            public <T> T createApi(Class<T> apiClass) {
                return mApiFactory.createApi(apiClass);
            }
        };
    }

    @Override
    public List<PlaybackInfoResolver.ResolvingStrategy<ReportPayload>> additionalReportPayloadResolvers() {
        // One resolver that yields an empty Optional for every track, so it contributes no
        // payload.
        return Collections.singletonList((track) -> Optional.empty());
    }

    @Override
    public List<Function<Track, Single<ContentSource>>> localContentSources() {
        // The only local source always fails. Its message says the error is there to make the
        // default ContentSource in commons take over.
        return Collections.singletonList((track) -> Single.error(new Throwable("Throwing an error to trigger the default ContentSource in commons")));
    }

    @Override
    public ImageSource localImageSource(ImageSource defaultImageSource) {
        // Ignores defaultImageSource and resolves every image to an empty Optional.
        return image -> Single.just(Optional.empty());
    }

    @Override
    public List<String> getHttp_1_1_Hosts() {
        // A new mutable list is built on each call, so callers can change it without affecting
        // later calls.
        List<String> http_1_1_Hosts = new ArrayList<>();
        http_1_1_Hosts.add(PODTRAC_HOST);
        http_1_1_Hosts.add(CLOUTFRONT_HOST);
        http_1_1_Hosts.add(ART19_HOST);

        return http_1_1_Hosts;
    }

    @Override
    public ILivePlayer getLivePlayer(@NonNull final Receiver<MusicStreamingReport.Builder> musicStreamingReportBuilderReceiver,
                                     @NonNull final PLSTracksLoader plsTracksLoader,
                                     @NonNull final Supplier<Boolean> useNewETI,
                                     @NonNull Consumer<String> resourceExtractor) {
        // Every call creates a new LivePlayer from the given arguments.
        return new LivePlayer(musicStreamingReportBuilderReceiver, plsTracksLoader, useNewETI, resourceExtractor);
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isDev() {
        return false;
    }


    @Override
    public boolean isHlsCompatible() {
        // Compared case-insensitively, so "on" or "On" also enable HLS. Any other value, including
        // null, gives false.
        return "ON".equalsIgnoreCase(new ClientConfig().getHLSStatus());
    }

    @Override
    public boolean canResolveTrack(Track track) {
        return false;
    }

    @Override
    public boolean failLowLevelAACPlayerImmediately() {
        return false;
    }

    @Override
    public String getAdEnv() {
        return "prod";
    }

    @Override
    public String getDefaultStreamVersion() {
        return "1560784349967";
    }

    @Override
    public String getReportingHostName() {
        // Taken from the Configuration held by the component, so it needs onCreate to have run.
        return getConfiguration().getReportingHostName();
    }

    @Override
    public String getHostName() {
        return "ihrc-and.auto.us";
    }

    @Override
    public String getHostNamePrototype() {
        return "ihrc-and.auto.us";
    }

    @Override
    public String getTerminalId() {
        return getConfiguration().getTerminalId();
    }

    @Override
    protected String getDefaultTerminalId() {
        return getTerminalId();
    }

    @Override
    public String getT3Url() {
        return "https://api.radio.example/v1/t3/liveRadio/";
    }

    @Override
    public String instanceId() {
        // Asks Google Play services for this installation's instance ID, using the base context.
        return InstanceID.getInstance(getBaseContext()).getId();
    }

    @Override
    public boolean isLiveObleNoAdsEnabled() {
        return false;
    }

    @Override
    public boolean shouldShowAds() {
        return false;
    }

    public NavigationProvider getNavigationProvider() {
        return mNavigationProvider;
    }

    public void setNavigationProvider(NavigationProvider navigationProvider) {
        mNavigationProvider = navigationProvider;
    }

    public Configuration getConfiguration() {
        return mApplicationComponent.configuration();
    }

    public AutoPlayProvider getAutoPlayProvider() {
        return mApplicationComponent.getAutoPlayProvider();
    }

    public AppEventProvider getAppEventProvider() {
        return mApplicationComponent.appEventProvider();
    }

    public LocationProvider getLocationProvider() {
        return mApplicationComponent.locationProvider();
    }

    public LocalLocationManager getLocalLocationManager() {
        return mApplicationComponent.getLocalLocationManager();
    }

    public LocalizationConfigProvider getLocalizationConfigProvider() {
        return mApplicationComponent.localizationConfigProvider();
    }

    public StationProvider getStationProvider() {
        return mApplicationComponent.getStationProvider();
    }

    public PlayProvider getPlayProvider() {
        return mApplicationComponent.getPlayProvider();
    }

    public StationDisplayNameProvider getStationDisplayNameProvider() {
        return mApplicationComponent.stationDisplayNameProvider();
    }

    public UserProvider getUserProvider() {
        return mApplicationComponent.userProvider();
    }

    /**
     * Each call asks the factory for a provider sized to numberOfItems.
     */
    public RecommendationsProvider getRecommendationsProvider(int numberOfItems){
        return mApplicationComponent.dataProviderFactory().getRecommendationsProvider(numberOfItems);
    }

    public DrivingModeProvider getDrivingModeProvider() {
        return mApplicationComponent.drivingModeProvider();
    }

    public FavoriteActionProvider getFavoriteActionProvider() {
        return mApplicationComponent.getFavoriteActionProvider();
    }

    public FollowActionProvider getFollowActionProvider() {
        return mApplicationComponent.getFollowActionProvider();
    }

    public FavoritesProvider getFavoritesProvider() {
        // The factory's result is cast, so any other provider type throws ClassCastException here.
        return (FavoritesProvider) mApplicationComponent.dataProviderFactory().getFavoritesProvider();
    }

    public MyStationsProvider getMyStationsProvider(int numberOfItems) {
        return mApplicationComponent.dataProviderFactory().getMyStationsProvider(numberOfItems);
    }

    public GenresProvider getGenresProvider() {
        return mApplicationComponent.getGenresProvider();
    }

    public DataProvider<List<LiveStation>> getLiveGenreStationsProvider(int numberOfItems) {
        return mApplicationComponent.dataProviderFactory().getLiveGenreStationsProvider(numberOfItems);
    }

    public DataProvider<List<LiveStation>> getLiveStationsByCityProvider(int numberOfItems) {
        return mApplicationComponent.dataProviderFactory().getLiveStationsByCityProvider(numberOfItems);
    }

    public DataProvider<List<LiveStation>> getLiveStationsByIdProvider(String networkId) {
        return mApplicationComponent.dataProviderFactory().getLiveStationsByIdProvider(networkId);
    }

    public LiveGenresProvider getLiveGenresProvider() {
        // Cast like the favorites provider, with the same ClassCastException if the type differs.
        return (LiveGenresProvider) mApplicationComponent.dataProviderFactory().getLiveGenresProvider();
    }

    public NearYouProvider getNearYouProvider() {
        return mApplicationComponent.getNearYouProvider();
    }

    public AnalyticsProvider getAnalyticsProvider() {
        return mApplicationComponent.getAnalyticsProvider();
    }

    /**
     * Sets up the player stack in order: network backends, then the legacy player, then the cache,
     * then the error observer that depends on PlayerManager.
     */
    private void initPlayer() {
        final AlternativeBackend alternativeBackend = new AlternativeBackend();
        // This wrapper provides an HTTP/1.1-only client as the player's default, next to a client
        // from a fresh executor.
        final OkHttp okHttp_1_1_Client = new OkHttp(InterceptorFactory.create());
        final OkHttpClient defaultHttpClient = okHttp_1_1_Client.getOkHttp_1_1_Client();

        PlayerContextConfig.configure(alternativeBackend, getHttpExecutor().getOkHttpClient(),
                                      defaultHttpClient);

        // The completion callback is empty, so nothing waits on initialization finishing.
        LegacyPlayerManager.initialize(getApplicationContext(), () -> { });

        // The local cache of stations, cities, genres and listening events answers through the
        // cache service; CacheManager.instance() is used from here on.
        CacheManager.initialize(getApplicationContext(), () -> { }, CacheManager.USE_DEFAULT_DB);

        PlayerManager.instance().playerStateEvents().subscribe(new PlayerStateObserver() {
            @Override
            public void onPlayerError(final DescriptiveError<PlayerError> error) {
                // Checks that the error is present before get(), because get() on an empty
                // Optional throws. Only lack of disk space is shown to the user; every other
                // player error is ignored here.
                if (error.handleable().isPresent() && error.handleable().get() == PlayerError.NO_SPACE_ON_DISK) {
                    ErrorHandling.instance().errUserDoNotHaveEnoughSpace(getApplicationContext());
                }
            }

            @Override
            public void onSourceTypeChanged() { }

            @Override
            public void onStateChanged() { }

            @Override
            public void onTrackChanged() { }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed right after the base context is attached, before classes from
        // secondary dex files are loaded.
        MultiDex.install(this);
    }

    public LocalizationManager getLocalizationManager() {
        return mApplicationComponent.localizationManager();
    }

    public FavoritesAccess getFavoritesAccess() {
        return mApplicationComponent.favoritesAccess();
    }

    public TalkDirectoryManager getTalkDirectoryManager() {
        return mApplicationComponent.talkDirectoryManager();
    }

    public AccountDataProvider getAccountDataProvider() {
        return mApplicationComponent.accountDataProvider();
    }

    @Override
    public boolean usePodcastV3Api() {
        return true;
    }

    public BootstrapApi getBootstrapApi() {
        return mApplicationComponent.bootstrapApi();
    }

    public RecentsProvider getRecentProvider() {
        // Cast from the factory result, with the same ClassCastException if the type differs.
        return (RecentsProvider) mApplicationComponent.dataProviderFactory().getRecentsProvider();
    }

    public NetworkStateProvider getNetworkStateProvider() {
        return mApplicationComponent.getNetworkStateProvider();
    }

    public AudioFocusValidator getAudioFocusValidator() {
        return mApplicationComponent.getAudioFocusValidator();
    }

    public PlayerMetadataProvider getPlayerMetadataProvider() {
        return mApplicationComponent.getPlayerMetadataProvider();
    }

    public ThumbProvider getThumbProvider() {
        return mApplicationComponent.getThumbProvider();
    }

    public DataProviderFactory getDataProviderFactory() {
        return mApplicationComponent.dataProviderFactory();
    }

    public BufferingWatchdogProvider getBufferingWatchdogProvider() {
        return mApplicationComponent.getBufferingWatchdogProvider();
    }

    public ApplicationReadyStateProvider getApplicationReadyStateProvider() {
        return mApplicationComponent.getApplicationReadyStateProvider();
    }

    public PlayerStateProvider getPlayerStateProvider() {
        return mApplicationComponent.getPlayerStateProvider();
    }

    public PlayerImageProvider getPlayerImageProvider() {
        return mApplicationComponent.getPlayerImageProvider();
    }

    public NextActionProvider getNextActionProvider() {
        return mApplicationComponent.getNextActionProvider();
    }

    public ActivationCodeLoginProvider getActivationCodeLoginProvider() {
        return mApplicationComponent.getActivationCodeLoginProvider();
    }

    public HostAppIntegration getHostAppIntegration() {
        return mApplicationComponent.getHostAppIntegration();
    }

    public PodcastModel getPodcastModel() {
        return mApplicationComponent.getPodcastModel();
    }

    public boolean hasLocationPermission() {
        // Only fine location is checked, so a grant of coarse location alone returns false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isPlaybackSourceOfflineMode(PlaybackSourcePlayable playbackSourcePlayable) {
        // Every playback source is treated as online.
        return false;
    }
}
