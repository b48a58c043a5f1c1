/*
 * Dagger factory for SearchModel. get resolves a DataProviderFactory and a ResourceUtil and
 * constructs the model, which reads its search limit during construction. It then applies member
 * injection to the new model.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchModel_Factory implements Factory<SearchModel> {
  private final MembersInjector<SearchModel> searchModelMembersInjector;
  private final Provider<DataProviderFactory> dataProviderFactoryProvider;
  /**
   * Queried on each get, so each new model reads the search limit again from the ResourceUtil it
   * receives.
   */
  private final Provider<ResourceUtil> resourceUtilProvider;

  public SearchModel_Factory(
      MembersInjector<SearchModel> searchModelMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    this.searchModelMembersInjector = searchModelMembersInjector;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public SearchModel get() {
    return MembersInjectors.injectMembers(
        searchModelMembersInjector,
        new SearchModel(dataProviderFactoryProvider.get(), resourceUtilProvider.get()));
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get is called.
   */
  public static Factory<SearchModel> create(
      MembersInjector<SearchModel> searchModelMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    return new SearchModel_Factory(
        searchModelMembersInjector, dataProviderFactoryProvider, resourceUtilProvider);
  }
}
