/*
 * Builds a ThumbplayBootstrap for Dagger. Each get() pulls an application, a SilentBootstrap and
 * an OperationSequence from the three injected providers, in that order, and passes them to the
 * module's provideThumbplayBootstrap. The providers are resolved at each call rather than at
 * construction, so the scoping of each dependency decides whether new or shared instances are
 * handed over. The static proxy calls the module method directly with arguments the caller has
 * already resolved. That path skips the providers and the null check.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.bootstrap.SilentBootstrap;
import com.pridebex.jalsalin.bootstrap.ThumbplayBootstrap;
import com.pridebex.jalsalin.utils.OperationSequence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BootstrapModule_ProvideThumbplayBootstrapFactory implements Factory<ThumbplayBootstrap> {
  private final BootstrapModule module;

  private final Provider<ConnectApplication> connectApplicationProvider;

  private final Provider<SilentBootstrap> silentBootstrapProvider;

  private final Provider<OperationSequence> sequenceProvider;

  public BootstrapModule_ProvideThumbplayBootstrapFactory(BootstrapModule module, Provider<ConnectApplication> connectApplicationProvider, Provider<SilentBootstrap> silentBootstrapProvider, Provider<OperationSequence> sequenceProvider) {
    this.module = module;
    this.connectApplicationProvider = connectApplicationProvider;
    this.silentBootstrapProvider = silentBootstrapProvider;
    this.sequenceProvider = sequenceProvider;
  }

  @Override
  public ThumbplayBootstrap get() {
    // A null result throws NullPointerException with this message and is never returned to the
    // caller.
    return Preconditions.checkNotNull(
        module.provideThumbplayBootstrap(connectApplicationProvider.get(), silentBootstrapProvider.get(), sequenceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<ThumbplayBootstrap> create(BootstrapModule module, Provider<ConnectApplication> connectApplicationProvider, Provider<SilentBootstrap> silentBootstrapProvider, Provider<OperationSequence> sequenceProvider) {
    return new BootstrapModule_ProvideThumbplayBootstrapFactory(module, connectApplicationProvider, silentBootstrapProvider, sequenceProvider);
  }

  /** Proxies {@link BootstrapModule#provideThumbplayBootstrap(ConnectApplication, SilentBootstrap, OperationSequence)}. */
  public static ThumbplayBootstrap proxyProvideThumbplayBootstrap(BootstrapModule instance, ConnectApplication connectApplication, SilentBootstrap silentBootstrap, OperationSequence sequence) {
    return instance.provideThumbplayBootstrap(connectApplication, silentBootstrap, sequence);
  }
}
