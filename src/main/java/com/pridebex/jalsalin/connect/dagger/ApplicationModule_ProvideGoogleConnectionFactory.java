/*
 * Dagger factory that returns the module's Optional<GoogleConnection>. The null check applies to
 * the Optional itself, so an empty Optional passes while a null one throws a NullPointerException.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.signin.google.GoogleConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGoogleConnectionFactory
    implements Factory<Optional<GoogleConnection>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGoogleConnectionFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Optional<GoogleConnection> get() {
    return Preconditions.checkNotNull(
        module.provideGoogleConnection(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Optional<GoogleConnection>> create(ApplicationModule module) {
    return new ApplicationModule_ProvideGoogleConnectionFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideGoogleConnection()}. */
  public static Optional<GoogleConnection> proxyProvideGoogleConnection(
      ApplicationModule instance) {
    // Bypasses the null check, so a null Optional from the module reaches the caller as it is.
    return instance.provideGoogleConnection();
  }
}
