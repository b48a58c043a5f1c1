/*
 * Builds ViewFactory objects for Dagger. It holds one Provider for each of the nine ViewFactory
 * constructor arguments. Each get() call resolves every provider and passes the results to the
 * constructor. Whether the presenters and helpers it hands over are new or shared objects depends
 * on how each provider was set up, not on this class. The static create method is a second way to
 * build the factory; it only forwards to the constructor.
 */
package com.jalsalin.mbs.view;

import com.jalsalin.mbs.domain.MediaIdMatcher;
import com.jalsalin.mbs.view.favorite.FavoritesPresenter;
import com.jalsalin.mbs.view.foryou.ForYouPresenter;
import com.jalsalin.mbs.view.genres.GenresPresenter;
import com.jalsalin.mbs.view.localradio.LocalRadioPresenter;
import com.jalsalin.mbs.view.mystations.MyStationsPresenter;
import com.jalsalin.mbs.view.podcasts.TalkCategoriesPresenter;
import com.jalsalin.mbs.view.root.RootPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewFactory_Factory implements Factory<ViewFactory> {
  /**
   * Providers are kept instead of resolved values, so nothing is built until get() runs.
   */
  private final Provider<MediaIdMatcher> mediaIdMatcherProvider;

  private final Provider<FavoritesPresenter> favoritesPresenterProvider;

  private final Provider<ForYouPresenter> forYouPresenterProvider;

  private final Provider<GenresPresenter> genresPresenterProvider;

  private final Provider<MyStationsPresenter> myStationsPresenterProvider;

  private final Provider<TalkCategoriesPresenter> talkCategoriesPresenterProvider;

  private final Provider<LocalRadioPresenter> localRadioPresenterProvider;

  private final Provider<RootPresenter> rootPresenterProvider;

  private final Provider<PresenterFactory> presenterFactoryProvider;

  /**
   * Only stores the providers; no provider is called here, so building this factory never builds
   * any presenter.
   */
  public ViewFactory_Factory(
      Provider<MediaIdMatcher> mediaIdMatcherProvider,
      Provider<FavoritesPresenter> favoritesPresenterProvider,
      Provider<ForYouPresenter> forYouPresenterProvider,
      Provider<GenresPresenter> genresPresenterProvider,
      Provider<MyStationsPresenter> myStationsPresenterProvider,
      Provider<TalkCategoriesPresenter> talkCategoriesPresenterProvider,
      Provider<LocalRadioPresenter> localRadioPresenterProvider,
      Provider<RootPresenter> rootPresenterProvider,
      Provider<PresenterFactory> presenterFactoryProvider) {
    this.mediaIdMatcherProvider = mediaIdMatcherProvider;
    this.favoritesPresenterProvider = favoritesPresenterProvider;
    this.forYouPresenterProvider = forYouPresenterProvider;
    this.genresPresenterProvider = genresPresenterProvider;
    this.myStationsPresenterProvider = myStationsPresenterProvider;
    this.talkCategoriesPresenterProvider = talkCategoriesPresenterProvider;
    this.localRadioPresenterProvider = localRadioPresenterProvider;
    this.rootPresenterProvider = rootPresenterProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  @Override
  public ViewFactory get() {
    // Each call runs all nine providers once, in the order the ViewFactory constructor lists its
    // parameters. The presenters are built together with the view factory and not on demand.
    return new ViewFactory(
        mediaIdMatcherProvider.get(),
        favoritesPresenterProvider.get(),
        forYouPresenterProvider.get(),
        genresPresenterProvider.get(),
        myStationsPresenterProvider.get(),
        talkCategoriesPresenterProvider.get(),
        localRadioPresenterProvider.get(),
        rootPresenterProvider.get(),
        presenterFactoryProvider.get());
  }

  /**
   * Returns the factory typed as the Factory interface, so callers depend only on get().
   */
  public static Factory<ViewFactory> create(
      Provider<MediaIdMatcher> mediaIdMatcherProvider,
      Provider<FavoritesPresenter> favoritesPresenterProvider,
      Provider<ForYouPresenter> forYouPresenterProvider,
      Provider<GenresPresenter> genresPresenterProvider,
      Provider<MyStationsPresenter> myStationsPresenterProvider,
      Provider<TalkCategoriesPresenter> talkCategoriesPresenterProvider,
      Provider<LocalRadioPresenter> localRadioPresenterProvider,
      Provider<RootPresenter> rootPresenterProvider,
      Provider<PresenterFactory> presenterFactoryProvider) {
    return new ViewFactory_Factory(
        mediaIdMatcherProvider,
        favoritesPresenterProvider,
        forYouPresenterProvider,
        genresPresenterProvider,
        myStationsPresenterProvider,
        talkCategoriesPresenterProvider,
        localRadioPresenterProvider,
        rootPresenterProvider,
        presenterFactoryProvider);
  }
}
