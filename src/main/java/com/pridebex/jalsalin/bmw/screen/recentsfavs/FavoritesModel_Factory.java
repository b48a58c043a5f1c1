/*
 * Builds FavoritesModel instances for dependency injection: each get() takes a DataProviderFactory
 * and a UserProvider from their providers, passes them to the constructor and then runs the
 * members injector on the new object.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.user.UserProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FavoritesModel_Factory implements Factory<FavoritesModel> {
  private final MembersInjector<FavoritesModel> favoritesModelMembersInjector;

  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<UserProvider> userProvider;

  public FavoritesModel_Factory(
      MembersInjector<FavoritesModel> favoritesModelMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<UserProvider> userProvider) {
    this.favoritesModelMembersInjector = favoritesModelMembersInjector;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.userProvider = userProvider;
  }

  @Override
  public FavoritesModel get() {
    // Construction comes first, so the members injector only sees a fully built model; this class
    // makes a new model on every call.
    return MembersInjectors.injectMembers(
        favoritesModelMembersInjector,
        new FavoritesModel(dataProviderFactoryProvider.get(), userProvider.get()));
  }

  /**
   * Static equivalent of the constructor, taking the same three arguments in the same order.
   */
  public static Factory<FavoritesModel> create(
      MembersInjector<FavoritesModel> favoritesModelMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<UserProvider> userProvider) {
    return new FavoritesModel_Factory(
        favoritesModelMembersInjector, dataProviderFactoryProvider, userProvider);
  }
}
