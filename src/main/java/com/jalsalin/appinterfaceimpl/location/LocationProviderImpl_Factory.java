/*
 * Builds LocationProviderImpl instances for Dagger by taking one object from each of three
 * providers and passing them to the constructor. The providers are stored at construction and
 * queried only inside get(), so every get() call asks them again.
 */
package com.jalsalin.appinterfaceimpl.location;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.model.data.ContentDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationProviderImpl_Factory implements Factory<LocationProviderImpl> {
  private final Provider<LocalLocationManager> localLocationManagerProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<ContentDataProvider> contentDataProvider;

  public LocationProviderImpl_Factory(
      Provider<LocalLocationManager> localLocationManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<ContentDataProvider> contentDataProvider) {
    this.localLocationManagerProvider = localLocationManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.contentDataProvider = contentDataProvider;
  }

  @Override
  public LocationProviderImpl get() {
    return new LocationProviderImpl(
        localLocationManagerProvider.get(),
        applicationManagerProvider.get(),
        contentDataProvider.get());
  }

  /**
   * Static shorthand for the constructor that returns the instance typed as the Factory interface.
   */
  public static Factory<LocationProviderImpl> create(
      Provider<LocalLocationManager> localLocationManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<ContentDataProvider> contentDataProvider) {
    return new LocationProviderImpl_Factory(
        localLocationManagerProvider, applicationManagerProvider, contentDataProvider);
  }
}
