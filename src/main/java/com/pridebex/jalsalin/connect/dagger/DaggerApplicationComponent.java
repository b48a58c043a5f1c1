/*
 * Wires the application's object graph with Dagger. The Builder collects three modules, and the
 * constructor runs initialize and then initialize2 to create one Provider per binding; the public
 * accessors then just call get() on those providers. Bindings wrapped in DoubleCheck create one
 * instance lazily per component and return it on every later get(), while unwrapped bindings go
 * back to their factory each time. Interface bindings reuse the provider of their implementation
 * through a raw cast, so the interface and the implementation resolve to the same object. A nested
 * activity-level component reads the parent's provider fields to inject the splash, login and
 * settings screens.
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
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.domain.StationSeedIdAdapter_Factory;
import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter_Factory;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.history.HistoryProvider;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;
import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;
import com.pridebex.jalsalin.appinterface.image.UriImageProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsFilter;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsFilterImpl;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsFilterImpl_Factory;
import com.pridebex.jalsalin.appinterface.service.AutoNotificationManager;
import com.pridebex.jalsalin.appinterface.service.NotificationCreator;
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.bootstrap.SilentBootstrap;
import com.pridebex.jalsalin.bootstrap.ThumbplayBootstrap;
import com.pridebex.jalsalin.config.flavor.FlavorFactory;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.connect.SplashActivity_MembersInjector;
import com.pridebex.jalsalin.connect.login.LoginActivity;
import com.pridebex.jalsalin.connect.login.LoginActivity_MembersInjector;
import com.pridebex.jalsalin.connect.login.LoginBaseActivity;
import com.pridebex.jalsalin.connect.login.LoginBaseActivity_MembersInjector;
import com.pridebex.jalsalin.connect.login.RegisterActivity;
import com.pridebex.jalsalin.connect.login.RegisterActivity_MembersInjector;
import com.pridebex.jalsalin.connect.options.OptionsFacebookSettingActivity;
import com.pridebex.jalsalin.connect.options.OptionsFacebookSettingActivity_MembersInjector;
import com.pridebex.jalsalin.connect.options.OptionsGooglePlusSettingActivity;
import com.pridebex.jalsalin.connect.options.OptionsGooglePlusSettingActivity_MembersInjector;
import com.pridebex.jalsalin.connect.parkinginfo.DriverDistractionLock;
import com.pridebex.jalsalin.connect.social.GoogleConnectionWrapper;
import com.pridebex.jalsalin.connect.social.GoogleConnectionWrapper_Factory;
import com.pridebex.jalsalin.connect.social.LogoutUtils;
import com.pridebex.jalsalin.connect.social.LogoutUtils_Factory;
import com.pridebex.jalsalin.connect.social.UserLocationFinder;
import com.pridebex.jalsalin.connect.social.UserLocationFinder_Factory;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;
import com.pridebex.jalsalin.http.retrofit.CatalogApi_Factory;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.bootstrap.BootstrapApi;
import com.pridebex.jalsalin.http.retrofit.bootstrap.BootstrapApi_Factory;
import com.pridebex.jalsalin.http.retrofit.card.CardsApi;
import com.pridebex.jalsalin.http.retrofit.content.ContentApi;
import com.pridebex.jalsalin.http.retrofit.content.ContentApi_Factory;
import com.pridebex.jalsalin.http.retrofit.history.HistoryApi;
import com.pridebex.jalsalin.http.retrofit.history.HistoryApi_Factory;
import com.pridebex.jalsalin.http.retrofit.signin.AccountApi;
import com.pridebex.jalsalin.http.retrofit.signin.AccountApi_Factory;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.model.data.AccountDataProvider_Factory;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.navigation.NavigationProvider;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.podcast.IPodcastCategoryLoaderStrategy;
import com.pridebex.jalsalin.podcast.PodcastApi;
import com.pridebex.jalsalin.podcast.PodcastApi_Factory;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.pridebex.jalsalin.search.SearchApi;
import com.pridebex.jalsalin.search.SearchApi_Factory;
import com.pridebex.jalsalin.signin.AccountHelper;
import com.pridebex.jalsalin.signin.AccountHelper_Factory;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.pridebex.jalsalin.signin.google.GoogleConnection;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;
import com.pridebex.jalsalin.testing.IdlingResourceCollection_Factory;
import com.pridebex.jalsalin.utils.CarrierUtils;
import com.pridebex.jalsalin.utils.CarrierUtils_Factory;
import com.pridebex.jalsalin.utils.OperationSequence;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.jalsalin.android.modules.apifactory.ApiFactory;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.android.modules.localization.LocalizationManager;
import com.jalsalin.android.modules.recommendation.model.RecommendationApi;
import com.jalsalin.android.modules.recommendation.model.RecommendationApi_Factory;
import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider;
import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider_Factory;
import com.jalsalin.appintegration.ConnectHostAppIntegration;
import com.jalsalin.appintegration.ConnectHostAppIntegration_Factory;
import com.jalsalin.appinterfaceimpl.account.ActivationCodeLoginProviderImpl;
import com.jalsalin.appinterfaceimpl.account.ActivationCodeLoginProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.alert.AlertControllerFactoryImpl;
import com.jalsalin.appinterfaceimpl.alert.AlertControllerFactoryImpl_Factory;
import com.jalsalin.appinterfaceimpl.analytics.AnalyticsProviderImpl;
import com.jalsalin.appinterfaceimpl.analytics.AnalyticsProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.analytics.IHRLocalytics;
import com.jalsalin.appinterfaceimpl.custom.CustomGenresProvider;
import com.jalsalin.appinterfaceimpl.custom.CustomGenresProvider_Factory;
import com.jalsalin.appinterfaceimpl.favorites.FavoritesProviderImpl;
import com.jalsalin.appinterfaceimpl.favorites.FavoritesProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.history.HistoryProviderImpl;
import com.jalsalin.appinterfaceimpl.history.HistoryProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.image.DefaultImageProviderImpl;
import com.jalsalin.appinterfaceimpl.image.DefaultImageProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.image.ImageProviderFactoryImpl;
import com.jalsalin.appinterfaceimpl.image.ImageProviderFactoryImpl_Factory;
import com.jalsalin.appinterfaceimpl.image.ResourceImageProviderImpl;
import com.jalsalin.appinterfaceimpl.image.ResourceImageProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.image.UriImageProviderImpl;
import com.jalsalin.appinterfaceimpl.image.UriImageProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.location.LBSHandler;
import com.jalsalin.appinterfaceimpl.location.LBSHandler_Factory;
import com.jalsalin.appinterfaceimpl.location.LocalLocationManager;
import com.jalsalin.appinterfaceimpl.location.LocalLocationManager_Factory;
import com.jalsalin.appinterfaceimpl.location.LocalizationConfigProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.location.LocationProviderImpl;
import com.jalsalin.appinterfaceimpl.location.LocationProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.mediasession.MediaSessionManagerProviderImpl;
import com.jalsalin.appinterfaceimpl.mediasession.MediaSessionManagerProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.nearyou.NearYouProviderImpl;
import com.jalsalin.appinterfaceimpl.nearyou.NearYouProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.network.HeartbeatHealthProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.network.NetworkStateProviderImpl;
import com.jalsalin.appinterfaceimpl.network.NetworkStateProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.AutoPlayProviderImpl;
import com.jalsalin.appinterfaceimpl.player.AutoPlayProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.FavoriteActionProviderImpl;
import com.jalsalin.appinterfaceimpl.player.FavoriteActionProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.FollowActionProviderImpl;
import com.jalsalin.appinterfaceimpl.player.FollowActionProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.NextActionProviderImpl;
import com.jalsalin.appinterfaceimpl.player.NextActionProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.PlayerFactoryImpl;
import com.jalsalin.appinterfaceimpl.player.PlayerFactoryImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.ThumbProviderImpl;
import com.jalsalin.appinterfaceimpl.player.ThumbProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.image.PlayerImageProviderImpl;
import com.jalsalin.appinterfaceimpl.player.image.PlayerImageProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.meta.PlayerMetadataProviderImpl;
import com.jalsalin.appinterfaceimpl.player.meta.PlayerMetadataProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.meta.v2.DisplayMetadataHelper;
import com.jalsalin.appinterfaceimpl.player.meta.v2.DisplayMetadataHelper_Factory;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.DisplayMetaDataFactory;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.DisplayMetaDataFactory_Factory;
import com.jalsalin.appinterfaceimpl.player.play.AudioFocusValidatorImpl;
import com.jalsalin.appinterfaceimpl.player.play.AudioFocusValidatorImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.play.LastPlayedStationModel;
import com.jalsalin.appinterfaceimpl.player.play.LastPlayedStationModel_Factory;
import com.jalsalin.appinterfaceimpl.player.play.PlayHelper;
import com.jalsalin.appinterfaceimpl.player.play.PlayHelper_Factory;
import com.jalsalin.appinterfaceimpl.player.play.PlayProviderImpl;
import com.jalsalin.appinterfaceimpl.player.play.PlayProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.play.PlayerStateProviderImpl;
import com.jalsalin.appinterfaceimpl.player.play.PlayerStateProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.player.play.StationProviderImpl;
import com.jalsalin.appinterfaceimpl.player.play.StationProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.podcasts.PodcastModelImpl;
import com.jalsalin.appinterfaceimpl.podcasts.PodcastModelImpl_Factory;
import com.jalsalin.appinterfaceimpl.podcasts.PodcastNextAction;
import com.jalsalin.appinterfaceimpl.podcasts.PodcastNextAction_Factory;
import com.jalsalin.appinterfaceimpl.podcasts.PodcastPreviousAction;
import com.jalsalin.appinterfaceimpl.podcasts.PodcastPreviousAction_Factory;
import com.jalsalin.appinterfaceimpl.providers.DataProviderFactoryImpl;
import com.jalsalin.appinterfaceimpl.providers.DataProviderFactoryImpl_Factory;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;
import com.jalsalin.appinterfaceimpl.recents.RecentsProvider;
import com.jalsalin.appinterfaceimpl.recents.RecentsProvider_Factory;
import com.jalsalin.appinterfaceimpl.recommendations.GenresProviderImpl;
import com.jalsalin.appinterfaceimpl.recommendations.GenresProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.talk.TalkCategoriesProvider;
import com.jalsalin.appinterfaceimpl.talk.TalkCategoriesProvider_Factory;
import com.jalsalin.appinterfaceimpl.user.ApplicationReadyStateProviderImpl;
import com.jalsalin.appinterfaceimpl.user.ApplicationReadyStateProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.user.UserProviderImpl;
import com.jalsalin.appinterfaceimpl.user.UserProviderImpl_Factory;
import com.jalsalin.appinterfaceimpl.utils.StationDisplayNameProviderImpl;
import com.jalsalin.appinterfaceimpl.utils.StationDisplayNameProviderImpl_Factory;
import com.jalsalin.dagger.AutoCommonsModule;
import com.jalsalin.dagger.AutoCommonsModule_ProvidesBufferingWatchdogProviderFactory;
import com.jalsalin.dagger.AutoCommonsModule_ProvidesContextFactory;
import com.jalsalin.dagger.AutoCommonsModule_ProvidesIHRLocalyticsFactory;
import com.jalsalin.dagger.AutoCommonsModule_ProvidesRecentStationsManagerFactory;

import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Every dependency is held as a mutable Provider field because the two initialize passes assign
 * them one by one after construction has begun. A field read before its assignment is still null,
 * and that null would be handed to whichever factory consumes it, so the assignment order inside
 * the initialize methods is part of the contract. Apart from those passes, nothing in this class
 * writes these fields.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The provider fields come in three kinds. DoubleCheck-wrapped ones cache a single instance per
   * component. Bare factory providers are not cached here. Interface-typed aliases, mostly named
   * bind*, are the very same object as an *Impl provider, so both names share one cache.
   */
  private Provider<ConnectApplication> provideConnectApplicationProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<NavigationProvider> provideNavigationProvider;

  private Provider<CarrierUtils> carrierUtilsProvider;

  private Provider<AccountApi> accountApiProvider;

  private Provider<IHeartApplication> providesIHeartApplicationProvider;

  private Provider<AppConfig> provideAppConfigProvider;

  private Provider<ApplicationManager> providesApplicationManagerProvider;

  /**
   * This field is unscoped and feeds the register, login and settings activity injectors. The
   * accountDataProvider() accessor does not use it; it assembles its own instance by hand from the
   * same inputs.
   */
  private Provider<AccountDataProvider> accountDataProvider;

  private Provider<SilentBootstrap> provideSilentBootstrapProvider;

  private Provider<OperationSequence> provideOperationSequenceProvider;

  private Provider<ThumbplayBootstrap> provideThumbplayBootstrapProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ServerUrls> provideServerUrlsProvider;

  private Provider<ApiFactory> provideApiFactoryProvider;

  private Provider<RetrofitApiFactory> providesRetrofitApiFactoryProvider;

  private Provider<UserDataManager> providesUserDataManagerProvider;

  private Provider<PlayerManager> providesPlayerManagerProvider;

  private Provider<FavoritesAccess> providesFavoritesAccessProvider;

  private Provider<IPodcastCategoryLoaderStrategy> providesIPodcastCategoryProvider;

  private Provider<TalkDirectoryManager> providesTalkDirectoryManagerProvider;

  private Provider<BootstrapApi> bootstrapApiProvider;

  private Provider<LocalizationManager> providesLocalizationManagerProvider;

  private Provider<Configuration> providesConfigurationProvider;

  private Provider<PlayerFactory> bindPlayerFactoryProvider;

  private Provider<IdlingResourceCollection> idlingResourceCollectionProvider;

  private Provider<DataProviderFactory> bindDataProviderFactoryProvider;

  private Provider<LocationProvider> bindLocationProvider;

  /**
   * Despite its name, this field is simply the interface view of analyticsProviderImplProvider, so
   * get() returns the one cached AnalyticsProviderImpl.
   */
  private Provider<AnalyticsProvider> mAnalyticsProviderAnalyticsProvider;

  private Provider<NearYouProvider> bindNearYouProvider;

  private Provider<GenresProvider> bindGenresProvider;

  private Provider<FavoriteActionProvider> bindFavoriteActionProvider;

  private Provider<FollowActionProvider> bindFollowActionProvider;

  private Provider<DrivingModeProvider> providesDrivingModeProvider;

  private Provider<UserProvider> bindUserProvider;

  private Provider<StationDisplayNameProvider> bindStationDisplayNameProvider;

  /**
   * This field is the interface view of playProviderImplProvider. That provider is not wrapped in
   * DoubleCheck, so this component does not cache what it returns.
   */
  private Provider<PlayProvider> provdesPlayProvider;

  private Provider<StationProvider> bindStationProvider;

  private Provider<LocalizationConfigProvider> bindLocalizationConfigProvider;

  private Provider<AppEventProvider> providesAppEventProvider;

  private Provider<AutoPlayProvider> bindAutoPlayProvider;

  private Provider<NetworkStateProvider> bindNetworkStateProvider;

  private Provider<AudioFocusValidator> bindAudioFocusValidatorProvider;

  private Provider<PlayerMetadataProvider> bindPlayerMetadataProvider;

  private Provider<ThumbProvider> bindThumbProvider;

  private Provider<BufferingWatchdogProvider> providesBufferingWatchdogProvider;

  private Provider<ApplicationReadyStateProvider> bindApplicationReadyStateProvider;

  private Provider<PlayerStateProvider> bindPlayerStateProvider;

  private Provider<NextActionProvider> bindNextActionProvider;

  private Provider<PlayerImageProvider> bindPlayerImageProvider;

  private Provider<ActivationCodeLoginProvider> bindActivationCodeLoginProviderImplProvider;

  private Provider<HostAppIntegration> providesHostAppIntegrationProvider;

  /**
   * For a short stretch inside initialize, this field holds a DelegateFactory. It is then replaced
   * by the cached PodcastModelImpl provider. Consumers built during that stretch keep the
   * delegate, which forwards to the same cached instance once it is connected.
   */
  private Provider<PodcastModel> bindPodcastModelProvider;

  private Provider<LocalLocationManager> localLocationManagerProvider;

  private Provider<AutoNotificationManager> providesForegroundServiceNotificationManagerProvider;

  private Provider<NotificationCreator> providesForegroundServiceNotificationCreatorProvider;

  private Provider<ActivationCodeLoginProviderImpl> activationCodeLoginProviderImplProvider;

  private Provider<AlertControllerFactoryImpl> alertControllerFactoryImplProvider;

  private Provider<AnalyticsProviderImpl> analyticsProviderImplProvider;

  private Provider<ApplicationReadyStateProviderImpl> applicationReadyStateProviderImplProvider;

  private Provider<AudioFocusValidatorImpl> audioFocusValidatorImplProvider;

  private Provider<AutoPlayProviderImpl> autoPlayProviderImplProvider;

  private Provider<AlertControllerFactory> bindAlertControllerFactoryProvider;

  private Provider<DefaultImageProvider> bindDefaultImageProvider;

  private Provider<FavoritesProvider> bindFavoritesProvider;

  private Provider<HistoryProvider> bindHistoryProvider;

  private Provider<ImageProviderFactory> bindImageProviderFactoryProvider;

  private Provider<MediaSessionManagerProvider> bindMediaSessionManagerProvider;

  private Provider<RecommendationsFilter> bindRecommendationsFilterProvider;

  private Provider<ResourceImageProvider> bindResourceImageProvider;

  private Provider<UriImageProvider> bindUriImageProvider;

  private Provider<CatalogApi> catalogApiProvider;

  private Provider<ConnectHostAppIntegration> connectHostAppIntegrationProvider;

  private Provider<ContentApi> contentApiProvider;

  private Provider<CustomGenresProvider> customGenresProvider;

  private Provider<DataProviderFactoryImpl> dataProviderFactoryImplProvider;

  private Provider<DefaultImageProviderImpl> defaultImageProviderImplProvider;

  private Provider<DisplayMetaDataFactory> displayMetaDataFactoryProvider;

  private Provider<DisplayMetadataHelper> displayMetadataHelperProvider;

  private Provider<FavoriteActionProviderImpl> favoriteActionProviderImplProvider;

  private Provider<FavoritesProviderImpl> favoritesProviderImplProvider;

  private Provider<FollowActionProviderImpl> followActionProviderImplProvider;

  private Provider<GenresProviderImpl> genresProviderImplProvider;

  private Provider<HistoryApi> historyApiProvider;

  private Provider<HistoryProviderImpl> historyProviderImplProvider;

  private Provider<ImageProviderFactoryImpl> imageProviderFactoryImplProvider;

  private Provider<LBSHandler> lBSHandlerProvider;

  private Provider<LastPlayedStationModel> lastPlayedStationModelProvider;

  private Provider<LocationProviderImpl> locationProviderImplProvider;

  private Provider<MediaSessionManagerProviderImpl> mediaSessionManagerProviderImplProvider;

  private Provider<NearYouProviderImpl> nearYouProviderImplProvider;

  private Provider<NetworkStateProviderImpl> networkStateProviderImplProvider;

  private Provider<NextActionProviderImpl> nextActionProviderImplProvider;

  private Provider<PlayHelper> playHelperProvider;

  private Provider<PlayProviderImpl> playProviderImplProvider;

  private Provider<PlayerFactoryImpl> playerFactoryImplProvider;

  private Provider<PlayerImageProviderImpl> playerImageProviderImplProvider;

  private Provider<PlayerMetadataProviderImpl> playerMetadataProviderImplProvider;

  private Provider<PlayerStateProviderImpl> playerStateProviderImplProvider;

  private Provider<PodcastApi> podcastApiProvider;

  private Provider<PodcastModelImpl> podcastModelImplProvider;

  private Provider<PodcastNextAction> podcastNextActionProvider;

  private Provider<PodcastPreviousAction> podcastPreviousActionProvider;

  private Provider<CardsApi> provideCardsApiProvider;

  /**
   * The value is an annimon-stream Optional, so GoogleConnectionWrapper receives a value that may
   * be empty rather than a bare connection. The Optional is cached once per component.
   */
  private Provider<Optional<GoogleConnection>> provideGoogleConnectionProvider;

  private Provider<IhrMediaSessionManager> provideIhrMediaSessionManagerProvider;

  private Provider<AccountService> providesAccountServiceProvider;

  private Provider<AnonymousProfileTokenGenerator> providesAnonymousProfileTokenGeneratorProvider;

  private Provider<ConnectionState> providesConnectionStateProvider;

  private Provider<ContentDataProvider> providesContentDataProvider;

  private Provider<Context> providesContextProvider;

  private Provider<DefaultImageProvider.DefaultImageResources> providesDIRProvider;

  private Provider<FacebookManager> providesFacebookManagerProvider;

  private Provider<FlavorFactory> providesFlavorFactoryProvider;

  private Provider<DriverDistractionLock> provideDriverDistractionLockProvider;

  private Provider<IHRLocalytics> providesIHRLocalyticsProvider;

  /**
   * This error-report consumer is unscoped. Its only reader is UserLocationFinder in the activity
   * component.
   */
  private Provider<Consumer<Throwable>> providesIHeartErrorReportConsumerProvider;

  private Provider<LocationAccess> providesLocationAccessProvider;

  private Provider<MediaSessionCompat> providesMediaSessionCompatProvider;

  private Provider<MyLiveStationsManager> providesMyLiveStationsManagerProvider;

  private Provider<PreferencesUtils> providesPreferencesUtilsProvider;

  private Provider<RadiosManager> providesRadiosManagerProvider;

  private Provider<RecentStationsManager> providesRecentStationsManagerProvider;

  private Provider<TalkManager> providesTalkManagerProvider;

  private Provider<TasteProfileService> providesTasteProfileServiceProvider;

  /**
   * The zipcode supplier is derived from the cached LocalizationManager. Its only consumer is
   * recommendationsProvider.
   */
  private Provider<Supplier<Optional<String>>> providesZipcodeSupplierProvider;

  private Provider<RecentsProvider> recentsProvider;

  private Provider<RecommendationApi> recommendationApiProvider;

  private Provider<RecommendationsFilterImpl> recommendationsFilterImplProvider;

  private Provider<RecommendationsProvider> recommendationsProvider;

  private Provider<ResourceImageProviderImpl> resourceImageProviderImplProvider;

  private Provider<SearchApi> searchApiProvider;

  private Provider<StationDisplayNameProviderImpl> stationDisplayNameProviderImplProvider;

  private Provider<StationProviderImpl> stationProviderImplProvider;

  private Provider<TalkCategoriesProvider> talkCategoriesProvider;

  private Provider<ThumbProviderImpl> thumbProviderImplProvider;

  private Provider<UriImageProviderImpl> uriImageProviderImplProvider;

  private Provider<UserProviderImpl> userProviderImplProvider;

  /**
   * The order of the two calls matters. initialize2 reads providers that initialize creates, such
   * as bindUserProvider, bindAudioFocusValidatorProvider, bindPodcastModelProvider and
   * providesRecentStationsManagerProvider. Swapping the calls would pass null providers into the
   * factories of initialize2. The DoubleCheck wrappers build nothing until their first get().
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Each call returns a fresh Builder. Every component built from it owns separate DoubleCheck
   * caches, so "singletons" are only single within one component instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order, and each factory may only receive fields that are
   * already set above it. For example, the FavoritesProviderImpl step needs bindUserProvider and
   * bindNetworkStateProvider, and both are assigned earlier in this method. Moving an assignment
   * below one of its consumers would leave that consumer holding null. The unchecked raw casts
   * from *Impl providers to interface providers are what the suppression annotation covers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both of these are cached, so the application object and the system LocationManager are
    // fetched from ApplicationModule once per component. That single LocationManager is what
    // LBSHandler receives further down.
    this.provideConnectApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideConnectApplicationFactory.create(builder.applicationModule));
    this.provideLocationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationManagerFactory.create(builder.applicationModule));
    // This provider is not cached by the component, so every navigationProvider() call asks
    // ApplicationModule again.
    this.provideNavigationProvider = ApplicationModule_ProvideNavigationProviderFactory.create(builder.applicationModule);
    this.provideSilentBootstrapProvider = DoubleCheck.provider(BootstrapModule_ProvideSilentBootstrapFactory.create(builder.bootstrapModule));
    // The operation sequence is left uncached. The cached ThumbplayBootstrap below captures this
    // provider, so callers of operationSequence() are not guaranteed the same object the bootstrap
    // works with.
    this.provideOperationSequenceProvider = BootstrapModule_ProvideOperationSequenceFactory.create(builder.bootstrapModule);
    // This provider is cached, and it depends on the cached application and SilentBootstrap
    // providers. Both of those must therefore be assigned first, which is why they sit directly
    // above.
    this.provideThumbplayBootstrapProvider =
        DoubleCheck.provider(
            BootstrapModule_ProvideThumbplayBootstrapFactory.create(
                builder.bootstrapModule,
                provideConnectApplicationProvider,
                provideSilentBootstrapProvider,
                provideOperationSequenceProvider));
    // The OkHttp client and the server URLs are both unscoped, and so is the ApiFactory built from
    // them. Each get() on provideApiFactoryProvider therefore goes back through the module with
    // whatever those two providers return.
    this.provideOkHttpClientProvider = ApplicationModule_ProvideOkHttpClientFactory.create(builder.applicationModule);
    this.provideServerUrlsProvider = ApplicationModule_ProvideServerUrlsFactory.create(builder.applicationModule);
    this.provideApiFactoryProvider =
        ApplicationModule_ProvideApiFactoryFactory.create(
            builder.applicationModule, provideOkHttpClientProvider, provideServerUrlsProvider);
    // Caching happens at this step: the Retrofit API factory is built once per component.
    // AccountApi, BootstrapApi, CatalogApi, SearchApi, RecommendationApi, PodcastApi, HistoryApi,
    // FavoritesAccess and the cards API all read this cached provider. ContentApi instead takes
    // the uncached ApiFactory provider directly.
    this.providesRetrofitApiFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesRetrofitApiFactoryFactory.create(
                builder.applicationModule, provideApiFactoryProvider));
    // The user data manager and the player manager are not cached at this level. Whether repeated
    // get() calls return one object is decided by the module methods. Many cached consumers below
    // capture these two providers.
    this.providesUserDataManagerProvider = ApplicationModule_ProvidesUserDataManagerFactory.create(builder.applicationModule);
    this.providesPlayerManagerProvider = ApplicationModule_ProvidesPlayerManagerFactory.create(builder.applicationModule);
    // FavoritesAccess is cached and combines the cached Retrofit factory with the user-data and
    // player-manager providers. It is exposed through favoritesAccess() and also feeds
    // FavoritesProviderImpl.
    this.providesFavoritesAccessProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesFavoritesAccessFactory.create(
                builder.applicationModule,
                providesRetrofitApiFactoryProvider,
                providesUserDataManagerProvider,
                providesPlayerManagerProvider));
    this.providesIPodcastCategoryProvider = ApplicationModule_ProvidesIPodcastCategoryFactory.create(builder.applicationModule);
    // The talk directory manager is not cached. It is also passed twice to
    // DataProviderFactoryImpl: once directly, and once through the cached TalkCategoriesProvider
    // built from it.
    this.providesTalkDirectoryManagerProvider =
        ApplicationModule_ProvidesTalkDirectoryManagerFactory.create(
            builder.applicationModule, providesIPodcastCategoryProvider);
    // AccountApi is cached. Besides AccountDataProvider, the activity component's AccountHelper
    // also receives this provider, so both reach the same AccountApi instance.
    this.accountApiProvider =
        DoubleCheck.provider(
            AccountApi_Factory.create(providesRetrofitApiFactoryProvider, providesUserDataManagerProvider));
    this.providesApplicationManagerProvider = ApplicationModule_ProvidesApplicationManagerFactory.create(builder.applicationModule);
    this.provideAppConfigProvider = ApplicationModule_ProvideAppConfigFactory.create(builder.applicationModule);
    this.providesIHeartApplicationProvider =
        ApplicationModule_ProvidesIHeartApplicationFactory.create(builder.applicationModule);
    // CarrierUtils is unscoped and built from the application provider. The same provider is
    // reused by AccountHelper in the activity component.
    this.carrierUtilsProvider = CarrierUtils_Factory.create(providesIHeartApplicationProvider);
    // AccountDataProvider is assembled from the cached AccountApi plus three unscoped inputs. It
    // is itself unscoped, so each consumer's get() creates a new AccountDataProvider.
    this.accountDataProvider =
        AccountDataProvider_Factory.create(
            accountApiProvider,
            providesApplicationManagerProvider,
            provideAppConfigProvider,
            carrierUtilsProvider);
    this.bootstrapApiProvider =
        BootstrapApi_Factory.create(providesRetrofitApiFactoryProvider, providesUserDataManagerProvider);
    this.providesPreferencesUtilsProvider = ApplicationModule_ProvidesPreferencesUtilsFactory.create(builder.applicationModule);
    // The LocalizationManager is cached and needs five inputs: preferences, the application
    // manager, the HTTP client, the server URLs and user data. It feeds the location manager
    // chain, the zipcode supplier, the cards API, the podcast model and UserLocationFinder.
    this.providesLocalizationManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesLocalizationManagerFactory.create(
                builder.applicationModule,
                providesPreferencesUtilsProvider,
                providesApplicationManagerProvider,
                provideOkHttpClientProvider,
                provideServerUrlsProvider,
                providesUserDataManagerProvider));
    // The flavor factory is cached and shared by two consumers: the uncached DriverDistractionLock
    // and the cached Configuration.
    this.providesFlavorFactoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesFlavorFactoryFactory.create(builder.applicationModule));
    this.provideDriverDistractionLockProvider =
        ApplicationModule_ProvideDriverDistractionLockFactory.create(
            builder.applicationModule, providesFlavorFactoryProvider);
    // Configuration is cached, so the many components that read providesConfigurationProvider all
    // see one Configuration per component. These include user, network state, recents, analytics,
    // play helper, audio focus and buffering watchdog.
    this.providesConfigurationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesConfigurationFactory.create(
                builder.applicationModule, providesFlavorFactoryProvider));
    // PlayerFactoryImpl takes no providers here. The raw cast makes the interface binding the very
    // same DoubleCheck instance, so playerFactory() and ConnectHostAppIntegration get one shared
    // PlayerFactoryImpl.
    this.playerFactoryImplProvider = DoubleCheck.provider(PlayerFactoryImpl_Factory.create());
    this.bindPlayerFactoryProvider = (Provider<PlayerFactory>) (Provider) playerFactoryImplProvider;
    // RecommendationsFilterImpl is built and exposed the same way as the player factory. Its only
    // consumer is DataProviderFactoryImpl, through bindRecommendationsFilterProvider.
    this.recommendationsFilterImplProvider = DoubleCheck.provider(RecommendationsFilterImpl_Factory.create());
    this.bindRecommendationsFilterProvider =
        (Provider<RecommendationsFilter>) (Provider) recommendationsFilterImplProvider;
    // LBSHandler, LocalLocationManager and LocationProviderImpl form a cached chain, each built
    // once on top of the previous one. getLocalLocationManager() exposes the middle link directly.
    // Consumers of bindLocationProvider reach the top of the chain.
    this.lBSHandlerProvider = DoubleCheck.provider(LBSHandler_Factory.create(provideLocationManagerProvider));
    this.localLocationManagerProvider =
        DoubleCheck.provider(
            LocalLocationManager_Factory.create(
                lBSHandlerProvider,
                providesLocalizationManagerProvider,
                providesIHeartApplicationProvider,
                providesApplicationManagerProvider));
    // The content data provider is unscoped. It is shared as a provider by LocationProviderImpl,
    // PlayHelper and HistoryProviderImpl.
    this.providesContentDataProvider =
        ApplicationModule_ProvidesContentDataProviderFactory.create(builder.applicationModule);
    this.locationProviderImplProvider =
        DoubleCheck.provider(
            LocationProviderImpl_Factory.create(
                localLocationManagerProvider,
                providesApplicationManagerProvider,
                providesContentDataProvider));
    this.bindLocationProvider = (Provider<LocationProvider>) (Provider) locationProviderImplProvider;
    this.providesTasteProfileServiceProvider =
        ApplicationModule_ProvidesTasteProfileServiceFactory.create(builder.applicationModule);
    // UserProviderImpl is cached. The interface alias is assigned immediately afterwards because a
    // large number of later factories take bindUserProvider rather than the implementation
    // provider.
    this.userProviderImplProvider =
        DoubleCheck.provider(
            UserProviderImpl_Factory.create(
                providesUserDataManagerProvider,
                providesTasteProfileServiceProvider,
                providesConfigurationProvider));
    this.bindUserProvider = (Provider<UserProvider>) (Provider) userProviderImplProvider;
    // ContentApi is unscoped and uses the uncached ApiFactory rather than the Retrofit factory.
    // CustomGenresProvider and DataProviderFactoryImpl both receive this same ContentApi provider.
    this.contentApiProvider =
        ContentApi_Factory.create(
            provideApiFactoryProvider,
            providesUserDataManagerProvider,
            providesIHeartApplicationProvider);
    this.customGenresProvider = CustomGenresProvider_Factory.create(contentApiProvider);
    this.catalogApiProvider =
        CatalogApi_Factory.create(providesRetrofitApiFactoryProvider, providesUserDataManagerProvider);
    this.searchApiProvider = SearchApi_Factory.create(providesRetrofitApiFactoryProvider);
    // TalkCategoriesProvider is cached, so DataProviderFactoryImpl gets a single instance even
    // though the talk directory manager beneath it is uncached.
    this.talkCategoriesProvider =
        DoubleCheck.provider(
            TalkCategoriesProvider_Factory.create(providesTalkDirectoryManagerProvider));
    this.recommendationApiProvider =
        RecommendationApi_Factory.create(providesRetrofitApiFactoryProvider, providesUserDataManagerProvider);
    this.providesLocationAccessProvider =
        ApplicationModule_ProvidesLocationAccessFactory.create(builder.applicationModule);
    this.providesZipcodeSupplierProvider =
        ApplicationModule_ProvidesZipcodeSupplierFactory.create(
            builder.applicationModule, providesLocalizationManagerProvider);
    // RecommendationsProvider is cached. Besides DataProviderFactoryImpl, it is also passed by
    // concrete type to ConnectHostAppIntegration, so both share one instance.
    this.recommendationsProvider =
        DoubleCheck.provider(
            RecommendationsProvider_Factory.create(
                recommendationApiProvider,
                providesUserDataManagerProvider,
                providesLocationAccessProvider,
                providesZipcodeSupplierProvider));
    this.providesConnectionStateProvider =
        ApplicationModule_ProvidesConnectionStateFactory.create(builder.applicationModule);
    // The heartbeat health factory is created inline and stored in no field, so no other binding
    // in this component shares it. NetworkStateProviderImpl itself is cached.
    this.networkStateProviderImplProvider =
        DoubleCheck.provider(
            NetworkStateProviderImpl_Factory.create(
                providesConfigurationProvider,
                providesConnectionStateProvider,
                HeartbeatHealthProviderImpl_Factory.create()));
    this.bindNetworkStateProvider = (Provider<NetworkStateProvider>) (Provider) networkStateProviderImplProvider;
    // FavoritesProviderImpl must come after the user and network-state aliases because it consumes
    // both. It is cached and is also reached through bindFavoritesProvider by the favorite-action
    // provider, the data provider factory and the host integration.
    this.favoritesProviderImplProvider =
        DoubleCheck.provider(
            FavoritesProviderImpl_Factory.create(
                providesFavoritesAccessProvider,
                bindUserProvider,
                bindNetworkStateProvider));
    this.bindFavoritesProvider = (Provider<FavoritesProvider>) (Provider) favoritesProviderImplProvider;
    this.providesRadiosManagerProvider = ApplicationModule_ProvidesRadiosManagerFactory.create(builder.applicationModule);
    this.providesTalkManagerProvider = ApplicationModule_ProvidesTalkManagerFactory.create(builder.applicationModule);
    // LastPlayedStationModel is unscoped and built from preferences. Its only consumer is the
    // recent-stations manager below.
    this.lastPlayedStationModelProvider = LastPlayedStationModel_Factory.create(providesPreferencesUtilsProvider);
    // The recent-stations manager comes from AutoCommonsModule and is cached. It combines user
    // data, player, radios, talk, configuration and the last-played model. RecentsProvider,
    // PlayHelper, AutoPlayProviderImpl and NextActionProviderImpl all share it.
    this.providesRecentStationsManagerProvider =
        DoubleCheck.provider(
            AutoCommonsModule_ProvidesRecentStationsManagerFactory.create(
                builder.autoCommonsModule,
                providesUserDataManagerProvider,
                providesPlayerManagerProvider,
                providesRadiosManagerProvider,
                providesTalkManagerProvider,
                providesConfigurationProvider,
                lastPlayedStationModelProvider));
    this.recentsProvider =
        DoubleCheck.provider(RecentsProvider_Factory.create(providesRecentStationsManagerProvider));
    // DataProviderFactoryImpl takes thirteen providers, and every one of them is assigned above
    // this point. That is why this step sits after favorites and recents. Because it is cached,
    // dataProviderFactory(), AutoPlayProviderImpl and ConnectHostAppIntegration share one
    // instance.
    this.dataProviderFactoryImplProvider =
        DoubleCheck.provider(
            DataProviderFactoryImpl_Factory.create(
                providesConfigurationProvider,
                bindRecommendationsFilterProvider,
                bindLocationProvider,
                bindUserProvider,
                customGenresProvider,
                catalogApiProvider,
                searchApiProvider,
                talkCategoriesProvider,
                providesTalkDirectoryManagerProvider,
                recommendationsProvider,
                bindFavoritesProvider,
                recentsProvider,
                contentApiProvider));
    this.bindDataProviderFactoryProvider =
        (Provider<DataProviderFactory>) (Provider) dataProviderFactoryImplProvider;
    // The localytics object is cached and built from configuration, the application and
    // preferences. Its only consumer is AnalyticsProviderImpl.
    this.providesIHRLocalyticsProvider =
        DoubleCheck.provider(
            AutoCommonsModule_ProvidesIHRLocalyticsFactory.create(
                builder.autoCommonsModule,
                providesConfigurationProvider,
                providesIHeartApplicationProvider,
                providesPreferencesUtilsProvider));
    // AnalyticsProviderImpl is cached and depends on the location and user aliases. Those aliases
    // must therefore already be set, which they are.
    this.analyticsProviderImplProvider =
        DoubleCheck.provider(
            AnalyticsProviderImpl_Factory.create(
                providesConfigurationProvider,
                providesIHeartApplicationProvider,
                bindLocationProvider,
                bindUserProvider,
                providesPreferencesUtilsProvider,
                providesIHRLocalyticsProvider));
    this.mAnalyticsProviderAnalyticsProvider =
        (Provider<AnalyticsProvider>) (Provider) analyticsProviderImplProvider;
    // NearYouProviderImpl depends only on the location alias and is cached. It is exposed through
    // getNearYouProvider() and also reaches the host integration.
    this.nearYouProviderImplProvider =
        DoubleCheck.provider(NearYouProviderImpl_Factory.create(bindLocationProvider));
    this.bindNearYouProvider = (Provider<NearYouProvider>) (Provider) nearYouProviderImplProvider;
    // GenresProviderImpl is built from the unscoped taste profile service and cached. The
    // interface alias follows the usual raw-cast pattern.
    this.genresProviderImplProvider =
        DoubleCheck.provider(GenresProviderImpl_Factory.create(providesTasteProfileServiceProvider));
    this.bindGenresProvider = (Provider<GenresProvider>) (Provider) genresProviderImplProvider;
    // FavoriteActionProviderImpl is cached and combines the favorites alias with the
    // player-manager provider.
    this.favoriteActionProviderImplProvider =
        DoubleCheck.provider(
            FavoriteActionProviderImpl_Factory.create(
                bindFavoritesProvider, providesPlayerManagerProvider));
    this.bindFavoriteActionProvider =
        (Provider<FavoriteActionProvider>) (Provider) favoriteActionProviderImplProvider;
    // The podcast API is unscoped. It feeds the follow action, both podcast actions and the
    // podcast model, each of which receives this same provider.
    this.podcastApiProvider =
        PodcastApi_Factory.create(providesRetrofitApiFactoryProvider, providesUserDataManagerProvider);
    // MembersInjectors.noOp() injects no fields into the FollowActionProviderImpl after
    // construction. Everything that object receives comes through the three providers that follow.
    this.followActionProviderImplProvider =
        DoubleCheck.provider(
            FollowActionProviderImpl_Factory.create(
                MembersInjectors.noOp(),
                podcastApiProvider,
                providesPlayerManagerProvider,
                providesUserDataManagerProvider));
    this.bindFollowActionProvider =
        (Provider<FollowActionProvider>) (Provider) followActionProviderImplProvider;
    // The driving-mode provider is cached straight from ApplicationModule with no further inputs.
    this.providesDrivingModeProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesDrivingModeProviderFactory.create(builder.applicationModule));
    // The station display-name provider is not cached. Its StationTypeAdapter factory is created
    // inline, so it shares no adapter provider with DisplayMetaDataFactory, which makes its own.
    this.stationDisplayNameProviderImplProvider =
        StationDisplayNameProviderImpl_Factory.create(StationTypeAdapter_Factory.create());
    this.bindStationDisplayNameProvider =
        (Provider<StationDisplayNameProvider>) (Provider) stationDisplayNameProviderImplProvider;
    // The cards API is unscoped. It is built from the Retrofit factory, the localization manager
    // and the application, and its only consumer is PodcastModelImpl.
    this.provideCardsApiProvider =
        ApplicationModule_ProvideCardsApiProviderFactory.create(
            builder.applicationModule,
            providesRetrofitApiFactoryProvider,
            providesLocalizationManagerProvider,
            providesIHeartApplicationProvider);
    // The podcast model and its previous/next actions depend on each other, so a delegate breaks the cycle.
    this.bindPodcastModelProvider = new DelegateFactory<>();
    // The previous and next actions capture the delegate, not the final provider. A get() on the
    // delegate succeeds only after setDelegatedProvider has run below; before that, Dagger's
    // DelegateFactory throws IllegalStateException.
    this.podcastPreviousActionProvider =
        PodcastPreviousAction_Factory.create(
            podcastApiProvider, providesPlayerManagerProvider, this.bindPodcastModelProvider);
    this.podcastNextActionProvider =
        PodcastNextAction_Factory.create(
            podcastApiProvider, providesPlayerManagerProvider, this.bindPodcastModelProvider);
    // PodcastModelImpl is cached. The instance the actions later reach through the delegate is
    // therefore this same object, and the same one getPodcastModel() returns.
    this.podcastModelImplProvider =
        DoubleCheck.provider(
            PodcastModelImpl_Factory.create(
                podcastApiProvider,
                provideCardsApiProvider,
                providesLocalizationManagerProvider,
                podcastPreviousActionProvider,
                podcastNextActionProvider,
                providesPlayerManagerProvider,
                bindFollowActionProvider));
    // The delegate is saved in a local before the field is overwritten. If the field were
    // reassigned first, the only reference to the delegate that the two actions hold could never
    // be connected.
    DelegateFactory<PodcastModel> podcastModelDelegate = (DelegateFactory) this.bindPodcastModelProvider;
    this.bindPodcastModelProvider = (Provider<PodcastModel>) (Provider) podcastModelImplProvider;
    // From this step on, get() on the delegate forwards to the cached PodcastModelImpl provider.
    // The field now points straight at that provider as well.
    podcastModelDelegate.setDelegatedProvider(this.bindPodcastModelProvider);
    // This and every later consumer of bindPodcastModelProvider receive the direct cached
    // provider, because the field has already been reassigned. StationProviderImpl is itself
    // cached.
    this.stationProviderImplProvider =
        DoubleCheck.provider(
            StationProviderImpl_Factory.create(
                providesRadiosManagerProvider,
                bindPodcastModelProvider,
                providesUserDataManagerProvider));
    this.bindStationProvider = (Provider<StationProvider>) (Provider) stationProviderImplProvider;
    // AudioFocusValidatorImpl is cached and depends only on configuration. It is shared by
    // PlayHelper, NextActionProviderImpl and the host integration.
    this.audioFocusValidatorImplProvider =
        DoubleCheck.provider(
            AudioFocusValidatorImpl_Factory.create(providesConfigurationProvider));
    this.bindAudioFocusValidatorProvider =
        (Provider<AudioFocusValidator>) (Provider) audioFocusValidatorImplProvider;
    // PlayHelper is unscoped and takes eleven providers, including the now-final podcast model and
    // the network-state alias. All eleven must be assigned above, which places it after the
    // station provider and the audio-focus validator.
    this.playHelperProvider =
        PlayHelper_Factory.create(
            bindStationProvider,
            providesRecentStationsManagerProvider,
            providesPlayerManagerProvider,
            providesTalkManagerProvider,
            providesRadiosManagerProvider,
            bindUserProvider,
            providesConfigurationProvider,
            providesContentDataProvider,
            bindAudioFocusValidatorProvider,
            bindPodcastModelProvider,
            bindNetworkStateProvider);
    // PlayProviderImpl is not cached, and neither is the helper it is built from. Consumers of
    // provdesPlayProvider, such as getPlayProvider(), AutoPlayProviderImpl and the notification
    // creator, are not guaranteed a shared instance.
    this.playProviderImplProvider =
        PlayProviderImpl_Factory.create(
            playHelperProvider,
            providesPlayerManagerProvider,
            bindNetworkStateProvider,
            bindPodcastModelProvider);
    this.provdesPlayProvider = (Provider<PlayProvider>) (Provider) playProviderImplProvider;
    // The localization-config factory is cast straight to the interface. There is no
    // implementation field and no DoubleCheck, so this binding is not cached.
    this.bindLocalizationConfigProvider =
        (Provider<LocalizationConfigProvider>) (Provider)
            LocalizationConfigProviderImpl_Factory.create();
    // The app-event provider is cached and built from ApplicationModule with configuration.
    this.providesAppEventProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesAppEventProviderFactory.create(
                builder.applicationModule, providesConfigurationProvider));
    // PlayerStateProviderImpl is cached and depends only on the player manager.
    // AutoPlayProviderImpl, both foreground-notification bindings and the host integration share
    // it.
    this.playerStateProviderImplProvider =
        DoubleCheck.provider(
            PlayerStateProviderImpl_Factory.create(providesPlayerManagerProvider));
    this.bindPlayerStateProvider = (Provider<PlayerStateProvider>) (Provider) playerStateProviderImplProvider;
    // AutoPlayProviderImpl is cached but captures the uncached play provider. The data provider
    // factory and recent-stations manager it also needs are already assigned above.
    this.autoPlayProviderImplProvider =
        DoubleCheck.provider(
            AutoPlayProviderImpl_Factory.create(
                provdesPlayProvider,
                bindPlayerStateProvider,
                bindUserProvider,
                bindLocationProvider,
                bindDataProviderFactoryProvider,
                providesRecentStationsManagerProvider));
    this.bindAutoPlayProvider = (Provider<AutoPlayProvider>) (Provider) autoPlayProviderImplProvider;
    // The chain DisplayMetaDataFactory, then DisplayMetadataHelper, then
    // PlayerMetadataProviderImpl is not cached at any step. Consequently each
    // getPlayerMetadataProvider() call goes back through these factories.
    this.displayMetaDataFactoryProvider =
        DisplayMetaDataFactory_Factory.create(
            StationTypeAdapter_Factory.create(),
            StationSeedIdAdapter_Factory.create(),
            bindStationDisplayNameProvider);
    this.displayMetadataHelperProvider = DisplayMetadataHelper_Factory.create(displayMetaDataFactoryProvider);
    this.playerMetadataProviderImplProvider =
        PlayerMetadataProviderImpl_Factory.create(
            providesPlayerManagerProvider, displayMetadataHelperProvider);
    this.bindPlayerMetadataProvider =
        (Provider<PlayerMetadataProvider>) (Provider) playerMetadataProviderImplProvider;
    // The live-stations manager is unscoped, while ThumbProviderImpl, which uses it, is cached.
    this.providesMyLiveStationsManagerProvider =
        ApplicationModule_ProvidesMyLiveStationsManagerFactory.create(builder.applicationModule);
    this.thumbProviderImplProvider =
        DoubleCheck.provider(
            ThumbProviderImpl_Factory.create(
                providesPlayerManagerProvider,
                bindUserProvider,
                providesMyLiveStationsManagerProvider,
                providesRadiosManagerProvider,
                providesTalkManagerProvider));
    this.bindThumbProvider = (Provider<ThumbProvider>) (Provider) thumbProviderImplProvider;
    // The buffering watchdog comes from AutoCommonsModule, is cached, and is built from
    // configuration.
    this.providesBufferingWatchdogProvider =
        DoubleCheck.provider(
            AutoCommonsModule_ProvidesBufferingWatchdogProviderFactory.create(
                builder.autoCommonsModule, providesConfigurationProvider));
  }

  /**
   * This method continues the wiring and must run after initialize, because it reads fields set
   * there. Examples include the user, audio-focus, podcast-model, recent-stations,
   * data-provider-factory and network-state providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // ApplicationReadyStateProviderImpl is cached and built only from the application manager.
    this.applicationReadyStateProviderImplProvider =
        DoubleCheck.provider(
            ApplicationReadyStateProviderImpl_Factory.create(
                providesApplicationManagerProvider));
    this.bindApplicationReadyStateProvider =
        (Provider<ApplicationReadyStateProvider>) (Provider) applicationReadyStateProviderImplProvider;
    // NextActionProviderImpl is cached. It receives the podcast-model field after its
    // reassignment, so it holds the direct cached provider rather than the delegate.
    this.nextActionProviderImplProvider =
        DoubleCheck.provider(
            NextActionProviderImpl_Factory.create(
                bindAudioFocusValidatorProvider,
                bindUserProvider,
                providesPlayerManagerProvider,
                providesRecentStationsManagerProvider,
                bindPodcastModelProvider));
    this.bindNextActionProvider = (Provider<NextActionProvider>) (Provider) nextActionProviderImplProvider;
    // The default image resources, DefaultImageProviderImpl and PlayerImageProviderImpl form a
    // cached chain. They must be assigned in this order because each step consumes the previous
    // one.
    this.providesDIRProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesDIRFactory.create(builder.applicationModule));
    this.defaultImageProviderImplProvider =
        DoubleCheck.provider(DefaultImageProviderImpl_Factory.create(providesDIRProvider));
    this.bindDefaultImageProvider = (Provider<DefaultImageProvider>) (Provider) defaultImageProviderImplProvider;
    this.playerImageProviderImplProvider =
        DoubleCheck.provider(
            PlayerImageProviderImpl_Factory.create(
                bindDefaultImageProvider, providesPlayerManagerProvider));
    this.bindPlayerImageProvider = (Provider<PlayerImageProvider>) (Provider) playerImageProviderImplProvider;
    // The account service and the anonymous token generator are unscoped, while
    // ActivationCodeLoginProviderImpl, which combines them with the application manager and
    // application, is cached.
    this.providesAccountServiceProvider =
        ApplicationModule_ProvidesAccountServiceFactory.create(builder.applicationModule);
    this.providesAnonymousProfileTokenGeneratorProvider =
        ApplicationModule_ProvidesAnonymousProfileTokenGeneratorFactory.create(builder.applicationModule);
    this.activationCodeLoginProviderImplProvider =
        DoubleCheck.provider(
            ActivationCodeLoginProviderImpl_Factory.create(
                providesAccountServiceProvider,
                providesApplicationManagerProvider,
                providesIHeartApplicationProvider,
                providesAnonymousProfileTokenGeneratorProvider));
    this.bindActivationCodeLoginProviderImplProvider =
        (Provider<ActivationCodeLoginProvider>) (Provider) activationCodeLoginProviderImplProvider;
    // The Context comes from AutoCommonsModule and is not cached here. It is shared by the URI and
    // resource image providers, the alert controller factory, the host integration and the
    // notification manager.
    this.providesContextProvider = AutoCommonsModule_ProvidesContextFactory.create(builder.autoCommonsModule);
    // ImageProviderFactoryImpl takes no providers. It is cached, and its only consumer is the host
    // integration.
    this.imageProviderFactoryImplProvider = DoubleCheck.provider(ImageProviderFactoryImpl_Factory.create());
    this.bindImageProviderFactoryProvider =
        (Provider<ImageProviderFactory>) (Provider) imageProviderFactoryImplProvider;
    // HistoryApi is unscoped. HistoryProviderImpl, which is cached, combines it with the content
    // data provider.
    this.historyApiProvider =
        HistoryApi_Factory.create(providesRetrofitApiFactoryProvider, providesUserDataManagerProvider);
    this.historyProviderImplProvider =
        DoubleCheck.provider(
            HistoryProviderImpl_Factory.create(historyApiProvider, providesContentDataProvider));
    this.bindHistoryProvider = (Provider<HistoryProvider>) (Provider) historyProviderImplProvider;
    this.uriImageProviderImplProvider =
        DoubleCheck.provider(UriImageProviderImpl_Factory.create(providesContextProvider));
    this.bindUriImageProvider = (Provider<UriImageProvider>) (Provider) uriImageProviderImplProvider;
    this.resourceImageProviderImplProvider =
        DoubleCheck.provider(ResourceImageProviderImpl_Factory.create(providesContextProvider));
    this.bindResourceImageProvider =
        (Provider<ResourceImageProvider>) (Provider) resourceImageProviderImplProvider;
    // IhrMediaSessionManager is cached. The MediaSessionCompat and the
    // MediaSessionManagerProviderImpl built from it are both unscoped, so they share the one
    // cached manager without being cached themselves.
    this.provideIhrMediaSessionManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideIhrMediaSessionManagerFactory.create(builder.applicationModule));
    this.providesMediaSessionCompatProvider =
        ApplicationModule_ProvidesMediaSessionCompatFactory.create(
            builder.applicationModule, provideIhrMediaSessionManagerProvider);
    this.mediaSessionManagerProviderImplProvider =
        MediaSessionManagerProviderImpl_Factory.create(provideIhrMediaSessionManagerProvider);
    this.bindMediaSessionManagerProvider =
        (Provider<MediaSessionManagerProvider>) (Provider) mediaSessionManagerProviderImplProvider;
    // AlertControllerFactoryImpl is cached and built only from the Context provider.
    this.alertControllerFactoryImplProvider =
        DoubleCheck.provider(AlertControllerFactoryImpl_Factory.create(providesContextProvider));
    this.bindAlertControllerFactoryProvider =
        (Provider<AlertControllerFactory>) (Provider) alertControllerFactoryImplProvider;
    // ConnectHostAppIntegration is cached and receives forty providers drawn from both initialize
    // passes. It must therefore be assigned after every one of them, which makes it nearly the
    // last step. Most arguments are interface aliases, so it shares the same cached instances that
    // the public accessors return.
    this.connectHostAppIntegrationProvider =
        DoubleCheck.provider(
            ConnectHostAppIntegration_Factory.create(
                providesContextProvider,
                bindDataProviderFactoryProvider,
                bindImageProviderFactoryProvider,
                bindPlayerFactoryProvider,
                bindNetworkStateProvider,
                bindUserProvider,
                bindStationDisplayNameProvider,
                bindLocationProvider,
                providesConfigurationProvider,
                providesBufferingWatchdogProvider,
                bindActivationCodeLoginProviderImplProvider,
                mAnalyticsProviderAnalyticsProvider,
                bindHistoryProvider,
                providesAppEventProvider,
                bindApplicationReadyStateProvider,
                bindUriImageProvider,
                bindResourceImageProvider,
                bindDefaultImageProvider,
                bindGenresProvider,
                bindThumbProvider,
                bindNextActionProvider,
                bindFavoriteActionProvider,
                bindFollowActionProvider,
                bindAutoPlayProvider,
                bindStationProvider,
                bindFavoritesProvider,
                bindLocalizationConfigProvider,
                provdesPlayProvider,
                bindPlayerStateProvider,
                bindAudioFocusValidatorProvider,
                bindPlayerMetadataProvider,
                bindPlayerImageProvider,
                bindNearYouProvider,
                providesMediaSessionCompatProvider,
                bindMediaSessionManagerProvider,
                bindAlertControllerFactoryProvider,
                bindPodcastModelProvider,
                recommendationsProvider,
                catalogApiProvider,
                providesTasteProfileServiceProvider));
    // The module wraps the cached ConnectHostAppIntegration provider. This outer provider is not
    // cached, so getHostAppIntegration() goes back through the module method on every call.
    this.providesHostAppIntegrationProvider =
        ApplicationModule_ProvidesHostAppIntegrationFactory.create(
            builder.applicationModule, connectHostAppIntegrationProvider);
    // IdlingResourceCollection is cached. The splash, register and login injectors, as well as
    // getIdlingResourceCollection(), all share it.
    this.idlingResourceCollectionProvider =
        DoubleCheck.provider(IdlingResourceCollection_Factory.create());
    // The notification creator is assigned before the notification manager because the manager
    // consumes the creator's provider. Both are cached, and both read the cached player-state
    // provider.
    this.providesForegroundServiceNotificationCreatorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesForegroundServiceNotificationCreatorFactory.create(
                builder.applicationModule, bindPlayerStateProvider, provdesPlayProvider));
    this.providesForegroundServiceNotificationManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesForegroundServiceNotificationManagerFactory.create(
                builder.applicationModule,
                providesContextProvider,
                providesForegroundServiceNotificationCreatorProvider,
                bindPlayerStateProvider));
    // providesFacebookManagerProvider and the error-report consumer are unscoped, while the Google
    // connection Optional is cached. All three are used only by the activity component.
    this.providesFacebookManagerProvider =
        ApplicationModule_ProvidesFacebookManagerFactory.create(builder.applicationModule);
    this.providesIHeartErrorReportConsumerProvider =
        ApplicationModule_ProvidesIHeartErrorReportConsumerFactory.create(builder.applicationModule);
    this.provideGoogleConnectionProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideGoogleConnectionFactory.create(builder.applicationModule));
  }

  /**
   * The no-op members injector writes nothing into the application instance, so calling this
   * method has no effect on it.
   */
  @Override
  public void inject(ConnectApplication connectApplication) {
    MembersInjectors.<ConnectApplication>noOp().injectMembers(connectApplication);
  }

  /**
   * Each accessor from here on calls get() on a single provider field. Whether repeated calls
   * return one object follows from that field's wrapping. For example, configuration() returns one
   * cached instance every time, while navigationProvider() is not cached by the component.
   */
  @Override
  public ConnectApplication connectApplication() {
    return provideConnectApplicationProvider.get();
  }

  @Override
  public LocationManager locationManager() {
    return provideLocationManagerProvider.get();
  }

  @Override
  public NavigationProvider navigationProvider() {
    return provideNavigationProvider.get();
  }

  @Override
  public SilentBootstrap silentBootstrap() {
    return provideSilentBootstrapProvider.get();
  }

  @Override
  public ThumbplayBootstrap thumbplayBootstrap() {
    return provideThumbplayBootstrapProvider.get();
  }

  /**
   * This accessor is not cached by the component, so it may return a different sequence from the
   * one held by the cached ThumbplayBootstrap.
   */
  @Override
  public OperationSequence operationSequence() {
    return provideOperationSequenceProvider.get();
  }

  @Override
  public FavoritesAccess favoritesAccess() {
    return providesFavoritesAccessProvider.get();
  }

  @Override
  public TalkDirectoryManager talkDirectoryManager() {
    return providesTalkDirectoryManagerProvider.get();
  }

  /**
   * This method bypasses the accountDataProvider field and constructs the object directly. Every
   * call creates a new AccountDataProvider and a new CarrierUtils, so two calls yield two distinct
   * objects. Only the AccountApi inside them is shared, because it comes from the cached provider.
   */
  @Override
  public AccountDataProvider accountDataProvider() {
    return new AccountDataProvider(
        accountApiProvider.get(),
        providesApplicationManagerProvider.get(),
        provideAppConfigProvider.get(),
        new CarrierUtils(providesIHeartApplicationProvider.get()));
  }

  /**
   * Like the method above, this constructs a new BootstrapApi on each call. It shares only the
   * cached Retrofit factory; the user data manager comes from the unscoped provider.
   */
  @Override
  public BootstrapApi bootstrapApi() {
    return new BootstrapApi(
        providesRetrofitApiFactoryProvider.get(), providesUserDataManagerProvider.get());
  }

  @Override
  public LocalizationManager localizationManager() {
    return providesLocalizationManagerProvider.get();
  }

  @Override
  public Configuration configuration() {
    return providesConfigurationProvider.get();
  }

  /**
   * This returns the same PlayerFactoryImpl the cached implementation provider holds, because the
   * interface field is that provider under a raw cast.
   */
  @Override
  public PlayerFactory playerFactory() {
    return bindPlayerFactoryProvider.get();
  }

  @Override
  public DataProviderFactory dataProviderFactory() {
    return bindDataProviderFactoryProvider.get();
  }

  @Override
  public AnalyticsProvider getAnalyticsProvider() {
    return mAnalyticsProviderAnalyticsProvider.get();
  }

  @Override
  public NearYouProvider getNearYouProvider() {
    return bindNearYouProvider.get();
  }

  @Override
  public GenresProvider getGenresProvider() {
    return bindGenresProvider.get();
  }

  @Override
  public FavoriteActionProvider getFavoriteActionProvider() {
    return bindFavoriteActionProvider.get();
  }

  @Override
  public FollowActionProvider getFollowActionProvider() {
    return bindFollowActionProvider.get();
  }

  @Override
  public DrivingModeProvider drivingModeProvider() {
    return providesDrivingModeProvider.get();
  }

  @Override
  public UserProvider userProvider() {
    return bindUserProvider.get();
  }

  @Override
  public StationDisplayNameProvider stationDisplayNameProvider() {
    return bindStationDisplayNameProvider.get();
  }

  /**
   * The play provider is not cached, so two calls are not guaranteed to return the same
   * PlayProviderImpl.
   */
  @Override
  public PlayProvider getPlayProvider() {
    return provdesPlayProvider.get();
  }

  @Override
  public StationProvider getStationProvider() {
    return bindStationProvider.get();
  }

  @Override
  public LocalizationConfigProvider localizationConfigProvider() {
    return bindLocalizationConfigProvider.get();
  }

  @Override
  public LocationProvider locationProvider() {
    return bindLocationProvider.get();
  }

  @Override
  public AppEventProvider appEventProvider() {
    return providesAppEventProvider.get();
  }

  @Override
  public AutoPlayProvider getAutoPlayProvider() {
    return bindAutoPlayProvider.get();
  }

  @Override
  public NetworkStateProvider getNetworkStateProvider() {
    return bindNetworkStateProvider.get();
  }

  @Override
  public AudioFocusValidator getAudioFocusValidator() {
    return bindAudioFocusValidatorProvider.get();
  }

  /**
   * The metadata provider chain is uncached, so each call goes back through the
   * PlayerMetadataProviderImpl factory.
   */
  @Override
  public PlayerMetadataProvider getPlayerMetadataProvider() {
    return bindPlayerMetadataProvider.get();
  }

  @Override
  public ThumbProvider getThumbProvider() {
    return bindThumbProvider.get();
  }

  @Override
  public BufferingWatchdogProvider getBufferingWatchdogProvider() {
    return providesBufferingWatchdogProvider.get();
  }

  @Override
  public ApplicationReadyStateProvider getApplicationReadyStateProvider() {
    return bindApplicationReadyStateProvider.get();
  }

  @Override
  public PlayerStateProvider getPlayerStateProvider() {
    return bindPlayerStateProvider.get();
  }

  @Override
  public NextActionProvider getNextActionProvider() {
    return bindNextActionProvider.get();
  }

  @Override
  public PlayerImageProvider getPlayerImageProvider() {
    return bindPlayerImageProvider.get();
  }

  @Override
  public ActivationCodeLoginProvider getActivationCodeLoginProvider() {
    return bindActivationCodeLoginProviderImplProvider.get();
  }

  @Override
  public HostAppIntegration getHostAppIntegration() {
    // This goes through the module's wrapper provider, which is not cached. The
    // ConnectHostAppIntegration it wraps is cached.
    return providesHostAppIntegrationProvider.get();
  }

  /**
   * The field was reassigned during initialize, so this returns the cached PodcastModelImpl
   * directly, not the delegate.
   */
  @Override
  public PodcastModel getPodcastModel() {
    return bindPodcastModelProvider.get();
  }

  /**
   * The driver-distraction lock is unscoped; each call asks ApplicationModule again, passing the
   * cached flavor factory.
   */
  @Override
  public DriverDistractionLock driverDistractionLock() {
    return provideDriverDistractionLockProvider.get();
  }

  @Override
  public IdlingResourceCollection getIdlingResourceCollection() {
    return idlingResourceCollectionProvider.get();
  }

  @Override
  public LocalLocationManager getLocalLocationManager() {
    return localLocationManagerProvider.get();
  }

  @Override
  public AutoNotificationManager getForegroundServiceNotificationManager() {
    return providesForegroundServiceNotificationManagerProvider.get();
  }

  @Override
  public NotificationCreator getForegroundServiceNotificationCreator() {
    return providesForegroundServiceNotificationCreatorProvider.get();
  }

  /**
   * Each call creates a new activity component with its own injectors. Those injectors read this
   * component's provider fields, so the cached objects above are shared across every activity
   * component.
   */
  @Override
  public ActivityComponent activityComponent() {
    return new ActivityComponentImpl();
  }

  /**
   * The module fields stay null until their setters are called. build() decides which missing
   * modules are errors and which get a default.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private BootstrapModule bootstrapModule;

    private AutoCommonsModule autoCommonsModule;

    private Builder() {}

    /**
     * If only applicationModule is set, bootstrapModule is filled with a new instance, but the
     * autoCommonsModule check then throws IllegalStateException naming AutoCommonsModule's
     * canonical class name. The application module is checked first, so with nothing set the error
     * names ApplicationModule.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (bootstrapModule == null) {
        // BootstrapModule is the only module with a default. It is created through its no-argument
        // constructor when none was supplied.
        this.bootstrapModule = new BootstrapModule();
      }
      if (autoCommonsModule == null) {
        throw new IllegalStateException(AutoCommonsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null with a NullPointerException, so a module field can
     * never be set back to null. Each setter returns the builder for chaining, and a later call
     * replaces an earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder bootstrapModule(BootstrapModule bootstrapModule) {
      this.bootstrapModule = Preconditions.checkNotNull(bootstrapModule);
      return this;
    }

    public Builder autoCommonsModule(AutoCommonsModule autoCommonsModule) {
      this.autoCommonsModule = Preconditions.checkNotNull(autoCommonsModule);
      return this;
    }
  }

  /**
   * This is an inner, non-static class, so every instance is tied to the enclosing component. It
   * reads parent fields through DaggerApplicationComponent.this, which means it must only be
   * created after the parent's constructor has finished both initialize passes.
   */
  @SuppressWarnings("unchecked")
  private final class ActivityComponentImpl implements ActivityComponent {
    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private Provider<UserLocationFinder> userLocationFinderProvider;

    private Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider;

    private Provider<AccountHelper> accountHelperProvider;

    private MembersInjector<RegisterActivity> registerActivityMembersInjector;

    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    private MembersInjector<LoginBaseActivity> loginBaseActivityMembersInjector;

    private Provider<LogoutUtils> logoutUtilsProvider;

    private MembersInjector<OptionsGooglePlusSettingActivity>
        optionsGooglePlusSettingActivityMembersInjector;

    private MembersInjector<OptionsFacebookSettingActivity>
        optionsFacebookSettingActivityMembersInjector;

    /**
     * Construction only wires providers and injectors. Nothing is injected until one of the inject
     * methods is called.
     */
    private ActivityComponentImpl() {

      initialize();
    }

    /**
     * UserLocationFinder, GoogleConnectionWrapper, AccountHelper and LogoutUtils are unscoped
     * providers local to this activity component. The injectors below share these providers but
     * are not guaranteed shared instances. Everything else the injectors need is read from the
     * parent's fields.
     */
    private void initialize() {
      // The splash injector sets the cached ThumbplayBootstrap and the cached
      // IdlingResourceCollection, so every splash screen sees the same two objects.
      this.splashActivityMembersInjector =
          SplashActivity_MembersInjector.create(
              DaggerApplicationComponent.this.provideThumbplayBootstrapProvider,
              DaggerApplicationComponent.this.idlingResourceCollectionProvider);
      this.userLocationFinderProvider =
          UserLocationFinder_Factory.create(
              DaggerApplicationComponent.this.providesLocalizationManagerProvider,
              DaggerApplicationComponent.this.provideServerUrlsProvider,
              DaggerApplicationComponent.this.providesIHeartErrorReportConsumerProvider);
      this.googleConnectionWrapperProvider =
          GoogleConnectionWrapper_Factory.create(
              DaggerApplicationComponent.this.provideGoogleConnectionProvider);
      this.accountHelperProvider =
          AccountHelper_Factory.create(
              DaggerApplicationComponent.this.accountApiProvider,
              DaggerApplicationComponent.this.providesApplicationManagerProvider,
              DaggerApplicationComponent.this.carrierUtilsProvider);
      // RegisterActivity and LoginActivity take the same eight providers in the same order. Only
      // the generated injector type differs.
      this.registerActivityMembersInjector =
          RegisterActivity_MembersInjector.create(
              DaggerApplicationComponent.this.providesFacebookManagerProvider,
              DaggerApplicationComponent.this.accountDataProvider,
              DaggerApplicationComponent.this.providesUserDataManagerProvider,
              DaggerApplicationComponent.this.providesApplicationManagerProvider,
              userLocationFinderProvider,
              googleConnectionWrapperProvider,
              accountHelperProvider,
              DaggerApplicationComponent.this.idlingResourceCollectionProvider);
      this.loginActivityMembersInjector =
          LoginActivity_MembersInjector.create(
              DaggerApplicationComponent.this.providesFacebookManagerProvider,
              DaggerApplicationComponent.this.accountDataProvider,
              DaggerApplicationComponent.this.providesUserDataManagerProvider,
              DaggerApplicationComponent.this.providesApplicationManagerProvider,
              userLocationFinderProvider,
              googleConnectionWrapperProvider,
              accountHelperProvider,
              DaggerApplicationComponent.this.idlingResourceCollectionProvider);
      // LoginBaseActivity takes the first six of those providers and omits AccountHelper and the
      // idling-resource collection.
      this.loginBaseActivityMembersInjector =
          LoginBaseActivity_MembersInjector.create(
              DaggerApplicationComponent.this.providesFacebookManagerProvider,
              DaggerApplicationComponent.this.accountDataProvider,
              DaggerApplicationComponent.this.providesUserDataManagerProvider,
              DaggerApplicationComponent.this.providesApplicationManagerProvider,
              userLocationFinderProvider,
              googleConnectionWrapperProvider);
      // LogoutUtils is unscoped and built only from the user-data provider. Both settings
      // injectors below receive it.
      this.logoutUtilsProvider =
          LogoutUtils_Factory.create(DaggerApplicationComponent.this.providesUserDataManagerProvider);
      // The Google settings injector combines LogoutUtils, the wrapped Google connection and the
      // account, user-data and application-manager providers.
      this.optionsGooglePlusSettingActivityMembersInjector =
          OptionsGooglePlusSettingActivity_MembersInjector.create(
              logoutUtilsProvider,
              googleConnectionWrapperProvider,
              DaggerApplicationComponent.this.accountDataProvider,
              DaggerApplicationComponent.this.providesUserDataManagerProvider,
              DaggerApplicationComponent.this.providesApplicationManagerProvider);
      // The other settings injector swaps the Google wrapper for providesFacebookManagerProvider
      // and adds UserLocationFinder.
      this.optionsFacebookSettingActivityMembersInjector =
          OptionsFacebookSettingActivity_MembersInjector.create(
              logoutUtilsProvider,
              DaggerApplicationComponent.this.providesFacebookManagerProvider,
              DaggerApplicationComponent.this.accountDataProvider,
              DaggerApplicationComponent.this.providesUserDataManagerProvider,
              DaggerApplicationComponent.this.providesApplicationManagerProvider,
              userLocationFinderProvider);
    }

    /**
     * The no-op injector writes nothing into the BaseActivity.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
      MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
    }

    /**
     * This writes the fields of the splash activity from the injector built in initialize. Calling
     * it twice on one activity writes the same cached instances again.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
      splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
      // Each call writes fresh results from the unscoped providers, such as UserLocationFinder and
      // AccountDataProvider, into the activity, together with the shared cached objects.
      registerActivityMembersInjector.injectMembers(registerActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      loginActivityMembersInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(LoginBaseActivity loginBaseActivity) {
      // This injects only the six members listed for LoginBaseActivity; the AccountHelper and
      // idling-resource fields are left untouched.
      loginBaseActivityMembersInjector.injectMembers(loginBaseActivity);
    }

    @Override
    public void inject(OptionsGooglePlusSettingActivity optionsGooglePlusSettingActivity) {
      // This delegates to the Google settings injector built in initialize.
      optionsGooglePlusSettingActivityMembersInjector.injectMembers(optionsGooglePlusSettingActivity);
    }

    @Override
    public void inject(OptionsFacebookSettingActivity optionsFacebookSettingActivity) {
      // This delegates to the other settings injector, which fills six members, including
      // LogoutUtils and UserLocationFinder.
      optionsFacebookSettingActivityMembersInjector.injectMembers(optionsFacebookSettingActivity);
    }
  }
}
