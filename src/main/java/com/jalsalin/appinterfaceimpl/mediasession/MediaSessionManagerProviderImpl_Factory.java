/*
 * Creates MediaSessionManagerProviderImpl for Dagger. Each get() call takes a session manager from
 * the stored provider and passes it to the constructor, and create is a static shorthand for that
 * constructor.
 */
package com.jalsalin.appinterfaceimpl.mediasession;

import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaSessionManagerProviderImpl_Factory implements Factory<MediaSessionManagerProviderImpl> {
  private final Provider<IhrMediaSessionManager> ihrMediaSessionManagerProvider;

  public MediaSessionManagerProviderImpl_Factory(
      Provider<IhrMediaSessionManager> ihrMediaSessionManagerProvider) {
    this.ihrMediaSessionManagerProvider = ihrMediaSessionManagerProvider;
  }

  @Override
  public MediaSessionManagerProviderImpl get() {
    return new MediaSessionManagerProviderImpl(
        ihrMediaSessionManagerProvider.get());
  }

  public static Factory<MediaSessionManagerProviderImpl> create(
      Provider<IhrMediaSessionManager> ihrMediaSessionManagerProvider) {
    return new MediaSessionManagerProviderImpl_Factory(ihrMediaSessionManagerProvider);
  }
}
