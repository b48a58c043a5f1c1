/*
 * Dagger factory for GetLiveAdConfigStep. On each get call it pulls a BootstrapApi and an
 * ApplicationManager from its providers.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.http.retrofit.bootstrap.BootstrapApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLiveAdConfigStep_Factory implements Factory<GetLiveAdConfigStep> {
  private final Provider<BootstrapApi> bootstrapApiProvider;
  private final Provider<ApplicationManager> applicationManagerProvider;

  public GetLiveAdConfigStep_Factory(Provider<BootstrapApi> bootstrapApiProvider, Provider<ApplicationManager> applicationManagerProvider) {
    this.bootstrapApiProvider = bootstrapApiProvider;
    this.applicationManagerProvider = applicationManagerProvider;
  }

  @Override
  public GetLiveAdConfigStep get() {
    // Each call builds a new step, and whether the dependencies are shared depends on how the
    // providers supply them.
    return new GetLiveAdConfigStep(bootstrapApiProvider.get(), applicationManagerProvider.get());
  }

  /**
   * Static entry point that builds the factory from the two providers.
   */
  public static Factory<GetLiveAdConfigStep> create(Provider<BootstrapApi> bootstrapApiProvider, Provider<ApplicationManager> applicationManagerProvider) {
    return new GetLiveAdConfigStep_Factory(bootstrapApiProvider, applicationManagerProvider);
  }
}
