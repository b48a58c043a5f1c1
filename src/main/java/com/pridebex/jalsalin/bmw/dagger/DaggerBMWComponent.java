/*
 * Builds the object graph for a car-connected media player. The root component is built from a
 * BMWModule, and it hands out fresh builders for two child components: one that wires the
 * background service and one that wires the player screens. Each initialize step only creates
 * factories around earlier providers, so no object is constructed until something calls get().
 * Providers wrapped in DoubleCheck then keep the first instance they create. The child classes are
 * inner classes and read the root's provider fields directly, so module-supplied objects and the
 * root-scoped managers are shared by every child, while each child instance keeps its own scoped
 * objects. Callers build the root, inject the application, and then obtain child builders, set
 * each one's module and build it.
 */
package com.pridebex.jalsalin.bmw.dagger;

import android.content.Context;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.app.ApplicationManager;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;
import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager_Factory;
import com.pridebex.jalsalin.bmw.connection.BMWService;
import com.pridebex.jalsalin.bmw.connection.BMWService_MembersInjector;
import com.pridebex.jalsalin.bmw.core.BMWApplicationManager;
import com.pridebex.jalsalin.bmw.core.BMWApplicationManager_Factory;
import com.pridebex.jalsalin.bmw.core.BMWPlayerApplicationListener;
import com.pridebex.jalsalin.bmw.core.BMWPlayerApplicationListenerProxy;
import com.pridebex.jalsalin.bmw.core.BMWPlayerApplicationListenerProxy_Factory;
import com.pridebex.jalsalin.bmw.core.BMWPlayerApplicationListener_Factory;
import com.pridebex.jalsalin.bmw.core.BMWPlayerScreenListener;
import com.pridebex.jalsalin.bmw.core.BMWPlayerScreenListenerFactory;
import com.pridebex.jalsalin.bmw.core.BMWPlayerScreenListenerFactory_Factory;
import com.pridebex.jalsalin.bmw.core.BMWPlayerScreenListener_MembersInjector;
import com.pridebex.jalsalin.bmw.image.ImageProviderFacade_Factory;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader_Factory;
import com.pridebex.jalsalin.bmw.image.ListImageLoaderFactory;
import com.pridebex.jalsalin.bmw.image.ListImageLoaderFactory_Factory;
import com.pridebex.jalsalin.bmw.image.LockOverlay_Factory;
import com.pridebex.jalsalin.bmw.image.SubListOfEntitiesImageLoader_Factory;
import com.pridebex.jalsalin.bmw.media.MultiMediaInfoUpdater;
import com.pridebex.jalsalin.bmw.media.MultiMediaInfoUpdater_Factory;
import com.pridebex.jalsalin.bmw.screen.GenericView;
import com.pridebex.jalsalin.bmw.screen.GenericView_Factory;
import com.pridebex.jalsalin.bmw.screen.adapter.ItemAdapter;
import com.pridebex.jalsalin.bmw.screen.adapter.ItemAdapter_Factory;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter_Factory;
import com.pridebex.jalsalin.bmw.screen.adapter.SearchScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.adapter.SearchScreenAdapter_Factory;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouModel;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouModel_Factory;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouPresenter;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouPresenterV4;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouPresenterV4_Factory;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouPresenter_Factory;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouView;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouViewV4;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouViewV4_Factory;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouView_Factory;
import com.pridebex.jalsalin.bmw.screen.foryou.SimilarArtistModel;
import com.pridebex.jalsalin.bmw.screen.foryou.SimilarArtistModel_Factory;
import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerPresenter;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerView;
import com.pridebex.jalsalin.bmw.screen.player.PlayerPresenter;
import com.pridebex.jalsalin.bmw.screen.player.PlayerScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.player.PlayerView;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.FavoritesModel;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.FavoritesModel_Factory;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsFavsPresenter;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsFavsPresenter_Factory;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsFavsView;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsFavsView_Factory;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsModel;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsModel_Factory;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesModel;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesModel_Factory;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesPresenter;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesPresenter_Factory;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesView;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesView_Factory;
import com.pridebex.jalsalin.bmw.screen.search.SearchModel;
import com.pridebex.jalsalin.bmw.screen.search.SearchModel_Factory;
import com.pridebex.jalsalin.bmw.screen.search.SearchPresenterFactory;
import com.pridebex.jalsalin.bmw.screen.search.SearchPresenterFactory_Factory;
import com.pridebex.jalsalin.bmw.screen.search.SearchView;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarButtonPresenterFactory;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarButtonPresenterFactory_Factory;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarPresenterId5;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarViewImpl;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.next.NextButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.track.CurrentTrackPresenter;
import com.pridebex.jalsalin.bmw.shared.BMWApplication;
import com.pridebex.jalsalin.bmw.shared.BMWApplication_MembersInjector;
import com.pridebex.jalsalin.bmw.shared.BMWConnectionControl;
import com.pridebex.jalsalin.bmw.shared.BMWConnectionControl_Factory;
import com.pridebex.jalsalin.bmw.utils.Base64Encoder_Factory;
import com.pridebex.jalsalin.bmw.utils.Formatter_Factory;
import com.pridebex.jalsalin.bmw.utils.ImageUtils;
import com.pridebex.jalsalin.bmw.utils.ImageUtils_Factory;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component. Its provider fields are written once by initialize during construction and are
 * only read afterwards, both here and by the inner child components through the enclosing
 * instance.
 */
