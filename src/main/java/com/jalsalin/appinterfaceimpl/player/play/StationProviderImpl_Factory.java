/*
 * Dagger-style factory for StationProviderImpl. It keeps one Provider per constructor dependency
 * and, on each get(), pulls a value from every Provider and passes them to the constructor.
 * Because get() itself builds a new instance on every call, any single-instance behaviour has to
 * come from whatever wraps this factory. The static create method is shorthand for the
 * constructor.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.radios.RadiosManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationProviderImpl_Factory implements Factory<StationProviderImpl> {
  private final Provider<RadiosManager> radiosManagerProvider;

  private final Provider<PodcastModel> podcastModelProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public StationProviderImpl_Factory(
      Provider<RadiosManager> radiosManagerProvider,
      Provider<PodcastModel> podcastModelProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.radiosManagerProvider = radiosManagerProvider;
    this.podcastModelProvider = podcastModelProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public StationProviderImpl get() {
    // The Providers are read in the same order as the StationProviderImpl constructor parameters,
    // and this order must stay in sync with that constructor.
    return new StationProviderImpl(
        radiosManagerProvider.get(), podcastModelProvider.get(), userDataManagerProvider.get());
  }

  public static Factory<StationProviderImpl> create(
      Provider<RadiosManager> radiosManagerProvider,
      Provider<PodcastModel> podcastModelProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new StationProviderImpl_Factory(
        radiosManagerProvider, podcastModelProvider, userDataManagerProvider);
  }
}
