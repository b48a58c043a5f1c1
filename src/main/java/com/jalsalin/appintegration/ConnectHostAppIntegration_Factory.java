/*
 * Builds ConnectHostAppIntegration objects for dependency injection by holding one javax.inject
 * Provider for each constructor dependency and calling them only when get() runs. The static
 * create method and the constructor only store the forty providers and fetch nothing, so the
 * factory can exist before any dependency is ready. Each call to get() asks every provider for a
 * value, left to right in the fixed parameter order, and hands the results straight to the
 * ConnectHostAppIntegration constructor. The only state is the set of final provider references,
 * which never change after construction.
 */
package com.jalsalin.appintegration;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;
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
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so it can stand wherever a
 * Provider<ConnectHostAppIntegration> is expected; get() keeps no instance, so any caching or
 * sharing of the result has to happen outside this class.
 */
public final class ConnectHostAppIntegration_Factory implements Factory<ConnectHostAppIntegration> {
  /**
   * Supplies the Android Context passed as the first constructor argument; like every field here
   * it is final, assigned once in the constructor and read only inside get().
   */
  private final Provider<Context> contextProvider;

  /**
   * DataProviderFactory and the two fields after it are factory types themselves; this class only
   * forwards what their providers return and never calls methods on those objects.
   */
  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<ImageProviderFactory> imageProviderFactoryProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  /**
   * The fields follow no grouping beyond parameter order; when adding or removing a dependency,
   * keep the field, the constructor parameter, the get() argument and the create() parameter in
   * the same position so the four lists stay easy to compare.
   */
  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<StationDisplayNameProvider> stationDisplayNameProvider;

  private final Provider<LocationProvider> locationProvider;

  /**
   * Configuration is fetched anew on each get() call, so each build receives whatever object the
   * provider returns at that moment; this factory never re-reads it for an integration it has
   * already built.
   */
  private final Provider<Configuration> configurationProvider;

  private final Provider<BufferingWatchdogProvider> bufferingWatchdogProvider;

  private final Provider<ActivationCodeLoginProvider> activationCodeLoginProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<HistoryProvider> historyProvider;

  private final Provider<AppEventProvider> appEventProvider;

  private final Provider<ApplicationReadyStateProvider> applicationReadyStateProvider;

  /**
   * The URI, resource and default image providers are separate dependencies with distinct types,
   * passed in that order as the sixteenth to eighteenth arguments.
   */
  private final Provider<UriImageProvider> uriImageProvider;

  private final Provider<ResourceImageProvider> resourceImageProvider;

  private final Provider<DefaultImageProvider> defaultImageProvider;

  private final Provider<GenresProvider> genresProvider;

  private final Provider<ThumbProvider> thumbProvider;

  private final Provider<NextActionProvider> nextActionProvider;

  private final Provider<FavoriteActionProvider> favoriteActionProvider;

  private final Provider<FollowActionProvider> followActionProvider;

  private final Provider<AutoPlayProvider> autoPlayProvider;

  private final Provider<StationProvider> stationProvider;

  private final Provider<FavoritesProvider> favoritesProvider;

  private final Provider<LocalizationConfigProvider> localizationConfigProvider;

  /**
   * PlayProvider and the player-related providers around it are independent of one another here;
   * this class gives them no ordering other than their argument position.
   */
  private final Provider<PlayProvider> playProvider;

  private final Provider<PlayerStateProvider> playerStateProvider;

  private final Provider<AudioFocusValidator> audioFocusValidatorProvider;

  private final Provider<PlayerMetadataProvider> playerMetadataProvider;

  private final Provider<PlayerImageProvider> playerImageProvider;

  private final Provider<NearYouProvider> nearYouProvider;

  /**
   * MediaSessionCompat comes from the Android support media library; because get() calls this
   * provider on every build, two builds share one session only if the provider itself returns the
   * same object each time.
   */
  private final Provider<MediaSessionCompat> mediaSessionCompatProvider;

  private final Provider<MediaSessionManagerProvider> mediaSessionManagerProvider;

  private final Provider<AlertControllerFactory> alertControllerFactoryProvider;

  /**
   * PodcastModel is a model type rather than a provider interface, yet it is injected the same way
   * and fetched through its Provider at build time.
   */
  private final Provider<PodcastModel> podcastModelProvider;

  /**
   * RecommendationsProvider is imported from a different package root than the other app
   * interfaces, which affects only the import list; it is handled the same way as the others.
   */
  private final Provider<RecommendationsProvider> recommendationsProvider;

  /**
   * A failure while this provider builds the CatalogApi aborts get() after the thirty-eight
   * providers before it have already been called.
   */
  private final Provider<CatalogApi> catalogApiProvider;

  /**
   * Last dependency in every list, so it is also the last provider called by get(); a slow or
   * failing TasteProfileService shows up only after all other dependencies exist.
   */
  private final Provider<TasteProfileService> tasteProfileServiceProvider;

