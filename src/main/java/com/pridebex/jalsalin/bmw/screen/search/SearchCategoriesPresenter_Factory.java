/*
 * Dagger factory for SearchCategoriesPresenter. It keeps a members injector and one provider for
 * each of the seven constructor arguments. get resolves all seven, constructs the presenter and
 * then runs member injection on it; create only wraps the providers.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.screen.adapter.SearchScreenAdapter;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchCategoriesPresenter_Factory implements Factory<SearchCategoriesPresenter> {
  /**
   * Applied to each presenter after construction, so any injected members are set after the
   * constructor has run.
   */
  private final MembersInjector<SearchCategoriesPresenter> searchCategoriesPresenterMembersInjector;
  private final Provider<SearchCategoriesModel> searchCategoryModelProvider;
  private final Provider<SearchPresenterFactory> searchPresenterFactoryProvider;
  /**
   * Holds a Provider of NetworkStateProvider; get calls it to obtain the instance passed to the
   * presenter.
   */
  private final Provider<NetworkStateProvider> networkStateProvider;
  private final Provider<ListEntityImageLoader> imageLoaderProvider;
  private final Provider<ResourceUtil> resourceUtilProvider;
  private final Provider<SearchScreenAdapter> searchScreenAdapterProvider;
  /**
   * The AlertController resolved from this provider goes both to the base class and to each
   * category's search presenter.
   */
  private final Provider<AlertController> alertControllerProvider;

  public SearchCategoriesPresenter_Factory(
      MembersInjector<SearchCategoriesPresenter> searchCategoriesPresenterMembersInjector,
      Provider<SearchCategoriesModel> searchCategoryModelProvider,
      Provider<SearchPresenterFactory> searchPresenterFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ListEntityImageLoader> imageLoaderProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<SearchScreenAdapter> searchScreenAdapterProvider,
      Provider<AlertController> alertControllerProvider) {
    this.searchCategoriesPresenterMembersInjector = searchCategoriesPresenterMembersInjector;
    this.searchCategoryModelProvider = searchCategoryModelProvider;
    this.searchPresenterFactoryProvider = searchPresenterFactoryProvider;
    this.networkStateProvider = networkStateProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.searchScreenAdapterProvider = searchScreenAdapterProvider;
    this.alertControllerProvider = alertControllerProvider;
  }

  /**
   * Each call resolves every provider again and builds a new presenter. The arguments must follow
   * the constructor's parameter order.
   */
  @Override
  public SearchCategoriesPresenter get() {
    return MembersInjectors.injectMembers(
        searchCategoriesPresenterMembersInjector,
        new SearchCategoriesPresenter(
            searchCategoryModelProvider.get(),
            searchPresenterFactoryProvider.get(),
            networkStateProvider.get(),
            imageLoaderProvider.get(),
            resourceUtilProvider.get(),
            searchScreenAdapterProvider.get(),
            alertControllerProvider.get()));
  }

  /**
   * Static entry point with the same parameters as the constructor; it resolves nothing, so no
   * dependency is created until get is called.
   */
  public static Factory<SearchCategoriesPresenter> create(
      MembersInjector<SearchCategoriesPresenter> searchCategoriesPresenterMembersInjector,
      Provider<SearchCategoriesModel> searchCategoryModelProvider,
      Provider<SearchPresenterFactory> searchPresenterFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ListEntityImageLoader> imageLoaderProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<SearchScreenAdapter> searchScreenAdapterProvider,
      Provider<AlertController> alertControllerProvider) {
    return new SearchCategoriesPresenter_Factory(
        searchCategoriesPresenterMembersInjector,
        searchCategoryModelProvider,
        searchPresenterFactoryProvider,
        networkStateProvider,
        imageLoaderProvider,
        resourceUtilProvider,
        searchScreenAdapterProvider,
        alertControllerProvider);
  }
}
