/*
 * Supplies LockOverlay for Dagger. get() builds a new overlay on each call from the default image
 * provider and user provider. create wraps the two providers, and newLockOverlay builds one from
 * objects the caller already has.
 */
package com.pridebex.jalsalin.bmw.image;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockOverlay_Factory implements Factory<LockOverlay> {
  private final Provider<DefaultImageProvider> defaultImageProvider;

  private final Provider<UserProvider> userProvider;

  public LockOverlay_Factory(
      Provider<DefaultImageProvider> defaultImageProvider,
      Provider<UserProvider> userProvider) {
    this.defaultImageProvider = defaultImageProvider;
    this.userProvider = userProvider;
  }

  @Override
  public LockOverlay get() {
    // LockOverlay later asks this UserProvider for the login state, so the provider chosen here
    // decides when the lock image is drawn.
    return new LockOverlay(defaultImageProvider.get(), userProvider.get());
  }

  public static Factory<LockOverlay> create(
      Provider<DefaultImageProvider> defaultImageProvider,
      Provider<UserProvider> userProvider) {
    return new LockOverlay_Factory(defaultImageProvider, userProvider);
  }

  /**
   * Proxies {@link LockOverlay#LockOverlay(DefaultImageProvider, UserProvider)}.
   */
  public static LockOverlay newLockOverlay(
      DefaultImageProvider defaultImageProvider, UserProvider userProvider) {
    return new LockOverlay(defaultImageProvider, userProvider);
  }
}
