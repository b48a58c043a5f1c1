/*
 * Supplies the application-wide objects that Dagger injects across the app. It holds the
 * application and HTTP client given to its constructor, returns shared singletons through their
 * instance() accessors, and builds new objects for the rest. Providers feed one another through
 * their parameters: FlavorFactory drives the distraction lock, the configuration and the
 * terms-of-service state, while the OkHttpClient and ServerUrls flow into ApiFactory, then
 * RetrofitApiFactory, then FavoritesAccess and CardsApi. LocalizationManager is built once and
 * then read on demand by the zip-code supplier and the card URL lambda. Unscoped providers run
 * again on every injection, and @Singleton ones run once per component.
 */
package com.pridebex.jalsalin.connect.dagger;

import android.content.Context;
import android.location.LocationManager;
import android.support.v4.media.session.MediaSessionCompat;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.anonymous.AnonymousProfileTokenGenerator;
import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.service.AutoNotificationManager;
import com.pridebex.jalsalin.appinterface.service.NotificationCreator;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.config.flavor.FlavorFactory;
import com.pridebex.jalsalin.config.flavor.FlavorFactoryImpl;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.parkinginfo.DriverDistractionLock;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoManager;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.card.CardsApi;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.navigation.DefaultNavigationProvider;
import com.pridebex.jalsalin.navigation.NavigationProvider;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.podcast.IPodcastCategoryLoaderStrategy;
import com.pridebex.jalsalin.podcast.TalkStationV1CategoryLoader;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.pridebex.jalsalin.service.AutoNotificationCreator;
import com.pridebex.jalsalin.signin.google.GoogleConnection;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.social.FacebookManagerImpl;
import com.pridebex.jalsalin.taste.TasteProfileFacade;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.utils.DateTimeJavaUtils;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.jalsalin.android.modules.apifactory.ApiFactory;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.android.modules.localization.CachingPolicy;
import com.jalsalin.android.modules.localization.LocalizationJsonSerializer;
import com.jalsalin.android.modules.localization.LocalizationManager;
import com.jalsalin.android.modules.localization.LocalizationSerialization;
import com.jalsalin.android.modules.localization.LocationConfigApi;
import com.jalsalin.android.modules.localization.LocationConfigDataProviderRouter;
import com.jalsalin.appintegration.AppEventProviderImpl;
import com.jalsalin.appintegration.ConfigurationImpl;
import com.jalsalin.appintegration.ConnectHostAppIntegration;
import com.jalsalin.appintegration.drivingmode.DrivingModeProviderImpl;
import com.jalsalin.crashlytics.ICrashlytics;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Applications module, intended to provide dependencies with application scope.
 */
@dagger.Module
public class ApplicationModule {
    /**
     * Returned both as ConnectApplication and as IHeartApplication, and used as the Context for
     * the location service lookup, so all three requests see one object.
     */
    private final ConnectApplication mConnectApplication;
    /**
     * Every provider that takes an OkHttpClient parameter receives this same client through
     * provideOkHttpClient, so the localization APIs and the general ApiFactory share it.
     */
    private final OkHttpClient mOkHttpClient;

    /**
     * Because the constructor takes arguments, Dagger cannot create this module itself; the caller
     * must construct it and pass it to the component builder.
     */
    public ApplicationModule(ConnectApplication connectApplication, OkHttpClient okHttpClient) {
        mConnectApplication = connectApplication;
        mOkHttpClient = okHttpClient;
    }

    /**
     * Scoping changes nothing observable here, since the same stored field is returned on every
     * call.
     */
    @Provides
    @Singleton
    ConnectApplication provideConnectApplication() {
        return mConnectApplication;
    }

    /**
     * Unscoped, yet it still yields the one client stored at construction.
     */
    @Provides
    OkHttpClient provideOkHttpClient() {
        return mOkHttpClient;
    }

    @Provides
    ServerUrls provideServerUrls() {
        return ServerUrls.instance();
    }

