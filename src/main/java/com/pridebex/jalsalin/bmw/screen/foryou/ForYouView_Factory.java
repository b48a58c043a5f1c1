/*
 * Supplies ForYouView instances to Dagger from three providers and a members injector. Each get()
 * call resolves a screen listener, a ForYouPresenter and a list adapter, constructs a new view,
 * and then applies member injection. The static create method forwards its arguments unchanged to
 * the constructor.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForYouView_Factory implements Factory<ForYouView> {
  /**
   * Runs after construction, so any injected members of the view are set once its constructor has
   * completed.
   */
  private final MembersInjector<ForYouView> forYouViewMembersInjector;

  private final Provider<ScreenListener> screenListenerProvider;

  private final Provider<ForYouPresenter> forYouPresenterProvider;

  private final Provider<ListScreenAdapter> listScreenAdapterProvider;

  public ForYouView_Factory(
      MembersInjector<ForYouView> forYouViewMembersInjector,
      Provider<ScreenListener> screenListenerProvider,
      Provider<ForYouPresenter> forYouPresenterProvider,
      Provider<ListScreenAdapter> listScreenAdapterProvider) {
    this.forYouViewMembersInjector = forYouViewMembersInjector;
    this.screenListenerProvider = screenListenerProvider;
    this.forYouPresenterProvider = forYouPresenterProvider;
    this.listScreenAdapterProvider = listScreenAdapterProvider;
  }

  @Override
  public ForYouView get() {
    // Each provider is asked once per call, left to right in parameter order; an exception from
    // one stops construction before injection.
    return MembersInjectors.injectMembers(
        forYouViewMembersInjector,
        new ForYouView(
            screenListenerProvider.get(),
            forYouPresenterProvider.get(),
            listScreenAdapterProvider.get()));
  }

  /**
   * The parameter types are all distinct, so a misordered call does not compile.
   */
  public static Factory<ForYouView> create(
      MembersInjector<ForYouView> forYouViewMembersInjector,
      Provider<ScreenListener> screenListenerProvider,
      Provider<ForYouPresenter> forYouPresenterProvider,
      Provider<ListScreenAdapter> listScreenAdapterProvider) {
    return new ForYouView_Factory(
        forYouViewMembersInjector,
        screenListenerProvider,
        forYouPresenterProvider,
        listScreenAdapterProvider);
  }
}
