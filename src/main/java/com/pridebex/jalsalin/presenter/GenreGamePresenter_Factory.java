/*
 * Dagger factory that builds a GenreGamePresenter from two providers: the screen's activity and a
 * collection of idling resources.
 */
package com.pridebex.jalsalin.presenter;

import com.pridebex.jalsalin.connect.GenreGameActivity;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreGamePresenter_Factory implements Factory<GenreGamePresenter> {
  private final Provider<GenreGameActivity> activityProvider;
  private final Provider<IdlingResourceCollection> idlingResourceCollectionProvider;

  public GenreGamePresenter_Factory(Provider<GenreGameActivity> activityProvider, Provider<IdlingResourceCollection> idlingResourceCollectionProvider){
    this.activityProvider = activityProvider;
    this.idlingResourceCollectionProvider = idlingResourceCollectionProvider;
  }

  @Override
  public GenreGamePresenter get() {
    // Each call asks both providers again and returns a new presenter, so whether instances are
    // shared depends only on how those providers are scoped.
    return new GenreGamePresenter(activityProvider.get(), idlingResourceCollectionProvider.get());
  }

  /**
   * Only stores the providers; neither is queried until get() is called.
   */
  public static Factory<GenreGamePresenter> create(Provider<GenreGameActivity> activityProvider, Provider<IdlingResourceCollection> idlingResourceCollectionProvider) {
    return new GenreGamePresenter_Factory(activityProvider, idlingResourceCollectionProvider);
  }
}
