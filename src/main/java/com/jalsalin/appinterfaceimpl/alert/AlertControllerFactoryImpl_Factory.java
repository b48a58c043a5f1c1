/*
 * Dagger factory for AlertControllerFactoryImpl: get asks the context provider for a context on
 * every call and builds a new instance with it, and create wraps a provider in such a factory.
 */
package com.jalsalin.appinterfaceimpl.alert;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertControllerFactoryImpl_Factory implements Factory<AlertControllerFactoryImpl> {
  private final Provider<Context> contextProvider;

  public AlertControllerFactoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertControllerFactoryImpl get() {
    return new AlertControllerFactoryImpl(contextProvider.get());
  }

  public static Factory<AlertControllerFactoryImpl> create(Provider<Context> contextProvider) {
    return new AlertControllerFactoryImpl_Factory(contextProvider);
  }
}
