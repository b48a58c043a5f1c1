/*
 * Dagger Factory that makes a new GoogleConnectionWrapper on every get(), reading the optional
 * GoogleConnection from its Provider at that moment. create() returns the same kind of factory,
 * typed as Factory.
 */
package com.pridebex.jalsalin.connect.social;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.signin.google.GoogleConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleConnectionWrapper_Factory implements Factory<GoogleConnectionWrapper> {
  private final Provider<Optional<GoogleConnection>> googleConnectionProvider;

  public GoogleConnectionWrapper_Factory(
      Provider<Optional<GoogleConnection>> googleConnectionProvider) {
    this.googleConnectionProvider = googleConnectionProvider;
  }

  @Override
  public GoogleConnectionWrapper get() {
    // An empty Optional is passed through unchanged, because the wrapper handles an absent
    // connection itself.
    return new GoogleConnectionWrapper(googleConnectionProvider.get());
  }

  public static Factory<GoogleConnectionWrapper> create(
      Provider<Optional<GoogleConnection>> googleConnectionProvider) {
    return new GoogleConnectionWrapper_Factory(googleConnectionProvider);
  }
}
