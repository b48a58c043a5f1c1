/*
 * Builds a new BMWPlayerScreenListenerFactory on each get() call, taking its four constructor
 * arguments from the Dagger providers it was created with. The providers are stored at
 * construction and read only inside get(). Every call therefore asks each provider afresh, and
 * whether it returns a shared or a new object is up to that provider.
 */
package com.pridebex.jalsalin.bmw.core;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenListenerFactory_Factory implements Factory<BMWPlayerScreenListenerFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<BMWConnectionManager> bmwConnectionManagerProvider;

  private final Provider<AutoPlayProvider> autoPlayProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  public BMWPlayerScreenListenerFactory_Factory(Provider<Context> contextProvider,
      Provider<BMWConnectionManager> bmwConnectionManagerProvider,
      Provider<AutoPlayProvider> autoPlayProvider,
      Provider<ResourceUtil> resourceUtilProvider) {  
    this.contextProvider = contextProvider;
    this.bmwConnectionManagerProvider = bmwConnectionManagerProvider;
    this.autoPlayProvider = autoPlayProvider;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public BMWPlayerScreenListenerFactory get() {  
    // No null check is done here, so whatever the providers return goes straight to the
    // constructor.
    return new BMWPlayerScreenListenerFactory(contextProvider.get(), bmwConnectionManagerProvider.get(), autoPlayProvider.get(), resourceUtilProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; no provider is called until get().
   */
  public static Factory<BMWPlayerScreenListenerFactory> create(Provider<Context> contextProvider,
      Provider<BMWConnectionManager> bmwConnectionManagerProvider,
      Provider<AutoPlayProvider> autoPlayProvider,
      Provider<ResourceUtil> resourceUtilProvider) {  
    return new BMWPlayerScreenListenerFactory_Factory(contextProvider, bmwConnectionManagerProvider, autoPlayProvider, resourceUtilProvider);
  }
}
