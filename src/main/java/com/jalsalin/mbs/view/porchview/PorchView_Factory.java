/*
 * Injection factory for PorchView. It keeps providers for the media session, the porch presenter
 * and the adapter, plus a members injector. Each get() pulls one value from each provider,
 * constructs a new view, runs the members injector on it and returns it. The static create method
 * only forwards to the constructor with the same arguments in the same order.
 */
package com.jalsalin.mbs.view.porchview;

import android.support.v4.media.session.MediaSessionCompat;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PorchView_Factory implements Factory<PorchView> {
  private final MembersInjector<PorchView> porchViewMembersInjector;

  private final Provider<MediaSessionCompat> mediaSessionProvider;

  private final Provider<PorchPresenter> presenterProvider;

  private final Provider<PorchViewAdapter> porchViewAdapterProvider;

  public PorchView_Factory(
      MembersInjector<PorchView> porchViewMembersInjector,
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<PorchPresenter> presenterProvider,
      Provider<PorchViewAdapter> porchViewAdapterProvider) {
    this.porchViewMembersInjector = porchViewMembersInjector;
    this.mediaSessionProvider = mediaSessionProvider;
    this.presenterProvider = presenterProvider;
    this.porchViewAdapterProvider = porchViewAdapterProvider;
  }

  @Override
  public PorchView get() {
    // Arguments follow the view constructor's order of session, presenter, adapter. Whether this
    // view shares its presenter with other objects depends only on what presenterProvider returns.
    return MembersInjectors.injectMembers(
        porchViewMembersInjector,
        new PorchView(
            mediaSessionProvider.get(),
            presenterProvider.get(),
            porchViewAdapterProvider.get()));
  }

  public static Factory<PorchView> create(
      MembersInjector<PorchView> porchViewMembersInjector,
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<PorchPresenter> presenterProvider,
      Provider<PorchViewAdapter> porchViewAdapterProvider) {
    return new PorchView_Factory(
        porchViewMembersInjector,
        mediaSessionProvider,
        presenterProvider,
        porchViewAdapterProvider);
  }
}