public final class DaggerBMWComponent implements BMWComponent {
  /**
   * Each get() on this provider returns a new, empty child builder, so two callers never fill in
   * the same builder.
   */
  private Provider<BMWServiceComponent.Builder> getBMWServiceComponentBuilderProvider;

  private Provider<BMWPlayerScreenComponent.Builder>
      getBMWPlayerScreenComponentBuilderProvider;

  /**
   * The Context comes straight from the module. Both child components reuse this same provider for
   * their ResourceUtil and Id5 adapter.
   */
  private Provider<Context> providesContextProvider;

  private Provider<ApplicationManager> providesApplicationManagerProvider;

  /**
   * Root-scoped: one BMWApplicationManager per DaggerBMWComponent, created on the first get() and
   * returned on every later get().
   */
  private Provider<BMWApplicationManager> bMWApplicationManagerProvider;

  /**
   * Root-scoped connection manager. It is shared by the application injector, by every
   * BMWConnectionControl, and by the screen listener factory in each service child component.
   */
  private Provider<BMWConnectionManager> bMWConnectionManagerProvider;

  /**
   * Not scoped, so each get() builds a new control, and every such control wraps the single
   * connection manager above.
   */
  private Provider<BMWConnectionControl> bMWConnectionControlProvider;

  private MembersInjector<BMWApplication> bMWApplicationMembersInjector;

  /**
   * This field and the module-backed fields below it are not wrapped in DoubleCheck, so each get()
   * goes back to BMWModule, and whether instances are reused is left to the module.
   */
  private Provider<AutoPlayProvider> providesAutoPlayProvider;

  private Provider<PlayProvider> providesPlayProvider;

  private Provider<NextActionProvider> providesNextActionProvider;

  private Provider<PlayerMetadataProvider> providesPlayerMetadataProvider;

  private Provider<AlertControllerFactory> providesAlertControllerFactoryProvider;

  private Provider<PlayerFactory> providesPlayerFactoryProvider;

  private Provider<PlayerImageProvider> providesPlayerImageProvider;

  private Provider<NetworkStateProvider> providesNetworkStateProvider;

  private Provider<UserProvider> providesUserProvider;

  private Provider<FavoriteActionProvider> providesFavoriteActionProvider;

  private Provider<ThumbProvider> providesThumbProvider;

  private Provider<DataProviderFactory> providesDataProviderFactoryProvider;

  private Provider<StationDisplayNameProvider> providesStationDisplayNameProvider;

  private Provider<DefaultImageProvider> providesDefaultImageProvider;

  private Provider<ImageProviderFactory> providesImageProviderFactoryProvider;