  /**
   * Stores the providers without calling them and without null checks; a null provider is accepted
   * here and fails with a NullPointerException only when get() reaches it.
   */
  public ConnectHostAppIntegration_Factory(
      Provider<Context> contextProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ImageProviderFactory> imageProviderFactoryProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<UserProvider> userProvider,
      Provider<StationDisplayNameProvider> stationDisplayNameProvider,
      Provider<LocationProvider> locationProvider,
      Provider<Configuration> configurationProvider,
      Provider<BufferingWatchdogProvider> bufferingWatchdogProvider,
      Provider<ActivationCodeLoginProvider> activationCodeLoginProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<HistoryProvider> historyProvider,
      Provider<AppEventProvider> appEventProvider,
      Provider<ApplicationReadyStateProvider> applicationReadyStateProvider,
      Provider<UriImageProvider> uriImageProvider,
      Provider<ResourceImageProvider> resourceImageProvider,
      Provider<DefaultImageProvider> defaultImageProvider,
      Provider<GenresProvider> genresProvider,
      Provider<ThumbProvider> thumbProvider,
      Provider<NextActionProvider> nextActionProvider,
      Provider<FavoriteActionProvider> favoriteActionProvider,
      Provider<FollowActionProvider> followActionProvider,
      Provider<AutoPlayProvider> autoPlayProvider,
      Provider<StationProvider> stationProvider,
      Provider<FavoritesProvider> favoritesProvider,
      Provider<LocalizationConfigProvider> localizationConfigProvider,
      Provider<PlayProvider> playProvider,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<AudioFocusValidator> audioFocusValidatorProvider,
      Provider<PlayerMetadataProvider> playerMetadataProvider,
      Provider<PlayerImageProvider> playerImageProvider,
      Provider<NearYouProvider> nearYouProvider,
      Provider<MediaSessionCompat> mediaSessionCompatProvider,
      Provider<MediaSessionManagerProvider> mediaSessionManagerProvider,
      Provider<AlertControllerFactory> alertControllerFactoryProvider,
      Provider<PodcastModel> podcastModelProvider,
      Provider<RecommendationsProvider> recommendationsProvider,
      Provider<CatalogApi> catalogApiProvider,
      Provider<TasteProfileService> tasteProfileServiceProvider) {
    // Each Provider field has a distinct type argument and Java generics are invariant, so
    // assigning a parameter to the wrong field fails to compile instead of silently wiring the
    // wrong dependency.
    this.contextProvider = contextProvider;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.imageProviderFactoryProvider = imageProviderFactoryProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.networkStateProvider = networkStateProvider;
    this.userProvider = userProvider;
    this.stationDisplayNameProvider = stationDisplayNameProvider;
    this.locationProvider = locationProvider;
    this.configurationProvider = configurationProvider;
    this.bufferingWatchdogProvider = bufferingWatchdogProvider;
    this.activationCodeLoginProvider = activationCodeLoginProvider;
    this.analyticsProvider = analyticsProvider;
    this.historyProvider = historyProvider;
    this.appEventProvider = appEventProvider;
    this.applicationReadyStateProvider = applicationReadyStateProvider;
    this.uriImageProvider = uriImageProvider;
    this.resourceImageProvider = resourceImageProvider;
    this.defaultImageProvider = defaultImageProvider;
    this.genresProvider = genresProvider;
    this.thumbProvider = thumbProvider;
    this.nextActionProvider = nextActionProvider;
    this.favoriteActionProvider = favoriteActionProvider;
    this.followActionProvider = followActionProvider;
    this.autoPlayProvider = autoPlayProvider;
    this.stationProvider = stationProvider;
    this.favoritesProvider = favoritesProvider;
    this.localizationConfigProvider = localizationConfigProvider;
    this.playProvider = playProvider;
    this.playerStateProvider = playerStateProvider;
    this.audioFocusValidatorProvider = audioFocusValidatorProvider;
    this.playerMetadataProvider = playerMetadataProvider;
    this.playerImageProvider = playerImageProvider;
    this.nearYouProvider = nearYouProvider;
    this.mediaSessionCompatProvider = mediaSessionCompatProvider;
    this.mediaSessionManagerProvider = mediaSessionManagerProvider;
    this.alertControllerFactoryProvider = alertControllerFactoryProvider;
    this.podcastModelProvider = podcastModelProvider;
    this.recommendationsProvider = recommendationsProvider;
    this.catalogApiProvider = catalogApiProvider;
    // Every final field must be assigned before the constructor returns, so a new field without a
    // matching assignment here is a compile error.
    this.tasteProfileServiceProvider = tasteProfileServiceProvider;
  }

