/*
 * Wires the media browser service's object graph on two levels: a root component built from an
 * MbsModule, and a per-service subcomponent built from a RadioServiceModule. The root's initialize
 * fills one Provider field per dependency and wraps a few in DoubleCheck, which keeps a single
 * instance for that component's life. It uses these providers to inject MbsClientApplication.
 * getRadioServiceComponentBuilder returns a fresh inner builder whose component reads the root's
 * provider fields directly, so ConnectionImpl and AlertManager are shared while presenters and
 * views are cached per subcomponent. A RadioService is filled in by inject on that subcomponent.
 */
package com.jalsalin.mbs.dagger;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.domain.StationSeedIdAdapter_Factory;
import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter_Factory;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;
import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;
import com.pridebex.jalsalin.appinterface.image.UriImageProvider;
import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.jalsalin.mbs.PackageValidator;
import com.jalsalin.mbs.RadioService;
import com.jalsalin.mbs.RadioService_MembersInjector;
import com.jalsalin.mbs.alert.AlertDecoratorPlayerView;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.alert.AlertManager_Factory;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel_Factory;
import com.jalsalin.mbs.autoplay.AutoPlayManager;
import com.jalsalin.mbs.autoplay.AutoPlayManager_Factory;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory_Factory;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.connection.ConnectionImpl_Factory;
import com.jalsalin.mbs.connection.MultiMediaInfoUpdater;
import com.jalsalin.mbs.connection.MultiMediaInfoUpdater_Factory;
import com.jalsalin.mbs.core.MbsClientApplication;
import com.jalsalin.mbs.core.MbsClientApplication_MembersInjector;
import com.jalsalin.mbs.core.MbsConnectionControl;
import com.jalsalin.mbs.core.MbsConnectionControl_Factory;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.domain.ItemFactory_Factory;
import com.jalsalin.mbs.domain.MediaIdMatcher_Factory;
import com.jalsalin.mbs.images.ImageSizeHelper;
import com.jalsalin.mbs.images.ImageSizeHelper_Factory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory_Factory;
import com.jalsalin.mbs.utils.MBSBufferingListener;
import com.jalsalin.mbs.utils.MBSBufferingListener_Factory;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.mbs.utils.ResourceUtils_Factory;
import com.jalsalin.mbs.view.PresenterFactory;
import com.jalsalin.mbs.view.PresenterFactory_Factory;
import com.jalsalin.mbs.view.ViewFactory;
import com.jalsalin.mbs.view.ViewFactory_Factory;
import com.jalsalin.mbs.view.ViewManager;
import com.jalsalin.mbs.view.favorite.FavoritesPresenter;
import com.jalsalin.mbs.view.favorite.FavoritesPresenter_Factory;
import com.jalsalin.mbs.view.foryou.ForYouPresenter;
import com.jalsalin.mbs.view.foryou.ForYouPresenter_Factory;
import com.jalsalin.mbs.view.genres.GenresPresenter;
import com.jalsalin.mbs.view.genres.GenresPresenter_Factory;
import com.jalsalin.mbs.view.localradio.LocalRadioPresenter;
import com.jalsalin.mbs.view.localradio.LocalRadioPresenter_Factory;
import com.jalsalin.mbs.view.mystations.MyStationsPresenter;
import com.jalsalin.mbs.view.mystations.MyStationsPresenter_Factory;
import com.jalsalin.mbs.view.player.PlayerPresenter;
import com.jalsalin.mbs.view.player.PlayerPresenter_Factory;
import com.jalsalin.mbs.view.player.PlayerViewAdapter;
import com.jalsalin.mbs.view.player.PlayerViewAdapter_Factory;
import com.jalsalin.mbs.view.player.controls.ControlsPresenter;
import com.jalsalin.mbs.view.player.controls.ControlsPresenter_Factory;
import com.jalsalin.mbs.view.player.controls.ControlsView;
import com.jalsalin.mbs.view.player.controls.ControlsViewAdapter;
import com.jalsalin.mbs.view.player.controls.ControlsViewAdapter_Factory;
import com.jalsalin.mbs.view.player.controls.MediaButtonHandler;
import com.jalsalin.mbs.view.player.controls.MediaButtonHandler_Factory;
import com.jalsalin.mbs.view.podcasts.TalkCategoriesPresenter;
import com.jalsalin.mbs.view.podcasts.TalkCategoriesPresenter_Factory;
import com.jalsalin.mbs.view.porchview.PorchPresenter;
import com.jalsalin.mbs.view.porchview.PorchPresenter_Factory;
import com.jalsalin.mbs.view.porchview.PorchView;
import com.jalsalin.mbs.view.porchview.PorchViewAdapter;
import com.jalsalin.mbs.view.porchview.PorchViewAdapter_Factory;
import com.jalsalin.mbs.view.porchview.PorchView_Factory;
import com.jalsalin.mbs.view.root.MenuItemsBuilder;
import com.jalsalin.mbs.view.root.MenuItemsBuilder_Factory;
import com.jalsalin.mbs.view.root.RootPresenter;
import com.jalsalin.mbs.view.root.RootPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reachable only through builder(), which requires an MbsModule. The constructor runs initialize
 * once and no provider field is reassigned afterwards, so every later get() reads a fully wired
 * graph.
 */
