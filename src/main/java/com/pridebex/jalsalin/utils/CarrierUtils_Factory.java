/*
 * Injection factory that builds CarrierUtils from a provider of the application object.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.IHeartApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarrierUtils_Factory implements Factory<CarrierUtils> {
  private final Provider<IHeartApplication> iHeartApplicationProvider;

  public CarrierUtils_Factory(Provider<IHeartApplication> iHeartApplicationProvider) {
    this.iHeartApplicationProvider = iHeartApplicationProvider;
  }

  @Override
  public CarrierUtils get() {
    // Asks the provider for the application on every call and constructs a new CarrierUtils, so
    // nothing is cached here.
    return new CarrierUtils(iHeartApplicationProvider.get());
  }

  public static Factory<CarrierUtils> create(
      Provider<IHeartApplication> iHeartApplicationProvider) {
    return new CarrierUtils_Factory(iHeartApplicationProvider);
  }
}
