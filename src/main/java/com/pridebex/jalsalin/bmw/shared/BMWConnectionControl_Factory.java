/*
 * Dagger factory for BMWConnectionControl. get() pulls a connection manager from its provider,
 * passes it to the constructor, then runs the members injector on the new object before returning
 * it. create() only wraps the injector and provider, and every get() call constructs a new
 * control.
 */
package com.pridebex.jalsalin.bmw.shared;

import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BMWConnectionControl_Factory implements Factory<BMWConnectionControl> {
  private final MembersInjector<BMWConnectionControl> bMWConnectionControlMembersInjector;

  private final Provider<BMWConnectionManager> bmwConnectionManagerProvider;

  public BMWConnectionControl_Factory(
      MembersInjector<BMWConnectionControl> bMWConnectionControlMembersInjector,
      Provider<BMWConnectionManager> bmwConnectionManagerProvider) {
    this.bMWConnectionControlMembersInjector = bMWConnectionControlMembersInjector;
    this.bmwConnectionManagerProvider = bmwConnectionManagerProvider;
  }

  @Override
  public BMWConnectionControl get() {
    // Constructor injection comes before member injection, so the constructor's subscription to
    // the manager is already in place when members are set.
    return MembersInjectors.injectMembers(
        bMWConnectionControlMembersInjector,
        new BMWConnectionControl(bmwConnectionManagerProvider.get()));
  }

  public static Factory<BMWConnectionControl> create(
      MembersInjector<BMWConnectionControl> bMWConnectionControlMembersInjector,
      Provider<BMWConnectionManager> bmwConnectionManagerProvider) {
    return new BMWConnectionControl_Factory(
        bMWConnectionControlMembersInjector, bmwConnectionManagerProvider);
  }
}
