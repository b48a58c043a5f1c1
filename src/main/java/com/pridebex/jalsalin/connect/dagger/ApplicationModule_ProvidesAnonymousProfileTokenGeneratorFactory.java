/*
 * Provides the anonymous profile token generator from ApplicationModule via Dagger's Factory
 * contract. The module passed at construction is the only source, and the class holds no state
 * beyond that reference.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.anonymous.AnonymousProfileTokenGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesAnonymousProfileTokenGeneratorFactory
    implements Factory<AnonymousProfileTokenGenerator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesAnonymousProfileTokenGeneratorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AnonymousProfileTokenGenerator get() {
    // Each call invokes the module method again, so whether the same generator comes back depends
    // on the module. A null return raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesAnonymousProfileTokenGenerator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnonymousProfileTokenGenerator> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesAnonymousProfileTokenGeneratorFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesAnonymousProfileTokenGenerator()}. */
  public static AnonymousProfileTokenGenerator proxyProvidesAnonymousProfileTokenGenerator(
      ApplicationModule instance) {
    return instance.providesAnonymousProfileTokenGenerator();
  }
}