public final class DaggerMbsComponent implements MbsComponent {
  /**
   * An anonymous Factory, not a cached value: each get() returns a new
   * RadioServiceComponentBuilder, so callers never share a partly configured builder.
   */
  private Provider<RadioServiceComponent.Builder> getRadioServiceComponentBuilderProvider;

  private Provider<AppEventProvider> providesAppEventProvider;

  /**
   * Context reaches ConnectionImpl in the root and ResourceUtils in the subcomponent.
   */
  private Provider<Context> providesContextProvider;

  private Provider<ConnectionImpl> connectionImplProvider;

  private Provider<BufferingWatchdogProvider> providesBufferingWatchdogProvider;

  private Provider<PlayProvider> providesPlayProvider;

  private Provider<NetworkStateProvider> providesNetworkStateProvider;

  private Provider<TosStateProvider> providesTosStateProvider;

  /**
   * DoubleCheck-scoped in initialize. The buffering listener, the player and controls presenters,
   * the auto-play manager, each subcomponent's player view and each RadioService therefore all
   * receive one AlertManager.
   */
  private Provider<AlertManager> alertManagerProvider;

  private Provider<MBSBufferingListener> mBSBufferingListenerProvider;

  private Provider<MbsConnectionControl> mbsConnectionControlProvider;

  private Provider<MultiMediaInfoUpdater> multiMediaInfoUpdaterProvider;

  /**
   * Applies the application's injected members. It is the only reader of
   * mbsConnectionControlProvider and multiMediaInfoUpdaterProvider.
   */
  private MembersInjector<MbsClientApplication> mbsClientApplicationMembersInjector;

  private Provider<MediaSessionManagerProvider> providesMediaSessionManagerProvider;

  private Provider<AnalyticsProvider> providesAnalyticsProvider;

  private Provider<UserProvider> providesUserProvider;

  /**
   * Not scoped in this component, so every request goes back through the module's factory; whether
   * subcomponents share one MediaSessionCompat rests on what MbsModule returns.
   */
  private Provider<MediaSessionCompat> providesMediaSessionCompatProvider;

  private Provider<PlayerStateProvider> providesPlayerStateProvider;

  private Provider<PlayerMetadataProvider> providesPlayerMetadataProvider;

  private Provider<PlayerImageProvider> providesPlayerImageProvider;

  private Provider<PlayerFactory> providesPlayerFactoryProvider;

  private Provider<ThumbProvider> providesThumbProvider;

  private Provider<NextActionProvider> providesNextActionProvider;

  private Provider<FavoriteActionProvider> providesFavoriteActionProvider;

  private Provider<AutoPlayProvider> providesAutoPlayProvider;

  private Provider<ImageProviderFactory> providesImageProviderFactoryProvider;

  private Provider<StationDisplayNameProvider> providesStationDisplayNameProvider;

  private Provider<DataProviderFactory> providesDataProviderFactoryProvider;

  private Provider<ResourceImageProvider> providesResourceImageProvider;

  private Provider<UriImageProvider> providesUriImageProvider;

  private Provider<DefaultImageProvider> providesDefaultImageProvider;

