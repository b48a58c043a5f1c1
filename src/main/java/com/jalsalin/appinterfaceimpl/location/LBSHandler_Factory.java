/*
 * Dagger factory that creates an LBSHandler from a LocationManager provider.
 */
package com.jalsalin.appinterfaceimpl.location;

import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final  class LBSHandler_Factory implements Factory<LBSHandler> {
  private final Provider<LocationManager> locationManagerProvider;
  public LBSHandler_Factory(Provider<LocationManager> locationManagerProvider) {  
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public LBSHandler get() {  
    // A new handler is built on every call; this factory keeps no instance itself, so the
    // @Singleton scope is not applied here.
    return new LBSHandler(locationManagerProvider.get());
  }

  public static Factory<LBSHandler> create(Provider<LocationManager> locationManagerProvider) {  
    return new LBSHandler_Factory(locationManagerProvider);
  }
}
