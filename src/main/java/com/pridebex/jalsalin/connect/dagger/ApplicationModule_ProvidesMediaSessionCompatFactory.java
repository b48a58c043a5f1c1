/*
 * Supplies a MediaSessionCompat by passing an IhrMediaSessionManager, taken from its provider, to
 * ApplicationModule.providesMediaSessionCompat and refusing a null result.
 */
package com.pridebex.jalsalin.connect.dagger;

import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesMediaSessionCompatFactory
    implements Factory<MediaSessionCompat> {
  private final ApplicationModule module;

  /**
   * Held as a Provider so the session manager is resolved only when get() runs, once per call.
   */
  private final Provider<IhrMediaSessionManager> ihrMediaSessionManagerProvider;

  public ApplicationModule_ProvidesMediaSessionCompatFactory(
      ApplicationModule module,
      Provider<IhrMediaSessionManager> ihrMediaSessionManagerProvider) {
    this.module = module;
    this.ihrMediaSessionManagerProvider = ihrMediaSessionManagerProvider;
  }

  @Override
  public MediaSessionCompat get() {
    // The manager is fetched before the module method is invoked. A null return from the module
    // raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesMediaSessionCompat(ihrMediaSessionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaSessionCompat> create(
      ApplicationModule module,
      Provider<IhrMediaSessionManager> ihrMediaSessionManagerProvider) {
    return new ApplicationModule_ProvidesMediaSessionCompatFactory(
        module, ihrMediaSessionManagerProvider);
  }

  /** Proxies {@link ApplicationModule#providesMediaSessionCompat(IhrMediaSessionManager)}. */
  public static MediaSessionCompat proxyProvidesMediaSessionCompat(
      ApplicationModule instance, IhrMediaSessionManager ihrMediaSessionManager) {
    // Static route for callers that already hold a manager. It does no null check on the result.
    return instance.providesMediaSessionCompat(ihrMediaSessionManager);
  }
}
