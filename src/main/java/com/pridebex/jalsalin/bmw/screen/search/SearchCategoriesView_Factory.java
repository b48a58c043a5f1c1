/*
 * Dagger factory for SearchCategoriesView. It stores providers for the screen listener, the
 * presenter and the list adapter. get resolves them, constructs the view and runs member injection
 * on it.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchCategoriesView_Factory implements Factory<SearchCategoriesView> {
  /**
   * Run on each new view after its constructor, so injected members are set last.
   */
  private final MembersInjector<SearchCategoriesView> searchCategoriesViewMembersInjector;
  private final Provider<ScreenListener> screenListenerProvider;
  /**
   * Resolved inside get, so the presenter is obtained at the moment the view is built.
   */
  private final Provider<SearchCategoriesPresenter> searchCategoriesPresenterProvider;
  private final Provider<ListScreenAdapter> listScreenAdapterProvider;

  public SearchCategoriesView_Factory(
      MembersInjector<SearchCategoriesView> searchCategoriesViewMembersInjector,
      Provider<ScreenListener> screenListenerProvider,
      Provider<SearchCategoriesPresenter> searchCategoriesPresenterProvider,
      Provider<ListScreenAdapter> listScreenAdapterProvider) {
    this.searchCategoriesViewMembersInjector = searchCategoriesViewMembersInjector;
    this.screenListenerProvider = screenListenerProvider;
    this.searchCategoriesPresenterProvider = searchCategoriesPresenterProvider;
    this.listScreenAdapterProvider = listScreenAdapterProvider;
  }

  /**
   * Builds a new view on every call, passing the arguments in the constructor's order: listener,
   * presenter, adapter.
   */
  @Override
  public SearchCategoriesView get() {
    return MembersInjectors.injectMembers(
        searchCategoriesViewMembersInjector,
        new SearchCategoriesView(
            screenListenerProvider.get(),
            searchCategoriesPresenterProvider.get(),
            listScreenAdapterProvider.get()));
  }

  /**
   * Only wraps the given providers; no listener, presenter or adapter is obtained until get runs.
   */
  public static Factory<SearchCategoriesView> create(
      MembersInjector<SearchCategoriesView> searchCategoriesViewMembersInjector,
      Provider<ScreenListener> screenListenerProvider,
      Provider<SearchCategoriesPresenter> searchCategoriesPresenterProvider,
      Provider<ListScreenAdapter> listScreenAdapterProvider) {
    return new SearchCategoriesView_Factory(
        searchCategoriesViewMembersInjector,
        screenListenerProvider,
        searchCategoriesPresenterProvider,
        listScreenAdapterProvider);
  }
}
