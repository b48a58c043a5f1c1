/*
 * Builds RecentsProvider instances for the injector: each get call pulls a RecentStationsManager
 * from the supplied provider and passes it to the constructor, while create wraps a provider in a
 * new factory. The factory itself caches nothing, so every get builds a new provider.
 */
package com.jalsalin.appinterfaceimpl.recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsProvider_Factory implements Factory<RecentsProvider> {
  private final Provider<RecentStationsManager> recentStationsManagerProvider;

  public RecentsProvider_Factory(Provider<RecentStationsManager> recentStationsManagerProvider) {  
    this.recentStationsManagerProvider = recentStationsManagerProvider;
  }

  @Override
  public RecentsProvider get() {  
    return new RecentsProvider(recentStationsManagerProvider.get());
  }

  public static Factory<RecentsProvider> create(Provider<RecentStationsManager> recentStationsManagerProvider) {  
    return new RecentsProvider_Factory(recentStationsManagerProvider);
  }
}
