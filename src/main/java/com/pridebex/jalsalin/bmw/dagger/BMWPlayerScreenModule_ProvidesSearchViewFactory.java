/*
 * Builds a SearchView from a ScreenListener, an AlertController, a SearchPresenterFactory and a
 * SearchScreenAdapter, handed to the module's providesSearchView. get() resolves the four
 * providers left to right, calls the module, and throws NullPointerException on a null result.
 * create returns the same construction typed as Factory, and the static proxy passes
 * caller-supplied values straight to the module without the null check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.adapter.SearchScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.search.SearchPresenterFactory;
import com.pridebex.jalsalin.bmw.screen.search.SearchView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesSearchViewFactory implements Factory<SearchView> {
  private final BMWPlayerScreenModule module;

  /**
   * Only the provider is held; the ScreenListener it yields is requested anew on each get() call.
   */
  private final Provider<ScreenListener> screenListenerProvider;

  private final Provider<AlertController> alertControllerProvider;

  private final Provider<SearchPresenterFactory> searchPresenterFactoryProvider;

  private final Provider<SearchScreenAdapter> searchScreenAdapterProvider;

  public BMWPlayerScreenModule_ProvidesSearchViewFactory(BMWPlayerScreenModule module, Provider<ScreenListener> screenListenerProvider, Provider<AlertController> alertControllerProvider, Provider<SearchPresenterFactory> searchPresenterFactoryProvider, Provider<SearchScreenAdapter> searchScreenAdapterProvider) {
    this.module = module;
    this.screenListenerProvider = screenListenerProvider;
    this.alertControllerProvider = alertControllerProvider;
    this.searchPresenterFactoryProvider = searchPresenterFactoryProvider;
    this.searchScreenAdapterProvider = searchScreenAdapterProvider;
  }

  @Override
  public SearchView get() {
    // If screenListenerProvider throws, none of the later three providers are asked and the module
    // is not called.
    SearchView provided = module.providesSearchView(screenListenerProvider.get(), alertControllerProvider.get(), searchPresenterFactoryProvider.get(), searchScreenAdapterProvider.get());
    if (provided == null) {
      // Per the message, a null from a provides method not marked @Nullable is treated as an error
      // and fails here.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns a new factory per call; two calls with the same providers give two independent
   * factories that share those providers.
   */
  public static Factory<SearchView> create(BMWPlayerScreenModule module, Provider<ScreenListener> screenListenerProvider, Provider<AlertController> alertControllerProvider, Provider<SearchPresenterFactory> searchPresenterFactoryProvider, Provider<SearchScreenAdapter> searchScreenAdapterProvider) {
    return new BMWPlayerScreenModule_ProvidesSearchViewFactory(module, screenListenerProvider, alertControllerProvider, searchPresenterFactoryProvider, searchScreenAdapterProvider);
  }

  public static SearchView proxyProvidesSearchView(BMWPlayerScreenModule instance, ScreenListener screenListener, AlertController alertController, SearchPresenterFactory searchPresenterFactory, SearchScreenAdapter searchScreenAdapter) {
    return instance.providesSearchView(screenListener, alertController, searchPresenterFactory, searchScreenAdapter);
  }
}
