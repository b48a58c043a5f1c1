/*
 * Dagger factory that builds an MBSBufferingListener from a Provider of AlertManager. The provider
 * is stored and only read inside get().
 */
package com.jalsalin.mbs.utils;

import com.jalsalin.mbs.alert.AlertManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MBSBufferingListener_Factory implements Factory<MBSBufferingListener> {
  private final Provider<AlertManager> alertManagerProvider;

  public MBSBufferingListener_Factory(Provider<AlertManager> alertManagerProvider) {
    this.alertManagerProvider = alertManagerProvider;
  }

  @Override
  public MBSBufferingListener get() {
    // Each call constructs a new listener with whatever AlertManager the provider returns at that
    // moment.
    return new MBSBufferingListener(alertManagerProvider.get());
  }

  public static Factory<MBSBufferingListener> create(Provider<AlertManager> alertManagerProvider) {
    return new MBSBufferingListener_Factory(alertManagerProvider);
  }
}
