/*
 * Dagger factory that returns one shared factory from create() and a new Formatter from each
 * get().
 */
package com.pridebex.jalsalin.bmw.utils;

import dagger.internal.Factory;

public final class Formatter_Factory implements Factory<Formatter> {
  private static final Formatter_Factory INSTANCE = new Formatter_Factory();

  @Override
  public Formatter get() {
    return new Formatter();
  }

  public static Factory<Formatter> create() {
    return INSTANCE;
  }
}
