/*
 * Builds ConnectionImpl objects for Dagger: get() reads the AppEventProvider and Context
 * providers, constructs a new ConnectionImpl with them, then passes it to the members injector and
 * returns it. Because the constructor registers the status receiver, each get() call creates an
 * instance with its own registration.
 */
package com.jalsalin.mbs.connection;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.core.AppEventProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConnectionImpl_Factory implements Factory<ConnectionImpl> {
  private final MembersInjector<ConnectionImpl> connectionImplMembersInjector;
  private final Provider<AppEventProvider> appEventProvider;
  private final Provider<Context> contextProvider;

  public ConnectionImpl_Factory(
      MembersInjector<ConnectionImpl> connectionImplMembersInjector,
      Provider<AppEventProvider> appEventProvider,
      Provider<Context> contextProvider) {
    this.connectionImplMembersInjector = connectionImplMembersInjector;
    this.appEventProvider = appEventProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionImpl get() {
    return MembersInjectors.injectMembers(
        connectionImplMembersInjector,
        new ConnectionImpl(appEventProvider.get(), contextProvider.get()));
  }

  /**
   * Static entry point that only wraps the constructor; it keeps the three providers and calls
   * none of them until get().
   */
  public static Factory<ConnectionImpl> create(
      MembersInjector<ConnectionImpl> connectionImplMembersInjector,
      Provider<AppEventProvider> appEventProvider,
      Provider<Context> contextProvider) {
    return new ConnectionImpl_Factory(connectionImplMembersInjector, appEventProvider, contextProvider);
  }
}
