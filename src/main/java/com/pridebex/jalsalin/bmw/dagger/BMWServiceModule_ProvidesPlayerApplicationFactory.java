/*
 * Supplies the player application binding of the service module through Dagger's Factory
 * interface. get() fetches the application manager and the listener proxy from their providers,
 * calls the module, and rejects a null result. create() wraps the constructor, and the static
 * proxy calls the module directly with no null check. The factory caches nothing, so each get()
 * repeats the module call.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.sysalio.connected.car.app.ApplicationManager;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.pridebex.jalsalin.bmw.core.BMWPlayerApplicationListenerProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BMWServiceModule_ProvidesPlayerApplicationFactory implements Factory<PlayerApplication> {
    private final BMWServiceModule module;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<BMWPlayerApplicationListenerProxy> playerApplicationListenerProvider;

  /**
   * Arguments are stored unchecked; a null provider surfaces as a NullPointerException at the
   * first get().
   */
  public BMWServiceModule_ProvidesPlayerApplicationFactory(
      BMWServiceModule module,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<BMWPlayerApplicationListenerProxy> playerApplicationListenerProvider) {
    this.module = module;
    this.applicationManagerProvider = applicationManagerProvider;
    this.playerApplicationListenerProvider = playerApplicationListenerProvider;
  }

  @Override
  public PlayerApplication get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
            module.providesPlayerApplication(
                applicationManagerProvider.get(), playerApplicationListenerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerApplication> create(
      BMWServiceModule module,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<BMWPlayerApplicationListenerProxy> playerApplicationListenerProvider) {
    return new BMWServiceModule_ProvidesPlayerApplicationFactory(
        module, applicationManagerProvider, playerApplicationListenerProvider);
  }

  /** Proxies {@link BMWServiceModule#providesPlayerApplication(ApplicationManager, BMWPlayerApplicationListenerProxy)}. */
  public static PlayerApplication proxyProvidesPlayerApplication(
      BMWServiceModule instance,
      ApplicationManager applicationManager,
      BMWPlayerApplicationListenerProxy playerApplicationListener) {
    // Returns whatever the module returns, null included.
    return instance.providesPlayerApplication(applicationManager, playerApplicationListener);
  }
}