    @Provides
    @Singleton
    LocationManager provideLocationManager() {
        return (LocationManager) mConnectApplication.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    AppConfig provideAppConfig() {
        return AppConfig.instance();
    }

    /**
     * Unscoped, so each injection point gets its own DefaultNavigationProvider.
     */
    @Provides
    NavigationProvider provideNavigationProvider() {
        return new DefaultNavigationProvider();
    }

    /**
     * Held once so that every flavor-dependent provider below (distraction lock, configuration,
     * terms-of-service state) draws from the same FlavorFactoryImpl.
     */
    @Provides
    @Singleton
    FlavorFactory providesFlavorFactory() {
        return new FlavorFactoryImpl();
    }

    /**
     * Asks the shared factory again on each injection, since this provider is not scoped.
     */
    @Provides
    DriverDistractionLock provideDriverDistractionLock(FlavorFactory flavorFactory) {
        return flavorFactory.getDriverDistractionLock();
    }

    @Provides
    @Singleton
    IhrMediaSessionManager provideIhrMediaSessionManager() {
        return IhrMediaSessionManager.instance();
    }

    /**
     * The ParkingInfoManager is created here rather than injected, so it belongs to this single
     * DrivingModeProviderImpl.
     */
    @Provides
    @Singleton
    DrivingModeProvider providesDrivingModeProvider() {
        return new DrivingModeProviderImpl(new ParkingInfoManager());
    }

    /**
     * Receives the singleton Configuration from providesConfiguration, paired with a new
     * ConnectionFacade.
     */
    @Provides
    @Singleton
    AppEventProvider providesAppEventProvider(Configuration configuration) {
        return new AppEventProviderImpl(new ConnectionFacade(), configuration);
    }

    /**
     * The buffering watchdog timeout is read from an integer resource through
     * IHeartApplication.instance() rather than the stored field, and the terms-of-service state
     * comes from the shared FlavorFactory.
     */
    @Provides
    @Singleton
    Configuration providesConfiguration(FlavorFactory flavorFactory) {
        return new ConfigurationImpl(flavorFactory.getTosStateProvider(),
                IHeartApplication.instance().getResources().getInteger(R.integer.buffering_watchdog_timeout_in_msecs));
    }

    /**
     * Each of the three getters returns a fixed drawable id, so callers always receive the same
     * images and the object keeps no state.
     */
    @Provides
    @Singleton
    DefaultImageProvider.DefaultImageResources providesDIR() {
        return new DefaultImageProvider.DefaultImageResources() {
            @Override
            public int getHighResImageResourceId() {
                return R.drawable.default_card_icon;
            }

            @Override
            public int getImageResourceId() {
                return R.drawable.placeholder_album_art_100;
            }

            @Override
            public int getLockImageResourceId() {
                return R.drawable.lock_gradient_100x100;
            }
        };
    }

    /**
     * Returns the same object as provideConnectApplication, typed as its IHeartApplication
     * supertype for consumers that ask for that type.
     */
    @Provides
    IHeartApplication providesIHeartApplication() {
        return mConnectApplication;
    }

    /**
     * The RetrofitApiFactory here is the singleton adapter around an ApiFactory pointed at the API
     * host.
     */
    @Provides
    @Singleton
    FavoritesAccess providesFavoritesAccess(RetrofitApiFactory apiFactory,
                                            UserDataManager userDataManager,
                                            PlayerManager playerManager) {
        return new FavoritesAccess(apiFactory, userDataManager, playerManager);
    }

    @Provides
    PlayerManager providesPlayerManager() {
        return PlayerManager.instance();
    }

    @Provides
    RadiosManager providesRadiosManager() {
        return RadiosManager.instance();
    }

    @Provides
    TalkManager providesTalkManager() {
        return TalkManager.instance();
    }

    @Provides
    ApplicationManager providesApplicationManager() {
        return ApplicationManager.instance();
    }

    @Provides
    MyLiveStationsManager providesMyLiveStationsManager() {
        return MyLiveStationsManager.instance();
    }

    /**
     * Each injection builds a new manager around a new loader from providesIPodcastCategory.
     */
    @Provides
    TalkDirectoryManager providesTalkDirectoryManager(IPodcastCategoryLoaderStrategy categoryLoaderStrategy) {
        return new TalkDirectoryManager(categoryLoaderStrategy);
    }

    @Provides
    IPodcastCategoryLoaderStrategy providesIPodcastCategory() {
        return new TalkStationV1CategoryLoader();
    }

    @Provides
    LocationAccess providesLocationAccess() {
        return LocationAccess.instance();
    }

    /**
     * Built once: two LocationConfigApi clients share the injected OkHttpClient but target
     * different hosts, and the router combines them. The serializer, crash reporter and caching
     * policy are assembled here rather than injected.
     */
    @Provides
    @Singleton
    LocalizationManager providesLocalizationManager(PreferencesUtils preferencesUtils,
                                                    ApplicationManager applicationManager,
                                                    OkHttpClient okHttpClient,
                                                    ServerUrls serverUrls,
                                                    UserDataManager userDataManager) {
        // The host getters are passed as method references, so the host string is read from
        // ServerUrls when they are called, not captured now.
        final LocationConfigDataProviderRouter locationConfigDataProviderRouter =
                new LocationConfigDataProviderRouter(
                        new LocationConfigApi(new ApiFactory(okHttpClient, serverUrls::urlBaseSecure), userDataManager),
                        new LocationConfigApi(new ApiFactory(okHttpClient, serverUrls::getApiHost), userDataManager)
                );
        final LocalizationJsonSerializer mSerializer = LocalizationSerialization.makeSerializer();
        final ICrashlytics crashlytics = IHeartApplication.crashlytics();
        final IHeartApplication context = IHeartApplication.instance();
        // Uses CachingPolicy's default expiration with the injected preferences and a new
        // DateTimeJavaUtils.
        final CachingPolicy cachingPolicy = new CachingPolicy(preferencesUtils,
                new DateTimeJavaUtils(), CachingPolicy.DEFAULT_EXPIRATION_TIME);

        return new LocalizationManager(locationConfigDataProviderRouter, preferencesUtils, mSerializer,
                crashlytics, applicationManager, context, cachingPolicy, userDataManager);
    }

    @Provides
    ContentDataProvider providesContentDataProvider() {
        return new ContentDataProvider();
    }

    /**
     * Taken from the ApplicationManager singleton, the same object that providesApplicationManager
     * returns.
     */
    @Provides
    UserDataManager providesUserDataManager() {
        return ApplicationManager.instance().user();
    }

    @Provides
    TasteProfileService providesTasteProfileService() {
        return TasteProfileFacade.instance();
    }

    /**
     * Unscoped, so each request builds a new ApiFactory; the singleton RetrofitApiFactory keeps
     * only the one it receives when first created.
     */
    @Provides
    ApiFactory provideApiFactory(OkHttpClient okHttpClient,
                                 ServerUrls serverUrls) {
        return new ApiFactory(okHttpClient, serverUrls::getApiHost);
    }

    /**
     * Adapts ApiFactory to the RetrofitApiFactory interface by delegating createApi. Being a
     * singleton, it makes every consumer share the one captured ApiFactory.
     */
    @Provides
    @Singleton
    RetrofitApiFactory providesRetrofitApiFactory(ApiFactory apiFactory) {
        return new RetrofitApiFactory() {
            @Override
            public <T> T createApi(Class<T> apiClass) {
                return apiFactory.createApi(apiClass);
            }
        };
    }

    @Provides
    PreferencesUtils providesPreferencesUtils() {
        return PreferencesUtils.instance();
    }

    @Provides
    ConnectionState providesConnectionState() {
        return ConnectionState.instance();
    }

    /**
     * The method reference defers the lookup, so each get() returns the zip code current at that
     * moment from the singleton LocalizationManager.
     */
    @Provides
    Supplier<Optional<String>> providesZipcodeSupplier(LocalizationManager localizationManager) {
        return localizationManager::getDefaultZipCode;
    }

    @Provides
    AccountService providesAccountService() {
       return new AccountService();
    }

    @Provides
    FacebookManager providesFacebookManager() {
       return FacebookManagerImpl.instance();
    }

    /**
     * Logs only the message under a fixed tag and drops the stack trace; a throwable with a null
     * message is logged as error:null by string concatenation.
     */
    @Provides
    Consumer<Throwable> providesIHeartErrorReportConsumer() {
        return throwable -> Log.e("AndroidAuto",
                "error:" + throwable.getMessage());
    }

    /**
     * Singleton scope caches whatever Optional instance() returns on the first request, empty or
     * not, for the component's lifetime.
     */
    @Provides
    @Singleton
    Optional<GoogleConnection> provideGoogleConnection() {
        return GoogleConnection.instance();
    }

    /**
     * Same source as the configuration's terms-of-service state, through the shared FlavorFactory.
     */
    @Provides
    TosStateProvider providesTosStateProvider(FlavorFactory flavorFactory) {
        return flavorFactory.getTosStateProvider();
    }

    /**
     * Unscoped, so each injection asks the singleton session manager for its current session.
     */
    @Provides
    MediaSessionCompat providesMediaSessionCompat(IhrMediaSessionManager manager) {
        return manager.getMediaSession();
    }

    @Provides
    AnonymousProfileTokenGenerator providesAnonymousProfileTokenGenerator() {
        return new AnonymousProfileTokenGenerator();
    }

    /**
     * The URL lambda is evaluated on demand. With a current localization config it yields that
     * config's radio edit URL, and with none it falls back to a fixed default address.
     */
    @Provides
    CardsApi provideCardsApiProvider(RetrofitApiFactory restApiFactory,
                                     LocalizationManager localizationManager,
                                     IHeartApplication application) {
        return new CardsApi(
                restApiFactory,
                () -> localizationManager.getCurrentConfig()
                        .map(c -> c.getLocalizationConfig().getUrlConfig().getRadioEditUrl())
                        .orElse("https://leads.editorial.example/"),
                application
        );
    }

    /**
     * One creator is shared, and the notification manager below receives this same instance.
     */
    @Provides
    @Singleton
    NotificationCreator providesForegroundServiceNotificationCreator(PlayerStateProvider playerStateProvider, PlayProvider playProvider) {
        return new AutoNotificationCreator(playerStateProvider, playProvider);
    }

    /**
     * Receives the singleton creator from providesForegroundServiceNotificationCreator together
     * with the same PlayerStateProvider binding that the creator uses.
     */
    @Provides
    @Singleton
    AutoNotificationManager providesForegroundServiceNotificationManager(Context context, NotificationCreator notificationCreator, PlayerStateProvider playerStateProvider) {
        return new AutoNotificationManager(context, notificationCreator, playerStateProvider);
    }

    /**
     * Exposes the injected ConnectHostAppIntegration under the HostAppIntegration interface.
     */
    @Provides
    HostAppIntegration providesHostAppIntegration(ConnectHostAppIntegration appIntegration) {
        return appIntegration;
    }
}