  /**
   * Only reachable through Builder.build, which has already rejected a missing BMWModule.
   */
  private DaggerBMWComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the provider references it is passed at that
   * moment. For example, if the connection manager line ran before bMWApplicationManagerProvider
   * was assigned, BMWConnectionManager_Factory would capture null and fail on its first get().
   */
  private void initialize(final Builder builder) {
    // This is a plain Factory, not a DoubleCheck, so getBMWServiceComponentBuilder returns a
    // distinct builder on every call.
    this.getBMWServiceComponentBuilderProvider = new Factory<BMWServiceComponent.Builder>() {
      @Override
      public BMWServiceComponent.Builder get() {
        return new BMWServiceComponentBuilder();
      }
    };
    this.getBMWPlayerScreenComponentBuilderProvider = new Factory<BMWPlayerScreenComponent.Builder>() {
      @Override
      public BMWPlayerScreenComponent.Builder get() {
        return new BMWPlayerScreenComponentBuilder();
      }
    };
    // Every module-backed factory captures the same builder.bMWModule instance, which the root
    // keeps using for its whole lifetime.
    this.providesContextProvider = BMWModule_ProvidesContextFactory.create(builder.bMWModule);
    this.providesApplicationManagerProvider = BMWModule_ProvidesApplicationManagerFactory.create(builder.bMWModule);
    // DoubleCheck memoizes the result: the first get() builds the manager under double-checked
    // locking, and later calls return that same object.
    this.bMWApplicationManagerProvider =
        DoubleCheck.provider(BMWApplicationManager_Factory.create(providesContextProvider, providesApplicationManagerProvider));
    // The Base64 encoder is unscoped, but the manager is built only once, so only one encoder is
    // ever handed to it.
    this.bMWConnectionManagerProvider =
        DoubleCheck.provider(BMWConnectionManager_Factory.create(bMWApplicationManagerProvider, Base64Encoder_Factory.create(), providesContextProvider));
    // The no-op members injector means nothing is field-injected after the constructor runs. The
    // only dependency is the shared connection manager.
    this.bMWConnectionControlProvider = BMWConnectionControl_Factory.create(MembersInjectors.<BMWConnectionControl>noOp(), bMWConnectionManagerProvider);
    // Reads both providers at injection time. Injecting the first BMWApplication is what triggers
    // creation of the application manager and connection manager.
    this.bMWApplicationMembersInjector = BMWApplication_MembersInjector.create(bMWConnectionManagerProvider, bMWConnectionControlProvider);
    this.providesAutoPlayProvider = BMWModule_ProvidesAutoPlayProviderFactory.create(builder.bMWModule);
    this.providesPlayProvider = BMWModule_ProvidesPlayProviderFactory.create(builder.bMWModule);
    this.providesNextActionProvider = BMWModule_ProvidesNextActionProviderFactory.create(builder.bMWModule);
    this.providesPlayerMetadataProvider = BMWModule_ProvidesPlayerMetadataProviderFactory.create(builder.bMWModule);
    this.providesAlertControllerFactoryProvider = BMWModule_ProvidesAlertControllerFactoryFactory.create(builder.bMWModule);
    this.providesPlayerFactoryProvider = BMWModule_ProvidesPlayerFactoryFactory.create(builder.bMWModule);
    this.providesPlayerImageProvider = BMWModule_ProvidesPlayerImageProviderFactory.create(builder.bMWModule);
    this.providesNetworkStateProvider = BMWModule_ProvidesNetworkStateProviderFactory.create(builder.bMWModule);
    this.providesUserProvider = BMWModule_ProvidesUserProviderFactory.create(builder.bMWModule);
    this.providesFavoriteActionProvider = BMWModule_ProvidesFavoriteActionProviderFactory.create(builder.bMWModule);
    this.providesThumbProvider = BMWModule_ProvidesThumbProviderFactory.create(builder.bMWModule);
    this.providesDataProviderFactoryProvider = BMWModule_ProvidesDataProviderFactoryFactory.create(builder.bMWModule);
    this.providesStationDisplayNameProvider = BMWModule_ProvidesStationDisplayNameProviderFactory.create(builder.bMWModule);
    this.providesDefaultImageProvider = BMWModule_ProvidesDefaultImageProviderFactory.create(builder.bMWModule);
    this.providesImageProviderFactoryProvider = BMWModule_ProvidesImageProviderFactoryFactory.create(builder.bMWModule);
  }

  /**
   * Each call yields a new builder. Building two of them gives two independent service components,
   * each with its own scoped listener chain and PlayerApplication, but both use the root's
   * connection manager.
   */
  @Override
  public BMWServiceComponent.Builder getBMWServiceComponentBuilder() {
    return getBMWServiceComponentBuilderProvider.get();
  }

  /**
   * Same pattern as the service builder: a new builder per call, and a new set of screen-scoped
   * objects per build.
   */
  @Override
  public BMWPlayerScreenComponent.Builder getBMWPlayerScreenComponentBuilder() {
    return getBMWPlayerScreenComponentBuilderProvider.get();
  }

  /**
   * Sets the application's fields from the root providers. Calling it again on another instance
   * reuses the scoped connection manager but creates a new BMWConnectionControl.
   */
  @Override
  public void inject(BMWApplication bmwApplication) {
    bMWApplicationMembersInjector.injectMembers(bmwApplication);
  }

