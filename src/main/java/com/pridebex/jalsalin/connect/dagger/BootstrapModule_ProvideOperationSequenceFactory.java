/*
 * Adapts BootstrapModule.provideOperationSequence to Dagger's Factory interface, with get()
 * calling the module each time and create() only wrapping the module.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.utils.OperationSequence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootstrapModule_ProvideOperationSequenceFactory
    implements Factory<OperationSequence> {
  private final BootstrapModule module;

  public BootstrapModule_ProvideOperationSequenceFactory(BootstrapModule module) {
    this.module = module;
  }

  @Override
  public OperationSequence get() {
    // A null from the module makes checkNotNull throw a NullPointerException with this message.
    // The static proxy below skips that check.
    return Preconditions.checkNotNull(
        module.provideOperationSequence(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OperationSequence> create(BootstrapModule module) {
    return new BootstrapModule_ProvideOperationSequenceFactory(module);
  }

  /** Proxies {@link BootstrapModule#provideOperationSequence()}. */
  public static OperationSequence proxyProvideOperationSequence(BootstrapModule instance) {
    return instance.provideOperationSequence();
  }
}
