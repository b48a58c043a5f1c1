/*
 * Resolves the Connection binding: get() fetches a ConnectionImpl from its provider, passes it
 * through RadioServiceModule.providesConnection, and throws if the result is null. create builds
 * an instance just as the constructor does, and the static proxy calls the module method without
 * the null check.
 */
package com.jalsalin.mbs.dagger;

import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.connection.ConnectionImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadioServiceModule_ProvidesConnectionFactory implements Factory<Connection> {
  private final RadioServiceModule module;

  private final Provider<ConnectionImpl> connectionProvider;

  public RadioServiceModule_ProvidesConnectionFactory(
      RadioServiceModule module, Provider<ConnectionImpl> connectionProvider) {
    this.module = module;
    this.connectionProvider = connectionProvider;
  }

  @Override
  public Connection get() {
    // The module returns its argument itself, so the Connection handed out is exactly the
    // ConnectionImpl instance this provider supplied.
    Connection provided = module.providesConnection(connectionProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Connection> create(RadioServiceModule module,
      Provider<ConnectionImpl> connectionProvider) {
    return new RadioServiceModule_ProvidesConnectionFactory(module, connectionProvider);
  }

  /** Proxies {@link RadioServiceModule#providesConnection(ConnectionImpl)}. */
  public static Connection proxyProvidesConnection(RadioServiceModule instance,
      ConnectionImpl connection) {
    return instance.providesConnection(connection);
  }
}