  /**
   * The only way to create the root. Exactly one module must be supplied before build.
   */
  public static final class Builder {
    private BMWModule bMWModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if bMWModule was never set. Calling build twice yields two
     * separate roots that share the same module object but have separate scoped managers.
     */
    public BMWComponent build() {
      if (bMWModule == null) {
        throw new IllegalStateException(BMWModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBMWComponent(this);
    }

    /**
     * A null module is rejected at once with NullPointerException instead of failing later in
     * build. If this is called more than once, the last module set is the one used.
     */
    public Builder bMWModule(BMWModule bMWModule) {
      this.bMWModule = Preconditions.checkNotNull(bMWModule);
      return this;
    }
  }

  /**
   * Non-static, so every component it builds is bound to this root instance and its providers.
   */
  private final class BMWServiceComponentBuilder
      implements BMWServiceComponent.Builder {
    private BMWServiceModule bMWServiceModule;

    /**
     * Fails with IllegalStateException when bmwServiceModule was not called first.
     */
    @Override
    public BMWServiceComponent build() {
      if (bMWServiceModule == null) {
        throw new IllegalStateException(BMWServiceModule.class.getCanonicalName() + " must be set");
      }
      return new BMWServiceComponentImpl(this);
    }

    /**
     * Returns the concrete builder type so calls can be chained. Null is rejected immediately.
     */
    @Override
    public BMWServiceComponentBuilder bmwServiceModule(
        BMWServiceModule bMWServiceModule) {
      this.bMWServiceModule = Preconditions.checkNotNull(bMWServiceModule);
      return this;
    }
  }

  private final class BMWPlayerScreenComponentBuilder
      implements BMWPlayerScreenComponent.Builder {
    private BMWPlayerScreenModule bMWPlayerScreenModule;

    /**
     * Same guard as the service builder: the screen module must be set before build.
     */
    @Override
    public BMWPlayerScreenComponent build() {
      if (bMWPlayerScreenModule == null) {
        throw new IllegalStateException(BMWPlayerScreenModule.class.getCanonicalName() + " must be set");
      }
      return new BMWPlayerScreenComponentImpl(this);
    }

    /**
     * Null is rejected immediately. Calling this again replaces the module that was set earlier.
     */
    @Override
    public BMWPlayerScreenComponentBuilder bmwPlayerScreenModule(
        BMWPlayerScreenModule bMWPlayerScreenModule) {
      this.bMWPlayerScreenModule = Preconditions.checkNotNull(bMWPlayerScreenModule);
      return this;
    }
  }

  /**
   * Service child component. Its scoped objects live as long as this instance, and it reads all
   * shared objects from the enclosing root.
   */
  private final class BMWServiceComponentImpl implements BMWServiceComponent {
    /**
     * Scoped per service component, so every BMWService injected through one component gets the
     * same PlayerApplication.
     */
    private Provider<PlayerApplication> providesPlayerApplicationProvider;

    private Provider<ResourceUtil> resourceUtilProvider;

    private Provider<BMWPlayerScreenListenerFactory>
        bMWPlayerScreenListenerFactoryProvider;

    private Provider<BMWPlayerApplicationListener> bMWPlayerApplicationListenerProvider;

    private Provider<BMWPlayerApplicationListenerProxy>
        bMWPlayerApplicationListenerProxyProvider;

    private Provider<MultiMediaInfoUpdater> multiMediaInfoUpdaterProvider;

    /**
     * Built last in initialize because it captures the three providers that feed it.
     */
    private MembersInjector<BMWService> bMWServiceMembersInjector;

    private BMWServiceComponentImpl(BMWServiceComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Builds a chain: the screen listener factory feeds the application listener, the application
     * listener is wrapped by the proxy, and the proxy and application manager are handed to the
     * service module to produce the PlayerApplication. Each line needs the provider assigned just
     * before it.
     */
    private void initialize(final BMWServiceComponentBuilder builder) {
      // Unscoped, so every consumer gets its own ResourceUtil built from the root Context. This
      // provider is separate from the one in the screen component.
      this.resourceUtilProvider = ResourceUtil_Factory.create(providesContextProvider);
      // Scoped per service component. It combines the Context, the root-scoped connection manager,
      // the auto-play provider and ResourceUtil.
      this.bMWPlayerScreenListenerFactoryProvider =
          DoubleCheck.provider(BMWPlayerScreenListenerFactory_Factory.create(providesContextProvider, bMWConnectionManagerProvider, providesAutoPlayProvider, resourceUtilProvider));
      // The listener depends on the screen listener factory together with play and next-action
      // providers from the root module.
      this.bMWPlayerApplicationListenerProvider =
          DoubleCheck.provider(BMWPlayerApplicationListener_Factory.create(bMWPlayerScreenListenerFactoryProvider, providesPlayProvider, providesNextActionProvider));
      // The proxy wraps the scoped listener. Because it is scoped too, the PlayerApplication is
      // registered with one stable proxy object.
      this.bMWPlayerApplicationListenerProxyProvider =
          DoubleCheck.provider(BMWPlayerApplicationListenerProxy_Factory.create(bMWPlayerApplicationListenerProvider));
      // Delegates to the service module, passing the root ApplicationManager and the proxy. Its
      // first get() forces construction of the whole listener chain above.
      this.providesPlayerApplicationProvider =
          DoubleCheck.provider(BMWServiceModule_ProvidesPlayerApplicationFactory.create(builder.bMWServiceModule, providesApplicationManagerProvider, bMWPlayerApplicationListenerProxyProvider));
      // The updater takes player metadata from the root module and its own unscoped ResourceUtil.
      this.multiMediaInfoUpdaterProvider =
          DoubleCheck.provider(MultiMediaInfoUpdater_Factory.create(providesPlayerMetadataProvider, resourceUtilProvider));
      this.bMWServiceMembersInjector = BMWService_MembersInjector.create(providesApplicationManagerProvider, providesPlayerApplicationProvider, multiMediaInfoUpdaterProvider);
    }

    /**
     * On the first call the PlayerApplication and updater are created. Later calls on the same
     * component reuse them.
     */
    @Override
    public void inject(BMWService service) {
      bMWServiceMembersInjector.injectMembers(service);
    }
  }

  /**
   * Screen child component. Every DoubleCheck provider in it holds one instance per component, so
   * views, presenters and the alert plumbing are shared within one screen graph.
   */
  private final class BMWPlayerScreenComponentImpl
      implements BMWPlayerScreenComponent {
    /**
     * One decorator per screen component. It is used by the alert controller, the player screen
     * adapter, the toolbar view and the listener injection.
     */
    private Provider<AlertDecoratorPlayerScreen> providesAlertDecoratorPlayerScreenProvider;

    private Provider<AlertController> providesAlertControllerProvider;

    private Provider<ResourceUtil> resourceUtilProvider;

    private Provider<PlayerPresenter> providesPlayerPresenterProvider;

    private Provider<ImageUtils> imageUtilsProvider;

    private Provider<PlayerScreenAdapter> providesPlayerScreenAdapterProvider;

    private Provider<ToolbarButtonPresenterFactory>
        toolbarButtonPresenterFactoryProvider;

    /**
     * One ScreenListener per screen component, passed to every list view, the search view and
     * GenericView.
     */
    private Provider<ScreenListener> providesScreenListenerProvider;

    private Provider<RecentsModel> recentsModelProvider;

    private Provider<FavoritesModel> favoritesModelProvider;

    private Provider lockOverlayProvider;

    private Provider imageProviderFacadeProvider;

    private Provider<ListImageLoaderFactory> listImageLoaderFactoryProvider;

    private Provider subListOfEntitiesImageLoaderProvider;

    private Provider<ListEntityImageLoader> listEntityImageLoaderProvider;

    private Provider<RecentsFavsPresenter> recentsFavsPresenterProvider;

    private Provider<ItemAdapter> itemAdapterProvider;

    private Provider<ListScreenAdapter> listScreenAdapterProvider;

    private Provider<RecentsFavsView> recentsFavsViewProvider;

    private Provider<ForYouModel> forYouModelProvider;

    private Provider<ForYouPresenterV4> forYouPresenterV4Provider;

    private Provider<ForYouViewV4> forYouViewV4Provider;

    private Provider<SearchModel> searchModelProvider;

    private Provider<SearchPresenterFactory> searchPresenterFactoryProvider;

    private Provider<SearchScreenAdapter> searchScreenAdapterProvider;

    private Provider<SearchView> providesSearchViewProvider;

    private Provider<SearchCategoriesModel> searchCategoriesModelProvider;

    private Provider<SearchCategoriesPresenter> searchCategoriesPresenterProvider;

    private Provider<SearchCategoriesView> searchCategoriesViewProvider;

    private Provider<GenericView> genericViewProvider;

    private Provider<ToolbarPresenter> providesToolbarPresenterProvider;

    private Provider<SimilarArtistModel> similarArtistModelProvider;

    private Provider<ForYouPresenter> forYouPresenterProvider;

    private Provider<ForYouView> forYouViewProvider;

    private Provider<ToolbarPresenterId5> providesToolbarPresenterId5Provider;

    private Provider<ToolbarViewImpl> providesToolbarViewProvider;

    private Provider<PlayerView> providesPlayerViewProvider;

    /**
     * Fills in a BMWPlayerScreenListener with the same scoped alert controller, decorator and
     * player view that the rest of this graph uses.
     */
    private MembersInjector<BMWPlayerScreenListener>
        bMWPlayerScreenListenerMembersInjector;

    private Provider<Id5PlayerScreenAdapter> providesId5PlayerScreenAdapterProvider;

    private Provider<CurrentTrackPresenter> providesCurrentTrackPresenterProvider;

    private Provider<NextButtonPresenter> providesNextButtonPresenterProvider;

    private Provider<Id5PlayerPresenter> providesId5PlayerPresenterProvider;

    private Provider<Id5PlayerView> providesId5PlayerViewProvider;

    private BMWPlayerScreenComponentImpl(BMWPlayerScreenComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The decorator and alert controller are assigned first because most presenters and views
     * below capture providesAlertControllerProvider, and a later assignment would leave them
     * holding null.
     */
    private void initialize(final BMWPlayerScreenComponentBuilder builder) {
      // Comes from the screen module alone, so it is the root of the alert wiring.
      this.providesAlertDecoratorPlayerScreenProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesAlertDecoratorPlayerScreenFactory.create(builder.bMWPlayerScreenModule));
      // The controller comes from the root's AlertControllerFactory provider plus this component's
      // decorator, so alerts raised anywhere in the screen graph reach the same decorator.
      this.providesAlertControllerProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesAlertControllerFactory.create(builder.bMWPlayerScreenModule, providesAlertControllerFactoryProvider, providesAlertDecoratorPlayerScreenProvider));
      // This is a new unscoped provider, independent of the service component's. Each get() builds
      // a fresh ResourceUtil from the root Context.
      this.resourceUtilProvider = ResourceUtil_Factory.create(providesContextProvider);
      // The classic player presenter takes playback, metadata, player factory, image and network
      // state from the root module, plus the scoped alert controller.
      this.providesPlayerPresenterProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesPlayerPresenterFactory.create(builder.bMWPlayerScreenModule, providesPlayProvider, providesPlayerMetadataProvider, providesPlayerFactoryProvider, providesPlayerImageProvider, providesNetworkStateProvider, resourceUtilProvider, providesAlertControllerProvider));
      // Unscoped, so each consumer gets a new ImageUtils wrapping a new ResourceUtil.
      this.imageUtilsProvider = ImageUtils_Factory.create(resourceUtilProvider);
      // A fresh Formatter is passed in. The adapter shares the decorator with the alert
      // controller.
      this.providesPlayerScreenAdapterProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesPlayerScreenAdapterFactory.create(builder.bMWPlayerScreenModule, Formatter_Factory.create(), imageUtilsProvider, resourceUtilProvider, providesAlertDecoratorPlayerScreenProvider));
      // Scoped factory for toolbar buttons. Both toolbar presenters receive this same instance.
      this.toolbarButtonPresenterFactoryProvider =
          DoubleCheck.provider(ToolbarButtonPresenterFactory_Factory.create(resourceUtilProvider, providesUserProvider, providesNetworkStateProvider, providesFavoriteActionProvider, providesThumbProvider, providesNextActionProvider));
      this.providesScreenListenerProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesScreenListenerFactory.create(builder.bMWPlayerScreenModule));
      // The recents and favorites models are scoped and both read from the root
      // DataProviderFactory. Favorites also needs the user provider.
      this.recentsModelProvider =
          DoubleCheck.provider(RecentsModel_Factory.create(MembersInjectors.<RecentsModel>noOp(), providesDataProviderFactoryProvider));
      this.favoritesModelProvider =
          DoubleCheck.provider(FavoritesModel_Factory.create(MembersInjectors.<FavoritesModel>noOp(), providesDataProviderFactoryProvider, providesUserProvider));
      // The image-loading providers from here through the list entity loader are unscoped. Each
      // get() on listEntityImageLoaderProvider builds a new loader along with a new factory, lock
      // overlay and image facade beneath it.
      this.lockOverlayProvider = LockOverlay_Factory.create(providesDefaultImageProvider, providesUserProvider);
      this.imageProviderFacadeProvider = ImageProviderFacade_Factory.create(providesImageProviderFactoryProvider);
      this.listImageLoaderFactoryProvider =
          ListImageLoaderFactory_Factory.create(lockOverlayProvider, imageUtilsProvider, providesDefaultImageProvider, imageProviderFacadeProvider);
      // The sub-list loader and the entity loader each call listImageLoaderFactoryProvider, so
      // they end up holding different ListImageLoaderFactory instances.
      this.subListOfEntitiesImageLoaderProvider =
          SubListOfEntitiesImageLoader_Factory.create(listImageLoaderFactoryProvider);
      this.listEntityImageLoaderProvider =
          ListEntityImageLoader_Factory.create(listImageLoaderFactoryProvider, subListOfEntitiesImageLoaderProvider);
      // Gets the scoped recents and favorites models, so the data this presenter sees is the same
      // data held by this component's models.
      this.recentsFavsPresenterProvider =
          DoubleCheck.provider(RecentsFavsPresenter_Factory.create(MembersInjectors.<RecentsFavsPresenter>noOp(), recentsModelProvider, favoritesModelProvider, providesUserProvider, providesPlayProvider, providesNetworkStateProvider, providesStationDisplayNameProvider, listEntityImageLoaderProvider, resourceUtilProvider, providesAlertControllerProvider));
      // Unscoped, so each list view gets its own ListScreenAdapter and ItemAdapter, while all of
      // them share the single ScreenListener.
      this.itemAdapterProvider = ItemAdapter_Factory.create(providesDefaultImageProvider);
      this.listScreenAdapterProvider =
          ListScreenAdapter_Factory.create(providesScreenListenerProvider, resourceUtilProvider, itemAdapterProvider);
      this.recentsFavsViewProvider =
          DoubleCheck.provider(RecentsFavsView_Factory.create(MembersInjectors.<RecentsFavsView>noOp(), providesScreenListenerProvider, recentsFavsPresenterProvider, listScreenAdapterProvider));
      // Scoped, so ForYouPresenterV4 and ForYouPresenter both work on the same ForYouModel
      // instance.
      this.forYouModelProvider =
          DoubleCheck.provider(ForYouModel_Factory.create(MembersInjectors.<ForYouModel>noOp(), providesDataProviderFactoryProvider, resourceUtilProvider));
      this.forYouPresenterV4Provider =
          DoubleCheck.provider(ForYouPresenterV4_Factory.create(MembersInjectors.<ForYouPresenterV4>noOp(), forYouModelProvider, providesUserProvider, providesPlayProvider, providesNetworkStateProvider, listEntityImageLoaderProvider, resourceUtilProvider, providesAlertControllerProvider));
      this.forYouViewV4Provider =
          DoubleCheck.provider(ForYouViewV4_Factory.create(MembersInjectors.<ForYouViewV4>noOp(), providesScreenListenerProvider, forYouPresenterV4Provider, listScreenAdapterProvider));
      // The search model is scoped, but SearchPresenterFactory is not. Every new factory instance
      // is still wired to this one SearchModel.
      this.searchModelProvider =
          DoubleCheck.provider(SearchModel_Factory.create(MembersInjectors.<SearchModel>noOp(), providesDataProviderFactoryProvider, resourceUtilProvider));
      this.searchPresenterFactoryProvider =
          SearchPresenterFactory_Factory.create(searchModelProvider, resourceUtilProvider, providesPlayProvider, providesNetworkStateProvider);
      // Unscoped. The search view and the categories presenter each get their own
      // SearchScreenAdapter.
      this.searchScreenAdapterProvider =
          SearchScreenAdapter_Factory.create(resourceUtilProvider);
      // Built by the screen module from the shared listener, the alert controller, and providers
      // for presenter factories and adapters.
      this.providesSearchViewProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesSearchViewFactory.create(builder.bMWPlayerScreenModule, providesScreenListenerProvider, providesAlertControllerProvider, searchPresenterFactoryProvider, searchScreenAdapterProvider));
      this.searchCategoriesModelProvider =
          DoubleCheck.provider(SearchCategoriesModel_Factory.create(MembersInjectors.<SearchCategoriesModel>noOp(), resourceUtilProvider));
      // The categories presenter receives the search presenter factory provider, so it can reach
      // search presenters backed by the shared SearchModel.
      this.searchCategoriesPresenterProvider =
          DoubleCheck.provider(SearchCategoriesPresenter_Factory.create(MembersInjectors.<SearchCategoriesPresenter>noOp(), searchCategoriesModelProvider, searchPresenterFactoryProvider, providesNetworkStateProvider, listEntityImageLoaderProvider, resourceUtilProvider, searchScreenAdapterProvider, providesAlertControllerProvider));
      this.searchCategoriesViewProvider =
          DoubleCheck.provider(SearchCategoriesView_Factory.create(MembersInjectors.<SearchCategoriesView>noOp(), providesScreenListenerProvider, searchCategoriesPresenterProvider, listScreenAdapterProvider));
      // One GenericView per component. It is shared by both toolbar presenters and by the
      // current-track and next-button presenters.
      this.genericViewProvider =
          DoubleCheck.provider(GenericView_Factory.create(providesScreenListenerProvider));
      // This toolbar presenter is wired with ForYouViewV4. Otherwise it receives the same recents,
      // search, categories and generic views as the Id5 toolbar presenter.
      this.providesToolbarPresenterProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesToolbarPresenterFactory.create(builder.bMWPlayerScreenModule, providesUserProvider, providesAlertControllerProvider, toolbarButtonPresenterFactoryProvider, recentsFavsViewProvider, forYouViewV4Provider, providesSearchViewProvider, searchCategoriesViewProvider, genericViewProvider));
      // Unscoped, and only ForYouPresenter consumes it.
      this.similarArtistModelProvider =
          SimilarArtistModel_Factory.create(providesDataProviderFactoryProvider);
      this.forYouPresenterProvider =
          DoubleCheck.provider(ForYouPresenter_Factory.create(MembersInjectors.<ForYouPresenter>noOp(), forYouModelProvider, providesUserProvider, providesPlayProvider, providesNetworkStateProvider, listEntityImageLoaderProvider, resourceUtilProvider, similarArtistModelProvider, providesAlertControllerProvider));
      this.forYouViewProvider =
          DoubleCheck.provider(ForYouView_Factory.create(MembersInjectors.<ForYouView>noOp(), providesScreenListenerProvider, forYouPresenterProvider, listScreenAdapterProvider));
      // Differs from the other toolbar presenter only by taking ForYouView instead of
      // ForYouViewV4. The other views passed here are the same scoped instances.
      this.providesToolbarPresenterId5Provider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesToolbarPresenterId5Factory.create(builder.bMWPlayerScreenModule, providesUserProvider, providesAlertControllerProvider, toolbarButtonPresenterFactoryProvider, recentsFavsViewProvider, forYouViewProvider, providesSearchViewProvider, searchCategoriesViewProvider, genericViewProvider));
      // The toolbar view receives both toolbar presenter providers and the shared decorator. It is
      // the one object that connects the two toolbar variants.
      this.providesToolbarViewProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesToolbarViewFactory.create(builder.bMWPlayerScreenModule, providesToolbarPresenterProvider, providesToolbarPresenterId5Provider, providesAlertDecoratorPlayerScreenProvider));
      // The classic player view combines the scoped player presenter, its screen adapter and the
      // toolbar view.
      this.providesPlayerViewProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesPlayerViewFactory.create(builder.bMWPlayerScreenModule, providesPlayerPresenterProvider, providesPlayerScreenAdapterProvider, providesToolbarViewProvider));
      // Because every provider passed here is scoped, the listener's alert controller, player view
      // and decorator are the same objects that the player view graph already uses.
      this.bMWPlayerScreenListenerMembersInjector = BMWPlayerScreenListener_MembersInjector.create(providesAlertControllerProvider, providesPlayerViewProvider, providesAlertDecoratorPlayerScreenProvider);
      // The Id5 adapter takes the root Context and user provider, and nothing from the classic
      // player path.
      this.providesId5PlayerScreenAdapterProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesId5PlayerScreenAdapterFactory.create(builder.bMWPlayerScreenModule, providesContextProvider, providesUserProvider));
      // Shares GenericView, the metadata provider and the alert controller with the rest of the
      // graph.
      this.providesCurrentTrackPresenterProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesCurrentTrackPresenterFactory.create(builder.bMWPlayerScreenModule, genericViewProvider, providesPlayerMetadataProvider, providesNetworkStateProvider, resourceUtilProvider, providesAlertControllerProvider));
      // Built like the current-track presenter, but it uses the next-action provider in place of
      // player metadata.
      this.providesNextButtonPresenterProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesNextButtonPresenterFactory.create(builder.bMWPlayerScreenModule, genericViewProvider, providesNextActionProvider, providesNetworkStateProvider, resourceUtilProvider, providesAlertControllerProvider));
      // Combines the two scoped button presenters with the shared alert controller.
      this.providesId5PlayerPresenterProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesId5PlayerPresenterFactory.create(builder.bMWPlayerScreenModule, providesCurrentTrackPresenterProvider, providesNextButtonPresenterProvider, providesAlertControllerProvider));
      // Assigned last because it captures the Id5 adapter and presenter providers assigned just
      // above.
      this.providesId5PlayerViewProvider =
          DoubleCheck.provider(BMWPlayerScreenModule_ProvidesId5PlayerViewFactory.create(builder.bMWPlayerScreenModule, providesId5PlayerScreenAdapterProvider, providesId5PlayerPresenterProvider));
    }

    /**
     * The first call builds the classic player view graph, including the toolbar and every list
     * view. Later calls on this component reuse those instances.
     */
    @Override
    public void inject(BMWPlayerScreenListener listener) {
      bMWPlayerScreenListenerMembersInjector.injectMembers(listener);
    }

    /**
     * The Id5 graph is built on the first call and returned unchanged afterwards. It shares
     * GenericView, the alert controller and module-backed objects with the graph built by inject.
     */
    @Override
    public Id5PlayerView getId5PlayerView() {
      return providesId5PlayerViewProvider.get();
    }
  }
}