  /**
   * Creates a new ConnectHostAppIntegration on each call; this class stores none of the results.
   */
  @Override
  public ConnectHostAppIntegration get() {
    // Java evaluates arguments left to right, so providers are called in exactly this order, the
    // Context first and the TasteProfileService fortieth. If the ninth, Configuration, throws, the
    // first eight have already run and the remaining thirty-one are never called. Argument
    // positions must match the ConnectHostAppIntegration constructor.
    return new ConnectHostAppIntegration(
        contextProvider.get(),
        dataProviderFactoryProvider.get(),
        imageProviderFactoryProvider.get(),
        playerFactoryProvider.get(),
        networkStateProvider.get(),
        userProvider.get(),
        stationDisplayNameProvider.get(),
        locationProvider.get(),
        configurationProvider.get(),
        bufferingWatchdogProvider.get(),
        activationCodeLoginProvider.get(),
        analyticsProvider.get(),
        historyProvider.get(),
        appEventProvider.get(),
        applicationReadyStateProvider.get(),
        uriImageProvider.get(),
        resourceImageProvider.get(),
        defaultImageProvider.get(),
        genresProvider.get(),
        thumbProvider.get(),
        nextActionProvider.get(),
        favoriteActionProvider.get(),
        followActionProvider.get(),
        autoPlayProvider.get(),
        stationProvider.get(),
        favoritesProvider.get(),
        localizationConfigProvider.get(),
        playProvider.get(),
        playerStateProvider.get(),
        audioFocusValidatorProvider.get(),
        playerMetadataProvider.get(),
        playerImageProvider.get(),
        nearYouProvider.get(),
        mediaSessionCompatProvider.get(),
        mediaSessionManagerProvider.get(),
        alertControllerFactoryProvider.get(),
        podcastModelProvider.get(),
        recommendationsProvider.get(),
        catalogApiProvider.get(),
        tasteProfileServiceProvider.get());
  }

  /**
   * Static entry point that takes the same forty providers in the same order as the constructor
   * and returns the result typed as the Factory interface, so callers depend only on
   * Factory<ConnectHostAppIntegration>.
   */
  public static Factory<ConnectHostAppIntegration> create(
      Provider<Context> contextProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ImageProviderFactory> imageProviderFactoryProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<UserProvider> userProvider,
      Provider<StationDisplayNameProvider> stationDisplayNameProvider,
      Provider<LocationProvider> locationProvider,
      Provider<Configuration> configurationProvider,
      Provider<BufferingWatchdogProvider> bufferingWatchdogProvider,
      Provider<ActivationCodeLoginProvider> activationCodeLoginProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<HistoryProvider> historyProvider,
      Provider<AppEventProvider> appEventProvider,
      Provider<ApplicationReadyStateProvider> applicationReadyStateProvider,
      Provider<UriImageProvider> uriImageProvider,
      Provider<ResourceImageProvider> resourceImageProvider,
      Provider<DefaultImageProvider> defaultImageProvider,
      Provider<GenresProvider> genresProvider,
      Provider<ThumbProvider> thumbProvider,
      Provider<NextActionProvider> nextActionProvider,
      Provider<FavoriteActionProvider> favoriteActionProvider,
      Provider<FollowActionProvider> followActionProvider,
      Provider<AutoPlayProvider> autoPlayProvider,
      Provider<StationProvider> stationProvider,
      Provider<FavoritesProvider> favoritesProvider,
      Provider<LocalizationConfigProvider> localizationConfigProvider,
      Provider<PlayProvider> playProvider,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<AudioFocusValidator> audioFocusValidatorProvider,
      Provider<PlayerMetadataProvider> playerMetadataProvider,
      Provider<PlayerImageProvider> playerImageProvider,
      Provider<NearYouProvider> nearYouProvider,
      Provider<MediaSessionCompat> mediaSessionCompatProvider,
      Provider<MediaSessionManagerProvider> mediaSessionManagerProvider,
      Provider<AlertControllerFactory> alertControllerFactoryProvider,
      Provider<PodcastModel> podcastModelProvider,
      Provider<RecommendationsProvider> recommendationsProvider,
      Provider<CatalogApi> catalogApiProvider,
      Provider<TasteProfileService> tasteProfileServiceProvider) {
    // Passes every argument through unchanged and adds no validation or caching, so calling
    // create(...) and calling the constructor directly behave identically.
    return new ConnectHostAppIntegration_Factory(
        contextProvider,
        dataProviderFactoryProvider,
        imageProviderFactoryProvider,
        playerFactoryProvider,
        networkStateProvider,
        userProvider,
        stationDisplayNameProvider,
        locationProvider,
        configurationProvider,
        bufferingWatchdogProvider,
        activationCodeLoginProvider,
        analyticsProvider,
        historyProvider,
        appEventProvider,
        applicationReadyStateProvider,
        uriImageProvider,
        resourceImageProvider,
        defaultImageProvider,
        genresProvider,
        thumbProvider,
        nextActionProvider,
        favoriteActionProvider,
        followActionProvider,
        autoPlayProvider,
        stationProvider,
        favoritesProvider,
        localizationConfigProvider,
        playProvider,
        playerStateProvider,
        audioFocusValidatorProvider,
        playerMetadataProvider,
        playerImageProvider,
        nearYouProvider,
        mediaSessionCompatProvider,
        mediaSessionManagerProvider,
        alertControllerFactoryProvider,
        podcastModelProvider,
        recommendationsProvider,
        catalogApiProvider,
        tasteProfileServiceProvider);
  }
}
