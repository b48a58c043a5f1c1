/*
 * Dagger Factory for UserLocationFinder. It holds one Provider for each constructor argument and
 * resolves all three whenever an instance is requested.
 */
package com.pridebex.jalsalin.connect.social;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.ServerUrls;
import com.jalsalin.android.modules.localization.LocalizationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLocationFinder_Factory implements Factory<UserLocationFinder> {
  private final Provider<LocalizationManager> localizationManagerProvider;

  private final Provider<ServerUrls> serverUrlsProvider;

  private final Provider<Consumer<Throwable>> reportErrorProvider;

  public UserLocationFinder_Factory(
      Provider<LocalizationManager> localizationManagerProvider,
      Provider<ServerUrls> serverUrlsProvider,
      Provider<Consumer<Throwable>> reportErrorProvider) {
    this.localizationManagerProvider = localizationManagerProvider;
    this.serverUrlsProvider = serverUrlsProvider;
    this.reportErrorProvider = reportErrorProvider;
  }

  /**
   * Calls each provider once per get() and builds a new finder. Whether those dependencies are
   * shared instances depends on the providers' bindings.
   */
  @Override
  public UserLocationFinder get() {
    return new UserLocationFinder(
        localizationManagerProvider.get(),
        serverUrlsProvider.get(),
        reportErrorProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory. It does no resolving
   * itself; the providers are first used when get() runs.
   */
  public static Factory<UserLocationFinder> create(
      Provider<LocalizationManager> localizationManagerProvider,
      Provider<ServerUrls> serverUrlsProvider,
      Provider<Consumer<Throwable>> reportErrorProvider) {
    return new UserLocationFinder_Factory(
        localizationManagerProvider, serverUrlsProvider, reportErrorProvider);
  }
}
