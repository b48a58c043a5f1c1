/*
 * Dagger members injector for BMWApplication. It holds one provider for the connection manager and
 * one for the connection control. On injectMembers it asks each provider once and writes the
 * results straight into the @Inject fields, and the static helpers set one field each from a given
 * provider. It assigns the fields directly, so it must stay in BMWApplication's package and those
 * fields cannot be made private.
 */
package com.pridebex.jalsalin.bmw.shared;

import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BMWApplication_MembersInjector
    implements MembersInjector<BMWApplication> {
  private final Provider<BMWConnectionManager> mBMWConnectionManagerProvider;

  private final Provider<BMWConnectionControl> mBMWConnectionControlProvider;

  public BMWApplication_MembersInjector(
      Provider<BMWConnectionManager> mBMWConnectionManagerProvider,
      Provider<BMWConnectionControl> mBMWConnectionControlProvider) {
    this.mBMWConnectionManagerProvider = mBMWConnectionManagerProvider;
    this.mBMWConnectionControlProvider = mBMWConnectionControlProvider;
  }

  public static MembersInjector<BMWApplication> create(
      Provider<BMWConnectionManager> mBMWConnectionManagerProvider,
      Provider<BMWConnectionControl> mBMWConnectionControlProvider) {
    return new BMWApplication_MembersInjector(
        mBMWConnectionManagerProvider, mBMWConnectionControlProvider);
  }

  @Override
  public void injectMembers(BMWApplication instance) {
    // Fails at once with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The manager is set before the control, and each provider's get() runs exactly once per
    // injection.
    instance.mBMWConnectionManager = mBMWConnectionManagerProvider.get();
    instance.mBMWConnectionControl = mBMWConnectionControlProvider.get();
  }

  public static void injectMBMWConnectionManager(
      BMWApplication instance,
      Provider<BMWConnectionManager> mBMWConnectionManagerProvider) {
    instance.mBMWConnectionManager = mBMWConnectionManagerProvider.get();
  }

  public static void injectMBMWConnectionControl(
      BMWApplication instance,
      Provider<BMWConnectionControl> mBMWConnectionControlProvider) {
    instance.mBMWConnectionControl = mBMWConnectionControlProvider.get();
  }
}
