/*
 * Supplies the HostAppIntegration interface by handing a ConnectHostAppIntegration, obtained from
 * its Provider, to ApplicationModule, and exposes the result through Dagger's Factory interface.
 * The module and the provider are fixed at construction. Each get() resolves the concrete
 * integration first, then lets the module return the value typed as the interface.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.jalsalin.appintegration.ConnectHostAppIntegration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesHostAppIntegrationFactory implements Factory<HostAppIntegration> {
  private final ApplicationModule module;

  /**
   * Supplies the concrete integration type; the module method receives it and returns a
   * HostAppIntegration.
   */
  private final Provider<ConnectHostAppIntegration> hostAppIntegrationProvider;

  public ApplicationModule_ProvidesHostAppIntegrationFactory(
      ApplicationModule module,
      Provider<ConnectHostAppIntegration> hostAppIntegrationProvider) {
    this.module = module;
    this.hostAppIntegrationProvider = hostAppIntegrationProvider;
  }

  @Override
  public HostAppIntegration get() {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesHostAppIntegration(hostAppIntegrationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HostAppIntegration> create(
      ApplicationModule module,
      Provider<ConnectHostAppIntegration> hostAppIntegrationProvider) {
    return new ApplicationModule_ProvidesHostAppIntegrationFactory(module, hostAppIntegrationProvider);
  }

  /** Proxies {@link ApplicationModule#providesHostAppIntegration(ConnectHostAppIntegration)}. */
  public static HostAppIntegration proxyProvidesHostAppIntegration(
      ApplicationModule instance, ConnectHostAppIntegration hostAppIntegration) {
    return instance.providesHostAppIntegration(hostAppIntegration);
  }
}
