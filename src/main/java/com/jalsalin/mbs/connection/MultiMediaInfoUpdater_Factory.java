/*
 * The factory holds no state, so create() always returns one shared instance, while each get()
 * still constructs a new MultiMediaInfoUpdater.
 */
package com.jalsalin.mbs.connection;

import dagger.internal.Factory;

public final class MultiMediaInfoUpdater_Factory implements Factory<MultiMediaInfoUpdater> {
  private static final MultiMediaInfoUpdater_Factory INSTANCE = new MultiMediaInfoUpdater_Factory();

  @Override
  public MultiMediaInfoUpdater get() {
    return new MultiMediaInfoUpdater();
  }

  public static Factory<MultiMediaInfoUpdater> create() {
    return INSTANCE;
  }
}
