/*
 * Makes ApplicationModule.providesTalkManager available as a Dagger Factory, with get() calling
 * the held module each time.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.radios.TalkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesTalkManagerFactory implements Factory<TalkManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesTalkManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TalkManager get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null. The
    // static proxy below skips the check.
    return Preconditions.checkNotNull(
        module.providesTalkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TalkManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesTalkManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesTalkManager()}. */
  public static TalkManager proxyProvidesTalkManager(ApplicationModule instance) {
    return instance.providesTalkManager();
  }
}
