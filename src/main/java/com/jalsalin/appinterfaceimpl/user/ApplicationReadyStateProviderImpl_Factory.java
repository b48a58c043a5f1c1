/*
 * Builds an ApplicationReadyStateProviderImpl from a provider of the application manager; create()
 * only wraps the constructor.
 */
package com.jalsalin.appinterfaceimpl.user;

import com.pridebex.jalsalin.ApplicationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationReadyStateProviderImpl_Factory
    implements Factory<ApplicationReadyStateProviderImpl> {
  private final Provider<ApplicationManager> applicationManagerProvider;

  public ApplicationReadyStateProviderImpl_Factory(
      Provider<ApplicationManager> applicationManagerProvider) {
    this.applicationManagerProvider = applicationManagerProvider;
  }

  @Override
  public ApplicationReadyStateProviderImpl get() {
    // Fetches a manager from the provider and constructs a new implementation on each call; this
    // factory does not reuse a previously built object.
    return new ApplicationReadyStateProviderImpl(applicationManagerProvider.get());
  }

  public static Factory<ApplicationReadyStateProviderImpl> create(
      Provider<ApplicationManager> applicationManagerProvider) {
    return new ApplicationReadyStateProviderImpl_Factory(applicationManagerProvider);
  }
}
