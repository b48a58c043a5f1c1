/*
 * Dagger factory for SearchCategoriesModel. get resolves a ResourceUtil and constructs the model,
 * whose constructor builds the category list straight away. It then runs member injection on the
 * new model.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchCategoriesModel_Factory implements Factory<SearchCategoriesModel> {
  private final MembersInjector<SearchCategoriesModel> searchCategoriesModelMembersInjector;
  private final Provider<ResourceUtil> resourceUtilProvider;

  public SearchCategoriesModel_Factory(
      MembersInjector<SearchCategoriesModel> searchCategoriesModelMembersInjector,
      Provider<ResourceUtil> resourceUtilProvider) {
    this.searchCategoriesModelMembersInjector = searchCategoriesModelMembersInjector;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  /**
   * A new model is built on every call, with its titles read from resources again.
   */
  @Override
  public SearchCategoriesModel get() {
    return MembersInjectors.injectMembers(
        searchCategoriesModelMembersInjector,
        new SearchCategoriesModel(resourceUtilProvider.get()));
  }

  /**
   * Only stores the providers; neither is queried until get runs.
   */
  public static Factory<SearchCategoriesModel> create(
      MembersInjector<SearchCategoriesModel> searchCategoriesModelMembersInjector,
      Provider<ResourceUtil> resourceUtilProvider) {
    return new SearchCategoriesModel_Factory(
        searchCategoriesModelMembersInjector, resourceUtilProvider);
  }
}
