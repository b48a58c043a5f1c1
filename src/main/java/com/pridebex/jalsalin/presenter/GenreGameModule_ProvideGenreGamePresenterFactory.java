/*
 * Produces a GenreGamePresenter by calling GenreGameModule.provideGenreGamePresenter with values
 * pulled from the activity and idling-resource providers on each get. It does no caching of its
 * own; the component wraps it in DoubleCheck so the result is reused. The component builds it
 * through the static create, and proxyProvideGenreGamePresenter calls the module method directly
 * with values already in hand.
 */
package com.pridebex.jalsalin.presenter;

import android.app.Activity;

import com.pridebex.jalsalin.testing.IdlingResourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreGameModule_ProvideGenreGamePresenterFactory
    implements Factory<GenreGamePresenter> {
  private final GenreGameModule module;

  private final Provider<Activity> activityProvider;

  private final Provider<IdlingResourceCollection> idlingResourceCollectionProvider;

  public GenreGameModule_ProvideGenreGamePresenterFactory(
      GenreGameModule module,
      Provider<Activity> activityProvider,
      Provider<IdlingResourceCollection> idlingResourceCollectionProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.idlingResourceCollectionProvider = idlingResourceCollectionProvider;
  }

  @Override
  public GenreGamePresenter get() {
    // Both providers are queried on every get, so unscoped providers can hand back new values each
    // time.
    GenreGamePresenter provided =
        module.provideGenreGamePresenter(
            activityProvider.get(), idlingResourceCollectionProvider.get());
    // A null from the module method is rejected with a NullPointerException, because the binding
    // is not marked nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GenreGamePresenter> create(
      GenreGameModule module,
      Provider<Activity> activityProvider,
      Provider<IdlingResourceCollection> idlingResourceCollectionProvider) {
    return new GenreGameModule_ProvideGenreGamePresenterFactory(
        module, activityProvider, idlingResourceCollectionProvider);
  }

  public static GenreGamePresenter proxyProvideGenreGamePresenter(
      GenreGameModule instance, Activity activity, IdlingResourceCollection idlingResourceCollection) {
    return instance.provideGenreGamePresenter(activity, idlingResourceCollection);
  }
}
