/*
 * Dagger factory for RecentsModel. get pulls a DataProviderFactory from its provider, constructs
 * the model and then applies member injection to the new instance.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecentsModel_Factory implements Factory<RecentsModel> {
  private final MembersInjector<RecentsModel> recentsModelMembersInjector;
  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  public RecentsModel_Factory(
      MembersInjector<RecentsModel> recentsModelMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider) {
    this.recentsModelMembersInjector = recentsModelMembersInjector;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
  }

  /**
   * Builds a fresh model on every call, and the model's constructor subscribes to recents straight
   * away, so each call starts its own subscription.
   */
  @Override
  public RecentsModel get() {
    return MembersInjectors.injectMembers(
        recentsModelMembersInjector,
        new RecentsModel(dataProviderFactoryProvider.get()));
  }

  /**
   * Static entry point that wraps the two providers without resolving them; nothing is built until
   * get is called.
   */
  public static Factory<RecentsModel> create(
      MembersInjector<RecentsModel> recentsModelMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider) {
    return new RecentsModel_Factory(recentsModelMembersInjector, dataProviderFactoryProvider);
  }
}
