/*
 * Builds the ToolbarPresenter from eight dependencies: a UserProvider, an AlertController, a
 * ToolbarButtonPresenterFactory, and five views (RecentsFavsView, ForYouViewV4, SearchView,
 * SearchCategoriesView and GenericView). get() resolves every provider in parameter order, hands
 * the values to the module's providesToolbarPresenter, and throws NullPointerException if the
 * module returns null. The constructor only stores the providers, so no view is built until get()
 * runs. create wraps the constructor behind the Factory type, and the static proxy takes resolved
 * values and skips the null check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.screen.GenericView;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouViewV4;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsFavsView;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesView;
import com.pridebex.jalsalin.bmw.screen.search.SearchView;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarButtonPresenterFactory;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesToolbarPresenterFactory implements Factory<ToolbarPresenter> {
  private final BMWPlayerScreenModule module;

  private final Provider<UserProvider> userProvider;

  private final Provider<AlertController> alertControllerProvider;

  private final Provider<ToolbarButtonPresenterFactory> toolbarButtonPresenterFactoryProvider;

  private final Provider<RecentsFavsView> recentsFavsViewProvider;

  /**
   * The field name differs from the type: it provides a ForYouViewV4, passed as the fifth module
   * argument.
   */
  private final Provider<ForYouViewV4> forYouViewProvider;

  /**
   * This provider yields the SearchView, the same type built by the module's providesSearchView;
   * which source backs it is decided where this factory is created.
   */
  private final Provider<SearchView> searchViewProvider;

  private final Provider<SearchCategoriesView> searchCategoriesViewProvider;

  private final Provider<GenericView> genericViewProvider;

  public BMWPlayerScreenModule_ProvidesToolbarPresenterFactory(BMWPlayerScreenModule module, Provider<UserProvider> userProvider, Provider<AlertController> alertControllerProvider, Provider<ToolbarButtonPresenterFactory> toolbarButtonPresenterFactoryProvider, Provider<RecentsFavsView> recentsFavsViewProvider, Provider<ForYouViewV4> forYouViewProvider, Provider<SearchView> searchViewProvider, Provider<SearchCategoriesView> searchCategoriesViewProvider, Provider<GenericView> genericViewProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.alertControllerProvider = alertControllerProvider;
    this.toolbarButtonPresenterFactoryProvider = toolbarButtonPresenterFactoryProvider;
    this.recentsFavsViewProvider = recentsFavsViewProvider;
    this.forYouViewProvider = forYouViewProvider;
    this.searchViewProvider = searchViewProvider;
    this.searchCategoriesViewProvider = searchCategoriesViewProvider;
    this.genericViewProvider = genericViewProvider;
  }

  @Override
  public ToolbarPresenter get() {
    // The eight provider calls run left to right, so building the toolbar presenter first resolves
    // the user provider, then the alert controller, the button presenter factory, and each view in
    // turn; an exception from any of them stops the rest and the module call.
    ToolbarPresenter provided = module.providesToolbarPresenter(userProvider.get(), alertControllerProvider.get(), toolbarButtonPresenterFactoryProvider.get(), recentsFavsViewProvider.get(), forYouViewProvider.get(), searchViewProvider.get(), searchCategoriesViewProvider.get(), genericViewProvider.get());
    // Every dependency has already been resolved by this point, so a null result is reported only
    // after all eight views and helpers were requested.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ToolbarPresenter> create(BMWPlayerScreenModule module, Provider<UserProvider> userProvider, Provider<AlertController> alertControllerProvider, Provider<ToolbarButtonPresenterFactory> toolbarButtonPresenterFactoryProvider, Provider<RecentsFavsView> recentsFavsViewProvider, Provider<ForYouViewV4> forYouViewProvider, Provider<SearchView> searchViewProvider, Provider<SearchCategoriesView> searchCategoriesViewProvider, Provider<GenericView> genericViewProvider) {
    return new BMWPlayerScreenModule_ProvidesToolbarPresenterFactory(module, userProvider, alertControllerProvider, toolbarButtonPresenterFactoryProvider, recentsFavsViewProvider, forYouViewProvider, searchViewProvider, searchCategoriesViewProvider, genericViewProvider);
  }

  public static ToolbarPresenter proxyProvidesToolbarPresenter(BMWPlayerScreenModule instance, UserProvider userProvider, AlertController alertController, ToolbarButtonPresenterFactory toolbarButtonPresenterFactory, RecentsFavsView recentsFavsView, ForYouViewV4 forYouViewV4, SearchView searchView, SearchCategoriesView searchCategoriesView, GenericView genericView) {
    return instance.providesToolbarPresenter(userProvider, alertController, toolbarButtonPresenterFactory, recentsFavsView, forYouViewV4, searchView, searchCategoriesView, genericView);
  }
}
