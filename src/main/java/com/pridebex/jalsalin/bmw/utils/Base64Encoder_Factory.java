/*
 * Dagger factory whose create() always returns the one shared factory, while each get() builds a
 * new Base64Encoder.
 */
package com.pridebex.jalsalin.bmw.utils;

import dagger.internal.Factory;

public final class Base64Encoder_Factory implements Factory<Base64Encoder> {
  private static final Base64Encoder_Factory INSTANCE = new Base64Encoder_Factory();

  @Override
  public Base64Encoder get() {
    return new Base64Encoder();
  }

  public static Factory<Base64Encoder> create() {
    return INSTANCE;
  }
}
