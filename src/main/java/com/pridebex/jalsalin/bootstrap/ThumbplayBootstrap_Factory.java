/*
 * Dagger factory producing a new ThumbplayBootstrap on each get, resolving the application,
 * sequence and silent bootstrap from their providers at that moment. Whether the SilentBootstrap
 * is shared between instances depends on its provider; each instance wraps whatever it receives as
 * one of its steps. create only wraps the three providers in a new factory and builds nothing
 * until get is called.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.utils.OperationSequence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThumbplayBootstrap_Factory implements Factory<ThumbplayBootstrap> {
  private final Provider<ConnectApplication> contextProvider;

  private final Provider<OperationSequence> sequenceProvider;

  private final Provider<SilentBootstrap> silentBootstrapProvider;

  public ThumbplayBootstrap_Factory(
      Provider<ConnectApplication> contextProvider,
      Provider<OperationSequence> sequenceProvider,
      Provider<SilentBootstrap> silentBootstrapProvider) {
    this.contextProvider = contextProvider;
    this.sequenceProvider = sequenceProvider;
    this.silentBootstrapProvider = silentBootstrapProvider;
  }

  @Override
  public ThumbplayBootstrap get() {
    return new ThumbplayBootstrap(
        contextProvider.get(), sequenceProvider.get(), silentBootstrapProvider.get());
  }

  public static Factory<ThumbplayBootstrap> create(
      Provider<ConnectApplication> contextProvider,
      Provider<OperationSequence> sequenceProvider,
      Provider<SilentBootstrap> silentBootstrapProvider) {
    return new ThumbplayBootstrap_Factory(contextProvider, sequenceProvider, silentBootstrapProvider);
  }
}
