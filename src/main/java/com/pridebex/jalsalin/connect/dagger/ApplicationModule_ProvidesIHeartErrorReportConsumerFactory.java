/*
 * Wraps ApplicationModule.providesIHeartErrorReportConsumer in a Dagger Factory so the object
 * graph can obtain a Consumer<Throwable>, with get() calling the held module each time it is
 * invoked.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.annimon.stream.function.Consumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesIHeartErrorReportConsumerFactory
    implements Factory<Consumer<Throwable>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesIHeartErrorReportConsumerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Consumer<Throwable> get() {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module returns null, so get() never hands out null.
    return Preconditions.checkNotNull(
        module.providesIHeartErrorReportConsumer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Consumer<Throwable>> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesIHeartErrorReportConsumerFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesIHeartErrorReportConsumer()}. */
  public static Consumer<Throwable> proxyProvidesIHeartErrorReportConsumer(
      ApplicationModule instance) {
    // Unlike get(), this static path returns the module's result with no null check.
    return instance.providesIHeartErrorReportConsumer();
  }
}
