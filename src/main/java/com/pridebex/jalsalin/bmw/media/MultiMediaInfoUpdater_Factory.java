/*
 * Supplies MultiMediaInfoUpdater instances for Dagger dependency injection. It holds one provider
 * for each constructor argument and resolves both of them each time get is called.
 */
package com.pridebex.jalsalin.bmw.media;

import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiMediaInfoUpdater_Factory implements Factory<MultiMediaInfoUpdater> {
  private final Provider<PlayerMetadataProvider> playerMetadataProvider;
  private final Provider<ResourceUtil> resourceUtilProvider;

  public MultiMediaInfoUpdater_Factory(Provider<PlayerMetadataProvider> playerMetadataProvider, Provider<ResourceUtil> resourceUtilProvider) {  
    this.playerMetadataProvider = playerMetadataProvider;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public MultiMediaInfoUpdater get() {  
    // Each call asks both providers afresh and builds a new instance, so whether the dependencies
    // are shared depends on how the passed providers are scoped.
    return new MultiMediaInfoUpdater(playerMetadataProvider.get(), resourceUtilProvider.get());
  }

  public static Factory<MultiMediaInfoUpdater> create(Provider<PlayerMetadataProvider> playerMetadataProvider, Provider<ResourceUtil> resourceUtilProvider) {  
    return new MultiMediaInfoUpdater_Factory(playerMetadataProvider, resourceUtilProvider);
  }
}
