/*
 * Assembles the AlertDecoratorPlayerView that the alert controller and view manager bindings both
 * depend on. The constructor stores one provider per parameter of
 * RadioServiceModule.providesPlayerView, and get() resolves all eight before calling it. Building
 * a player view therefore also builds a ControlsView through its provider. get() rejects a null
 * result, whereas the static proxy forwards the module's return value directly.
 */
package com.jalsalin.mbs.dagger;

import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.jalsalin.mbs.alert.AlertDecoratorPlayerView;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.view.player.PlayerPresenter;
import com.jalsalin.mbs.view.player.PlayerViewAdapter;
import com.jalsalin.mbs.view.player.controls.ControlsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadioServiceModule_ProvidesPlayerViewFactory implements Factory<AlertDecoratorPlayerView> {
  private final RadioServiceModule module;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<MediaSessionManagerProvider> mediaSessionManagerProvider;

  private final Provider<MbsAnalyticsModel> mbsAnalyticsModelProvider;

  private final Provider<MediaSessionCompat> mediaSessionProvider;

  private final Provider<PlayerPresenter> playerPresenterProvider;

  /**
   * Supplies the controls view passed on to the player view; in this module that binding is itself
   * built from a presenter and an adapter.
   */
  private final Provider<ControlsView> controlsViewProvider;

  private final Provider<PlayerViewAdapter> playerViewAdapterProvider;

  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

  /**
   * Providers arrive in the module method's parameter order, because get() hands their values over
   * positionally in that same order.
   */
  public RadioServiceModule_ProvidesPlayerViewFactory(
      RadioServiceModule module,
      Provider<AlertManager> alertManagerProvider,
      Provider<MediaSessionManagerProvider> mediaSessionManagerProvider,
      Provider<MbsAnalyticsModel> mbsAnalyticsModelProvider,
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<PlayerPresenter> playerPresenterProvider,
      Provider<ControlsView> controlsViewProvider,
      Provider<PlayerViewAdapter> playerViewAdapterProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider) {
    this.module = module;
    this.alertManagerProvider = alertManagerProvider;
    this.mediaSessionManagerProvider = mediaSessionManagerProvider;
    this.mbsAnalyticsModelProvider = mbsAnalyticsModelProvider;
    this.mediaSessionProvider = mediaSessionProvider;
    this.playerPresenterProvider = playerPresenterProvider;
    this.controlsViewProvider = controlsViewProvider;
    this.playerViewAdapterProvider = playerViewAdapterProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
  }

  @Override
  public AlertDecoratorPlayerView get() {
    // The eight providers are resolved left to right in the module method's parameter order. Every
    // call resolves them again, so without an outer cache each get() yields a separate player
    // view.
    AlertDecoratorPlayerView provided = module.providesPlayerView(alertManagerProvider.get(), mediaSessionManagerProvider.get(), mbsAnalyticsModelProvider.get(), mediaSessionProvider.get(), playerPresenterProvider.get(), controlsViewProvider.get(), playerViewAdapterProvider.get(), mediaBrowserConfigFactoryProvider.get());
    // A null player view is turned into a NullPointerException here rather than reaching the alert
    // controller or view manager.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertDecoratorPlayerView> create(RadioServiceModule module,
      Provider<AlertManager> alertManagerProvider,
      Provider<MediaSessionManagerProvider> mediaSessionManagerProvider,
      Provider<MbsAnalyticsModel> mbsAnalyticsModelProvider,
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<PlayerPresenter> playerPresenterProvider,
      Provider<ControlsView> controlsViewProvider,
      Provider<PlayerViewAdapter> playerViewAdapterProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider) {
    return new RadioServiceModule_ProvidesPlayerViewFactory(module, alertManagerProvider, mediaSessionManagerProvider, mbsAnalyticsModelProvider, mediaSessionProvider, playerPresenterProvider, controlsViewProvider, playerViewAdapterProvider, mediaBrowserConfigFactoryProvider);
  }

  /** Proxies {@link RadioServiceModule#providesPlayerView(AlertManager, MediaSessionManagerProvider, MbsAnalyticsModel, MediaSessionCompat, PlayerPresenter, ControlsView, PlayerViewAdapter, MediaBrowserConfigFactory)}. */
  public static AlertDecoratorPlayerView proxyProvidesPlayerView(RadioServiceModule instance,
      AlertManager alertManager, MediaSessionManagerProvider mediaSessionManagerProvider,
      MbsAnalyticsModel mbsAnalyticsModel, MediaSessionCompat mediaSessionCompat,
      PlayerPresenter playerPresenter, ControlsView controlsView, PlayerViewAdapter playerViewAdapter,
      MediaBrowserConfigFactory mediaBrowserConfigFactory) {
    // Callers of the proxy supply all eight values themselves and receive the module's result
    // without the null check that get() applies.
    return instance.providesPlayerView(alertManager, mediaSessionManagerProvider, mbsAnalyticsModel, mediaSessionCompat, playerPresenter, controlsView, playerViewAdapter, mediaBrowserConfigFactory);
  }
}
