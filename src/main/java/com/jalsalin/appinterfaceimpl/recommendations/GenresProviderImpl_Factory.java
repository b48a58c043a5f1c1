/*
 * Dagger factory that builds GenresProviderImpl from a Provider of TasteProfileService.
 */
package com.jalsalin.appinterfaceimpl.recommendations;

import com.pridebex.jalsalin.taste.TasteProfileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenresProviderImpl_Factory implements Factory<GenresProviderImpl> {
  private final Provider<TasteProfileService> tasteProfileServiceProvider;

  public GenresProviderImpl_Factory(Provider<TasteProfileService> tasteProfileServiceProvider) {
    this.tasteProfileServiceProvider = tasteProfileServiceProvider;
  }

  @Override
  public GenresProviderImpl get() {
    // Each call constructs a new GenresProviderImpl and reads the service from the provider at
    // that moment, not when the factory was created.
    return new GenresProviderImpl(tasteProfileServiceProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static Factory<GenresProviderImpl> create(
      Provider<TasteProfileService> tasteProfileServiceProvider) {
    return new GenresProviderImpl_Factory(tasteProfileServiceProvider);
  }
}
