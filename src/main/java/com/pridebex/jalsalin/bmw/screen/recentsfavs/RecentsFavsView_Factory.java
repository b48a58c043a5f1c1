/*
 * Builds RecentsFavsView instances for dependency injection from providers of a ScreenListener, a
 * RecentsFavsPresenter and a ListScreenAdapter; each get() constructs a view with one value from
 * each provider and then runs the members injector on it.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecentsFavsView_Factory implements Factory<RecentsFavsView> {
  private final MembersInjector<RecentsFavsView> recentsFavsViewMembersInjector;

  private final Provider<ScreenListener> screenListenerProvider;

  /**
   * The value returned here is the presenter the view forwards to, so a view shares a presenter
   * with others only if this provider hands back the same instance.
   */
  private final Provider<RecentsFavsPresenter> recentsFavsPresenterProvider;

  private final Provider<ListScreenAdapter> listScreenAdapterProvider;

  public RecentsFavsView_Factory(
      MembersInjector<RecentsFavsView> recentsFavsViewMembersInjector,
      Provider<ScreenListener> screenListenerProvider,
      Provider<RecentsFavsPresenter> recentsFavsPresenterProvider,
      Provider<ListScreenAdapter> listScreenAdapterProvider) {
    this.recentsFavsViewMembersInjector = recentsFavsViewMembersInjector;
    this.screenListenerProvider = screenListenerProvider;
    this.recentsFavsPresenterProvider = recentsFavsPresenterProvider;
    this.listScreenAdapterProvider = listScreenAdapterProvider;
  }

  @Override
  public RecentsFavsView get() {
    // Construction precedes member injection, so injected members are set on a fully built view.
    return MembersInjectors.injectMembers(
        recentsFavsViewMembersInjector,
        new RecentsFavsView(
            screenListenerProvider.get(),
            recentsFavsPresenterProvider.get(),
            listScreenAdapterProvider.get()));
  }

  /**
   * Static equivalent of the constructor with the same four arguments in the same order.
   */
  public static Factory<RecentsFavsView> create(
      MembersInjector<RecentsFavsView> recentsFavsViewMembersInjector,
      Provider<ScreenListener> screenListenerProvider,
      Provider<RecentsFavsPresenter> recentsFavsPresenterProvider,
      Provider<ListScreenAdapter> listScreenAdapterProvider) {
    return new RecentsFavsView_Factory(
        recentsFavsViewMembersInjector,
        screenListenerProvider,
        recentsFavsPresenterProvider,
        listScreenAdapterProvider);
  }
}
