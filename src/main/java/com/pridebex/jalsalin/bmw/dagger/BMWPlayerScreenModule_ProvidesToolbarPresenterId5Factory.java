/*
 * Supplies the Id5 toolbar presenter for the player screen module through Dagger's Factory
 * interface. The constructor stores the module and eight providers. Each get() call draws one
 * value from every provider, in argument order, passes them to the module's provides method, and
 * rejects a null result. create() only wraps the constructor. The static proxy calls the module
 * method directly with values already in hand, skipping both the providers and the null check.
 * Nothing is cached here, so any single-instance behaviour has to come from whatever wraps this
 * factory.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.screen.GenericView;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouView;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsFavsView;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesView;
import com.pridebex.jalsalin.bmw.screen.search.SearchView;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarButtonPresenterFactory;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarPresenterId5;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesToolbarPresenterId5Factory implements Factory<ToolbarPresenterId5> {
    /**
     * providesToolbarPresenterId5 is an instance method, so the factory must hold the module
     * object itself to call it.
     */
    private final BMWPlayerScreenModule module;

  /**
   * Every provider is asked again on each get(), so an unscoped provider hands the module a fresh
   * instance on every call.
   */
  private final Provider<UserProvider> userProvider;

  private final Provider<AlertController> alertControllerProvider;

  private final Provider<ToolbarButtonPresenterFactory>
      toolbarButtonPresenterFactoryProvider;

  private final Provider<RecentsFavsView> recentsFavsViewProvider;

  private final Provider<ForYouView> forYouViewProvider;

  private final Provider<SearchView> searchViewProvider;

  private final Provider<SearchCategoriesView> searchCategoriesViewProvider;

  private final Provider<GenericView> genericViewProvider;

  /**
   * Arguments are stored without checks; a null provider only fails, with a NullPointerException,
   * when get() calls it.
   */
  public BMWPlayerScreenModule_ProvidesToolbarPresenterId5Factory(
      BMWPlayerScreenModule module,
      Provider<UserProvider> userProvider,
      Provider<AlertController> alertControllerProvider,
      Provider<ToolbarButtonPresenterFactory> toolbarButtonPresenterFactoryProvider,
      Provider<RecentsFavsView> recentsFavsViewProvider,
      Provider<ForYouView> forYouViewProvider,
      Provider<SearchView> searchViewProvider,
      Provider<SearchCategoriesView> searchCategoriesViewProvider,
      Provider<GenericView> genericViewProvider) {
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
  public ToolbarPresenterId5 get() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of passing null on to the injection site.
    return Preconditions.checkNotNull(
            module.providesToolbarPresenterId5(
                userProvider.get(),
                alertControllerProvider.get(),
                toolbarButtonPresenterFactoryProvider.get(),
                recentsFavsViewProvider.get(),
                forYouViewProvider.get(),
                searchViewProvider.get(),
                searchCategoriesViewProvider.get(),
                genericViewProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<ToolbarPresenterId5> create(
      BMWPlayerScreenModule module,
      Provider<UserProvider> userProvider,
      Provider<AlertController> alertControllerProvider,
      Provider<ToolbarButtonPresenterFactory> toolbarButtonPresenterFactoryProvider,
      Provider<RecentsFavsView> recentsFavsViewProvider,
      Provider<ForYouView> forYouViewProvider,
      Provider<SearchView> searchViewProvider,
      Provider<SearchCategoriesView> searchCategoriesViewProvider,
      Provider<GenericView> genericViewProvider) {
    return new BMWPlayerScreenModule_ProvidesToolbarPresenterId5Factory(
        module,
        userProvider,
        alertControllerProvider,
        toolbarButtonPresenterFactoryProvider,
        recentsFavsViewProvider,
        forYouViewProvider,
        searchViewProvider,
        searchCategoriesViewProvider,
        genericViewProvider);
  }

  /**
   * Proxies {@link BMWPlayerScreenModule#providesToolbarPresenterId5(UserProvider,
   * AlertController, ToolbarButtonPresenterFactory, RecentsFavsView, ForYouView, SearchView,
   * SearchCategoriesView, GenericView)}.
   */
  public static ToolbarPresenterId5 proxyProvidesToolbarPresenterId5(
      BMWPlayerScreenModule instance,
      UserProvider userProvider,
      AlertController alertController,
      ToolbarButtonPresenterFactory toolbarButtonPresenterFactory,
      RecentsFavsView recentsFavsView,
      ForYouView forYouView,
      SearchView searchView,
      SearchCategoriesView searchCategoriesView,
      GenericView genericView) {
    // A null returned by the module goes straight back to the caller, because this path has no
    // null check.
    return instance.providesToolbarPresenterId5(
        userProvider,
        alertController,
        toolbarButtonPresenterFactory,
        recentsFavsView,
        forYouView,
        searchView,
        searchCategoriesView,
        genericView);
  }
}
