/*
 * Dagger members injector that fills SplashActivity's two injected fields, mBootstrap and
 * mIdlingResourceCollection, from providers supplied at construction. The static helpers set a
 * single field each.
 */
package com.pridebex.jalsalin.connect;

import com.pridebex.jalsalin.bootstrap.ThumbplayBootstrap;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ThumbplayBootstrap> mBootstrapProvider;
  private final Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider;

  public SplashActivity_MembersInjector(
      Provider<ThumbplayBootstrap> mBootstrapProvider,
      Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {
    this.mBootstrapProvider = mBootstrapProvider;
    this.mIdlingResourceCollectionProvider = mIdlingResourceCollectionProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ThumbplayBootstrap> mBootstrapProvider,
      Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {
    return new SplashActivity_MembersInjector(mBootstrapProvider, mIdlingResourceCollectionProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Fails fast on null before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on the provider. Whether the instance is new or shared depends on
    // how the provider is bound.
    instance.mBootstrap = mBootstrapProvider.get();
    instance.mIdlingResourceCollection = mIdlingResourceCollectionProvider.get();
  }

  /**
   * Unlike injectMembers, these per-field helpers do not check the instance for null.
   */
  public static void injectMBootstrap(
      SplashActivity instance, Provider<ThumbplayBootstrap> mBootstrapProvider) {
    instance.mBootstrap = mBootstrapProvider.get();
  }

  public static void injectMIdlingResourceCollection(
      SplashActivity instance,
      Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {
    instance.mIdlingResourceCollection = mIdlingResourceCollectionProvider.get();
  }
}
