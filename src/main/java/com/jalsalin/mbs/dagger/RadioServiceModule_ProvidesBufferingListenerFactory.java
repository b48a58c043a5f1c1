/*
 * Supplies the BufferingListener binding by fetching an MBSBufferingListener from its provider and
 * handing it to RadioServiceModule.providesBufferingListener, which returns it unchanged. get()
 * fails on a null result; the static proxy skips that check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.network.BufferingListener;
import com.jalsalin.mbs.utils.MBSBufferingListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadioServiceModule_ProvidesBufferingListenerFactory implements Factory<BufferingListener> {
  private final RadioServiceModule module;

  private final Provider<MBSBufferingListener> bufferingListenerProvider;

  public RadioServiceModule_ProvidesBufferingListenerFactory(
      RadioServiceModule module, Provider<MBSBufferingListener> bufferingListenerProvider) {
    this.module = module;
    this.bufferingListenerProvider = bufferingListenerProvider;
  }

  @Override
  public BufferingListener get() {
    // A fresh provider lookup happens on every get(); whether that yields the same listener each
    // time depends on how the provider itself is scoped.
    BufferingListener provided = module.providesBufferingListener(bufferingListenerProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BufferingListener> create(RadioServiceModule module,
      Provider<MBSBufferingListener> bufferingListenerProvider) {
    return new RadioServiceModule_ProvidesBufferingListenerFactory(module, bufferingListenerProvider);
  }

  /** Proxies {@link RadioServiceModule#providesBufferingListener(MBSBufferingListener)}. */
  public static BufferingListener proxyProvidesBufferingListener(RadioServiceModule instance,
      MBSBufferingListener mbsBufferingListener) {
    return instance.providesBufferingListener(mbsBufferingListener);
  }
}
