/*
 * Injection factory that builds a new PorchViewAdapter on each get() from the current media
 * session provider value. The adapter has no members injector, so the constructed object is
 * returned directly.
 */
package com.jalsalin.mbs.view.porchview;

import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PorchViewAdapter_Factory
    implements Factory<PorchViewAdapter> {
  private final Provider<MediaSessionCompat> mediaSessionCompatProvider;

  public PorchViewAdapter_Factory(
      Provider<MediaSessionCompat> mediaSessionCompatProvider) {
    this.mediaSessionCompatProvider = mediaSessionCompatProvider;
  }

  @Override
  public PorchViewAdapter get() {
    return new PorchViewAdapter(mediaSessionCompatProvider.get());
  }

  public static Factory<PorchViewAdapter> create(
      Provider<MediaSessionCompat> mediaSessionCompatProvider) {
    return new PorchViewAdapter_Factory(mediaSessionCompatProvider);
  }
}
