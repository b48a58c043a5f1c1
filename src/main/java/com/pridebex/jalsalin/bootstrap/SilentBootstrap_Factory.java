/*
 * Dagger factory that builds a new SilentBootstrap on each get call, asking the provider for the
 * sequence each time; since the constructor appends its steps to that sequence, whether instances
 * share steps depends on what the provider returns.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.utils.OperationSequence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SilentBootstrap_Factory implements Factory<SilentBootstrap> {
  private final Provider<OperationSequence> sequenceProvider;

  public SilentBootstrap_Factory(Provider<OperationSequence> sequenceProvider) {
    this.sequenceProvider = sequenceProvider;
  }

  @Override
  public SilentBootstrap get() {
    return new SilentBootstrap(sequenceProvider.get());
  }

  public static Factory<SilentBootstrap> create(Provider<OperationSequence> sequenceProvider) {
    return new SilentBootstrap_Factory(sequenceProvider);
  }
}
