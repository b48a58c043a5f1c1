/*
 * Dagger factory for PlayerFactoryImpl, which takes no dependencies.
 */
package com.jalsalin.appinterfaceimpl.player;

import dagger.internal.Factory;

public final class PlayerFactoryImpl_Factory implements Factory<PlayerFactoryImpl> {
  /**
   * One shared factory is enough because it holds no state, although get still builds a new object
   * each time.
   */
  private static final PlayerFactoryImpl_Factory INSTANCE = new PlayerFactoryImpl_Factory();

  @Override
  public PlayerFactoryImpl get() {
    return new PlayerFactoryImpl();
  }

  public static Factory<PlayerFactoryImpl> create() {
    return INSTANCE;
  }
}