  private Provider<GenresProvider> providesGenresProvider;

  private Provider<FavoritesProvider> providesFavoritesProvider;

  private Provider<NearYouProvider> providesNearYouProvider;

  private Provider<AlertControllerFactory> providesAlertControllerFactoryProvider;

  /**
   * Private so a graph can only come from Builder.build, which has already checked that the module
   * is present.
   */
  private DaggerMbsComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts an empty builder; mbsModule must be called before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The subcomponent builder is an inner class, so it and the components it builds hold a
    // reference to this root and read its provider fields.
    this.getRadioServiceComponentBuilderProvider =
        new Factory<RadioServiceComponent.Builder>() {
          @Override
          public RadioServiceComponent.Builder get() {
            return new RadioServiceComponentBuilder();
          }
        };
    // Module-backed providers hold builder.mbsModule. Each factory captures the Provider reference
    // when create runs, so any provider must be assigned before a later factory uses it. A field
    // still null at that point would be captured as null.
    this.providesAppEventProvider =
        MbsModule_ProvidesAppEventProviderFactory.create(builder.mbsModule);
    this.providesContextProvider = MbsModule_ProvidesContextFactory.create(builder.mbsModule);
    // Scoped, so the application, its connection control and every RadioService share the one
    // ConnectionImpl that holds the client id. It must be assigned before alertManagerProvider,
    // mbsConnectionControlProvider and the subcomponent's providesConnectionProvider, since all
    // three capture it.
    this.connectionImplProvider =
        DoubleCheck.provider(
            ConnectionImpl_Factory.create(
                MembersInjectors.<ConnectionImpl>noOp(),
                providesAppEventProvider,
                providesContextProvider));
    // Only the connection control consumes the watchdog. Like the other module factories it is
    // unscoped, so each control built gets whatever the module returns on that call.
    this.providesBufferingWatchdogProvider =
        MbsModule_ProvidesBufferingWatchdogFactory.create(builder.mbsModule);
    // The play, network-state and TOS providers feed AlertManager here and are captured again by
    // several subcomponent factories. The providers are shared, but their results are not cached
    // in this component.
    this.providesPlayProvider = MbsModule_ProvidesPlayProviderFactory.create(builder.mbsModule);
    this.providesNetworkStateProvider =
        MbsModule_ProvidesNetworkStateProviderFactory.create(builder.mbsModule);
    this.providesTosStateProvider =
        MbsModule_ProvidesTosStateProviderFactory.create(builder.mbsModule);
    // Scoped, and placed after all four of its inputs exist, including the scoped ConnectionImpl.
    this.alertManagerProvider =
        DoubleCheck.provider(
            AlertManager_Factory.create(
                providesPlayProvider, providesNetworkStateProvider,
                providesTosStateProvider, connectionImplProvider));
    // Unscoped listener over the shared AlertManager; its only reader is the connection control
    // factory.
    this.mBSBufferingListenerProvider =
        MBSBufferingListener_Factory.create(alertManagerProvider);
    // The no-op members injector means nothing is injected after construction, so everything
    // MbsConnectionControl needs arrives through these three providers. It is unscoped, so each
    // get() goes through the factory again.
    this.mbsConnectionControlProvider =
        MbsConnectionControl_Factory.create(
            MembersInjectors.<MbsConnectionControl>noOp(),
            connectionImplProvider,
            providesBufferingWatchdogProvider,
            mBSBufferingListenerProvider);
    // Has no inputs and is scoped, so the application gets one updater for the root's lifetime.
    this.multiMediaInfoUpdaterProvider =
        DoubleCheck.provider(MultiMediaInfoUpdater_Factory.create());
    // Must come after the three providers it captures; the same ordering rule applies as for the
    // factories.
    this.mbsClientApplicationMembersInjector =
        MbsClientApplication_MembersInjector.create(
            mbsConnectionControlProvider,
            connectionImplProvider,
            multiMediaInfoUpdaterProvider);
    // The remaining module providers are read only by RadioServiceComponentImpl, which reads these
    // fields after this method has returned. None of them is scoped in this component.
    this.providesMediaSessionManagerProvider =
        MbsModule_ProvidesMediaSessionManagerProviderFactory.create(builder.mbsModule);
    this.providesAnalyticsProvider =
        MbsModule_ProvidesAnalyticsProviderFactory.create(builder.mbsModule);
    this.providesUserProvider = MbsModule_ProvidesUserProviderFactory.create(builder.mbsModule);
    this.providesMediaSessionCompatProvider =
        MbsModule_ProvidesMediaSessionCompatFactory.create(builder.mbsModule);
    this.providesPlayerStateProvider =
        MbsModule_ProvidesPlayerStateProviderFactory.create(builder.mbsModule);
    this.providesPlayerMetadataProvider =
        MbsModule_ProvidesPlayerMetadataProviderFactory.create(builder.mbsModule);
    this.providesPlayerImageProvider =
        MbsModule_ProvidesPlayerImageProviderFactory.create(builder.mbsModule);
    this.providesPlayerFactoryProvider =
        MbsModule_ProvidesPlayerFactoryFactory.create(builder.mbsModule);
    this.providesThumbProvider = MbsModule_ProvidesThumbProviderFactory.create(builder.mbsModule);
    this.providesNextActionProvider =
        MbsModule_ProvidesNextActionProviderFactory.create(builder.mbsModule);
    this.providesFavoriteActionProvider =
        MbsModule_ProvidesFavoriteActionProviderFactory.create(builder.mbsModule);
    this.providesAutoPlayProvider =
        MbsModule_ProvidesAutoPlayProviderFactory.create(builder.mbsModule);
    this.providesImageProviderFactoryProvider =
        MbsModule_ProvidesImageProviderFactoryFactory.create(builder.mbsModule);
    this.providesStationDisplayNameProvider =
        MbsModule_ProvidesStationDisplayNameProviderFactory.create(builder.mbsModule);
    this.providesDataProviderFactoryProvider =
        MbsModule_ProvidesDataProviderFactoryFactory.create(builder.mbsModule);
    this.providesResourceImageProvider =
        MbsModule_ProvidesResourceImageProviderFactory.create(builder.mbsModule);
    this.providesUriImageProvider =
        MbsModule_ProvidesUriImageProviderFactory.create(builder.mbsModule);
    this.providesDefaultImageProvider =
        MbsModule_ProvidesDefaultImageProviderFactory.create(builder.mbsModule);
    this.providesGenresProvider = MbsModule_ProvidesGenresProviderFactory.create(builder.mbsModule);
    this.providesFavoritesProvider =
        MbsModule_ProvidesFavoritesProviderFactory.create(builder.mbsModule);
    this.providesNearYouProvider =
        MbsModule_ProvidesNearYouProviderFactory.create(builder.mbsModule);
    this.providesAlertControllerFactoryProvider =
        MbsModule_ProvidesAlertControllerFactoryFactory.create(builder.mbsModule);
  }

  /**
   * A new builder on each call. radioServiceModule must be set before build, or build throws
   * IllegalStateException.
   */
  @Override
  public RadioServiceComponent.Builder getRadioServiceComponentBuilder() {
    return getRadioServiceComponentBuilderProvider.get();
  }

  /**
   * Injects the application with the shared ConnectionImpl, the scoped MultiMediaInfoUpdater and a
   * control taken from the unscoped provider.
   */
  @Override
  public void inject(MbsClientApplication application) {
    mbsClientApplicationMembersInjector.injectMembers(application);
  }

  /**
   * Holds only the module. Each build call creates an independent root with its own DoubleCheck
   * singletons, so two roots never share a ConnectionImpl or AlertManager.
   */
  public static final class Builder {
    private MbsModule mbsModule;

    private Builder() {}

    public MbsComponent build() {
      // This null check is the only validation; the module's own state is not inspected.
      if (mbsModule == null) {
        throw new IllegalStateException(MbsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMbsComponent(this);
    }

    /**
     * A null argument is rejected here by Preconditions.checkNotNull, so the null test in build
     * only catches a module that was never set.
     */
    public Builder mbsModule(MbsModule mbsModule) {
      this.mbsModule = Preconditions.checkNotNull(mbsModule);
      return this;
    }
  }

  /**
   * One instance per build of the subcomponent builder. Its DoubleCheck providers cache the
   * Connection, presenters and views for this instance only. References such as
   * alertManagerProvider and connectionImplProvider resolve to the enclosing root's fields, so
   * those objects stay shared across all instances.
   */
  private final class RadioServiceComponentImpl implements RadioServiceComponent {
    /**
     * The interface-typed Connection is handed to analytics, auto-play and the root presenter.
     * MediaBrowserConfigFactory and RadioService take ConnectionImpl straight from the root
     * instead.
     */
    private Provider<Connection> providesConnectionProvider;

    private Provider<ResourceUtils> resourceUtilsProvider;

    private Provider<MbsAnalyticsModel> mbsAnalyticsModelProvider;

    private Provider<PlayerPresenter> playerPresenterProvider;

    private Provider<AutoPlayManager> autoPlayManagerProvider;

    private Provider<MediaButtonHandler> mediaButtonHandlerProvider;

    private Provider<ImageSizeHelper> imageSizeHelperProvider;

    private Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

    private Provider<ControlsPresenter> controlsPresenterProvider;

    private Provider<ControlsViewAdapter> controlsViewAdapterProvider;

    private Provider<ControlsView> providesControlsViewProvider;

    private Provider<ItemFactory> itemFactoryProvider;

    private Provider<PlayerViewAdapter> playerViewAdapterProvider;

    /**
     * Scoped, so ViewManager and AlertController receive the same AlertDecoratorPlayerView within
     * one subcomponent.
     */
    private Provider<AlertDecoratorPlayerView> providesPlayerViewProvider;

    private Provider<PorchPresenter> porchPresenterProvider;

    private Provider<PorchViewAdapter> porchViewAdapterProvider;

    private Provider<PorchView> porchViewProvider;

    private Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider;

    private Provider<FavoritesPresenter> favoritesPresenterProvider;

    private Provider<ForYouPresenter> forYouPresenterProvider;

    private Provider<GenresPresenter> genresPresenterProvider;

    private Provider<MyStationsPresenter> myStationsPresenterProvider;

    private Provider<TalkCategoriesPresenter> talkCategoriesPresenterProvider;

    private Provider<LocalRadioPresenter> localRadioPresenterProvider;

    private Provider<MenuItemsBuilder> menuItemsBuilderProvider;

    private Provider<RootPresenter> rootPresenterProvider;

    private Provider<PresenterFactory> presenterFactoryProvider;

    private Provider<ViewFactory> viewFactoryProvider;

    private Provider<ViewManager> providesViewManagerProvider;

    private Provider<PackageValidator> providesPackageValidatorProvider;

    private Provider<AlertController> providesAlertControllerProvider;

    /**
     * Assigned last because it captures the view manager, package validator and alert controller
     * providers.
     */
    private MembersInjector<RadioService> radioServiceMembersInjector;

    private RadioServiceComponentImpl(RadioServiceComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RadioServiceComponentBuilder builder) {
      // Passes the root's scoped ConnectionImpl provider through the service module. DoubleCheck
      // then keeps the first Connection the module returns for this subcomponent.
      this.providesConnectionProvider =
          DoubleCheck.provider(
              RadioServiceModule_ProvidesConnectionFactory.create(
                  builder.radioServiceModule, connectionImplProvider));
      // Unscoped and used by most factories below; each get() goes through ResourceUtils_Factory
      // rather than a cache.
      this.resourceUtilsProvider =
          ResourceUtils_Factory.create(providesContextProvider);
      // Unscoped, so the player view, the genres and talk-categories presenters and the
      // RadioService each request their own model. It gets a fresh MediaIdMatcher factory rather
      // than a shared one.
      this.mbsAnalyticsModelProvider =
          MbsAnalyticsModel_Factory.create(
              providesAnalyticsProvider,
              providesConnectionProvider,
              MediaIdMatcher_Factory.create(),
              providesUserProvider,
              resourceUtilsProvider);
      // Scoped per subcomponent. With the no-op injector, every input, including the shared
      // AlertManager, comes through the constructor providers.
      this.playerPresenterProvider =
          DoubleCheck.provider(
              PlayerPresenter_Factory.create(
                  MembersInjectors.<PlayerPresenter>noOp(),
                  alertManagerProvider,
                  providesPlayProvider,
                  providesPlayerStateProvider,
                  providesPlayerMetadataProvider,
                  providesPlayerImageProvider,
                  providesPlayerFactoryProvider,
                  MediaIdMatcher_Factory.create()));
      // Unscoped; its only reader is the ControlsPresenter factory, so it must be assigned before
      // that presenter.
      this.autoPlayManagerProvider =
          AutoPlayManager_Factory.create(
              providesAutoPlayProvider,
              providesConnectionProvider,
              providesAppEventProvider,
              providesNetworkStateProvider,
              providesPlayProvider,
              providesTosStateProvider,
              alertManagerProvider);
      // Combines the play and next-action providers; read only by the ControlsPresenter factory.
      this.mediaButtonHandlerProvider =
          MediaButtonHandler_Factory.create(
              providesPlayProvider,
              providesNextActionProvider);
      this.imageSizeHelperProvider =
          ImageSizeHelper_Factory.create(resourceUtilsProvider);
      // Built from ConnectionImpl rather than this subcomponent's Connection, and unscoped. Nearly
      // every presenter, adapter and the item factory request their own config factory.
      this.mediaBrowserConfigFactoryProvider =
          MediaBrowserConfigFactory_Factory.create(
              resourceUtilsProvider,
              imageSizeHelperProvider,
              connectionImplProvider);
      // Scoped, and the widest node, with ten constructor providers. It must follow
      // autoPlayManagerProvider, mediaButtonHandlerProvider and mediaBrowserConfigFactoryProvider.
      this.controlsPresenterProvider =
          DoubleCheck.provider(
              ControlsPresenter_Factory.create(
                  MembersInjectors.<ControlsPresenter>noOp(),
                  alertManagerProvider,
                  providesPlayProvider,
                  providesPlayerStateProvider,
                  providesThumbProvider,
                  providesNextActionProvider,
                  providesFavoriteActionProvider,
                  providesPlayerFactoryProvider,
                  autoPlayManagerProvider,
                  mediaButtonHandlerProvider,
                  mediaBrowserConfigFactoryProvider));
      // Unscoped, but the scoped ControlsView factory is its only reader.
      this.controlsViewAdapterProvider =
          ControlsViewAdapter_Factory.create(
              providesMediaSessionCompatProvider,
              providesNetworkStateProvider,
              mediaBrowserConfigFactoryProvider,
              resourceUtilsProvider);
      // The service module combines the scoped presenter and the adapter into one ControlsView. It
      // is cached here so the player view factory is handed the same instance on every request.
      this.providesControlsViewProvider =
          DoubleCheck.provider(
              RadioServiceModule_ProvidesControlsViewFactory.create(
                  builder.radioServiceModule,
                  controlsPresenterProvider,
                  controlsViewAdapterProvider));
      // The station type and seed-id adapters come from fresh input-free factories. It is
      // unscoped, so each presenter, the menu builder and the player view adapter request their
      // own ItemFactory.
      this.itemFactoryProvider =
          ItemFactory_Factory.create(
              providesImageProviderFactoryProvider,
              providesStationDisplayNameProvider,
              StationTypeAdapter_Factory.create(),
              StationSeedIdAdapter_Factory.create(),
              resourceUtilsProvider,
              providesDataProviderFactoryProvider,
              mediaBrowserConfigFactoryProvider);
      this.playerViewAdapterProvider =
          PlayerViewAdapter_Factory.create(
              providesMediaSessionCompatProvider,
              mediaBrowserConfigFactoryProvider,
              itemFactoryProvider);
      // Must follow every provider it lists, including providesControlsViewProvider and
      // playerViewAdapterProvider. Both ViewManager and AlertController below depend on it.
      this.providesPlayerViewProvider =
          DoubleCheck.provider(
              RadioServiceModule_ProvidesPlayerViewFactory.create(
                  builder.radioServiceModule,
                  alertManagerProvider,
                  providesMediaSessionManagerProvider,
                  mbsAnalyticsModelProvider,
                  providesMediaSessionCompatProvider,
                  playerPresenterProvider,
                  providesControlsViewProvider,
                  playerViewAdapterProvider,
                  mediaBrowserConfigFactoryProvider));
      // No constructor inputs and a no-op injector; scoped so PorchView below holds a single
      // presenter.
      this.porchPresenterProvider =
          DoubleCheck.provider(PorchPresenter_Factory.create(MembersInjectors.<PorchPresenter>noOp()));
      this.porchViewAdapterProvider =
          PorchViewAdapter_Factory.create(providesMediaSessionCompatProvider);
      // Scoped porch view over the shared MediaSessionCompat provider, the scoped presenter and an
      // adapter drawn from the unscoped provider.
      this.porchViewProvider =
          DoubleCheck.provider(
              PorchView_Factory.create(
                  MembersInjectors.<PorchView>noOp(),
                  providesMediaSessionCompatProvider,
                  porchPresenterProvider,
                  porchViewAdapterProvider));
      // An unscoped loader factory over the three module image providers; each browsing presenter
      // requests its own.
      this.itemsImageLoaderFactoryProvider =
          ItemsImageLoaderFactory_Factory.create(
              providesResourceImageProvider,
              providesUriImageProvider,
              providesDefaultImageProvider);
      // Each browsing presenter below is scoped per subcomponent. They share much the same inputs:
      // a content source (data factory, genres or near-you), resources, config factory, network
      // state, item factory and image loader factory, with a few extras each.
      this.favoritesPresenterProvider =
          DoubleCheck.provider(
              FavoritesPresenter_Factory.create(
                  MembersInjectors.<FavoritesPresenter>noOp(),
                  providesDataProviderFactoryProvider,
                  resourceUtilsProvider,
                  providesUserProvider,
                  mediaBrowserConfigFactoryProvider,
                  providesNetworkStateProvider,
                  itemFactoryProvider,
                  itemsImageLoaderFactoryProvider));
      this.forYouPresenterProvider =
          DoubleCheck.provider(
              ForYouPresenter_Factory.create(
                  MembersInjectors.<ForYouPresenter>noOp(),
                  providesDataProviderFactoryProvider,
                  resourceUtilsProvider,
                  mediaBrowserConfigFactoryProvider,
                  providesNetworkStateProvider,
                  itemFactoryProvider,
                  itemsImageLoaderFactoryProvider));
      this.genresPresenterProvider =
          DoubleCheck.provider(
              GenresPresenter_Factory.create(
                  MembersInjectors.<GenresPresenter>noOp(),
                  providesGenresProvider,
                  providesUserProvider,
                  mbsAnalyticsModelProvider,
                  resourceUtilsProvider,
                  mediaBrowserConfigFactoryProvider,
                  providesNetworkStateProvider,
                  itemFactoryProvider,
                  itemsImageLoaderFactoryProvider));
      this.myStationsPresenterProvider =
          DoubleCheck.provider(
              MyStationsPresenter_Factory.create(
                  MembersInjectors.<MyStationsPresenter>noOp(),
                  providesDataProviderFactoryProvider,
                  resourceUtilsProvider,
                  providesUserProvider,
                  mediaBrowserConfigFactoryProvider,
                  providesNetworkStateProvider,
                  itemFactoryProvider,
                  itemsImageLoaderFactoryProvider,
                  providesFavoritesProvider));
      this.talkCategoriesPresenterProvider =
          DoubleCheck.provider(
              TalkCategoriesPresenter_Factory.create(
                  MembersInjectors.<TalkCategoriesPresenter>noOp(),
                  providesDataProviderFactoryProvider,
                  mbsAnalyticsModelProvider,
                  resourceUtilsProvider,
                  mediaBrowserConfigFactoryProvider,
                  providesNetworkStateProvider,
                  itemFactoryProvider,
                  itemsImageLoaderFactoryProvider));
      this.localRadioPresenterProvider =
          DoubleCheck.provider(
              LocalRadioPresenter_Factory.create(
                  MembersInjectors.<LocalRadioPresenter>noOp(),
                  providesNearYouProvider,
                  resourceUtilsProvider,
                  mediaBrowserConfigFactoryProvider,
                  providesNetworkStateProvider,
                  itemFactoryProvider,
                  itemsImageLoaderFactoryProvider));
      // Unscoped; read only by the root presenter.
      this.menuItemsBuilderProvider =
          MenuItemsBuilder_Factory.create(itemFactoryProvider, resourceUtilsProvider);
      this.rootPresenterProvider =
          DoubleCheck.provider(
              RootPresenter_Factory.create(
                  MembersInjectors.<RootPresenter>noOp(),
                  providesConnectionProvider,
                  mediaBrowserConfigFactoryProvider,
                  providesNetworkStateProvider,
                  menuItemsBuilderProvider,
                  itemFactoryProvider,
                  itemsImageLoaderFactoryProvider));
      // Scoped, and built from the shared presenter inputs rather than from any one presenter.
      // ViewFactory receives it alongside the seven named presenter providers.
      this.presenterFactoryProvider =
          DoubleCheck.provider(
              PresenterFactory_Factory.create(
                  providesNetworkStateProvider,
                  mediaBrowserConfigFactoryProvider,
                  providesDataProviderFactoryProvider,
                  resourceUtilsProvider,
                  itemFactoryProvider,
                  itemsImageLoaderFactoryProvider));
      // Needs all seven presenter providers and the presenter factory assigned first; scoped so
      // ViewManager sees a single ViewFactory.
      this.viewFactoryProvider =
          DoubleCheck.provider(
              ViewFactory_Factory.create(
                  MediaIdMatcher_Factory.create(),
                  favoritesPresenterProvider,
                  forYouPresenterProvider,
                  genresPresenterProvider,
                  myStationsPresenterProvider,
                  talkCategoriesPresenterProvider,
                  localRadioPresenterProvider,
                  rootPresenterProvider,
                  presenterFactoryProvider));
      // Joins the player view, porch view and view factory; scoped so RadioService receives one
      // ViewManager per subcomponent.
      this.providesViewManagerProvider =
          DoubleCheck.provider(
              RadioServiceModule_ProvidesViewManagerFactory.create(
                  builder.radioServiceModule,
                  providesPlayerViewProvider,
                  porchViewProvider,
                  viewFactoryProvider));
      // Depends on the service module alone and is cached once per subcomponent.
      this.providesPackageValidatorProvider =
          DoubleCheck.provider(
              RadioServiceModule_ProvidesPackageValidatorFactory.create(
                  builder.radioServiceModule));
      // Receives the same scoped player view instance as the ViewManager, along with the root's
      // unscoped alert controller factory provider.
      this.providesAlertControllerProvider =
          DoubleCheck.provider(
              RadioServiceModule_ProvidesAlertControllerFactory.create(
                  builder.radioServiceModule,
                  providesAlertControllerFactoryProvider,
                  providesPlayerViewProvider));
      // Captures seven providers: alertManager and connectionImpl come from the root, and the rest
      // from this subcomponent or the root's module providers.
      this.radioServiceMembersInjector =
          RadioService_MembersInjector.create(
              alertManagerProvider,
              providesViewManagerProvider,
              providesPackageValidatorProvider,
              connectionImplProvider,
              mbsAnalyticsModelProvider,
              providesMediaSessionCompatProvider,
              providesAlertControllerProvider);
    }

    /**
     * Fills the service's members. Repeated calls on one subcomponent reuse the scoped view
     * manager, validator and alert controller, while the analytics model is requested again each
     * time.
     */
    @Override
    public void inject(RadioService service) {
      radioServiceMembersInjector.injectMembers(service);
    }
  }

  /**
   * An inner class, so build can pass itself to RadioServiceComponentImpl, whose initialize reads
   * the root's fields through the enclosing instance.
   */
  private final class RadioServiceComponentBuilder implements RadioServiceComponent.Builder {
    private RadioServiceModule radioServiceModule;

    @Override
    public RadioServiceComponent build() {
      // A missing module fails here with IllegalStateException rather than later inside a factory.
      if (radioServiceModule == null) {
        throw new IllegalStateException(
            RadioServiceModule.class.getCanonicalName() + " must be set");
      }
      return new RadioServiceComponentImpl(this);
    }

    @Override
    public RadioServiceComponentBuilder radioServiceModule(RadioServiceModule radioServiceModule) {
      this.radioServiceModule = Preconditions.checkNotNull(radioServiceModule);
      return this;
    }
  }
}
