/*
 * Supplies ForYouViewV4 instances to Dagger from three providers and a members injector. Each
 * get() call resolves a screen listener, a ForYouPresenterV4 and a list adapter, constructs a new
 * view from them, and then runs member injection on it. The static create method only forwards its
 * arguments to the constructor in the same order.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForYouViewV4_Factory implements Factory<ForYouViewV4> {
  /**
   * Applied to the view after the constructor, so injected members are filled last.
   */
  private final MembersInjector<ForYouViewV4> forYouViewV4MembersInjector;

  private final Provider<ScreenListener> screenListenerProvider;

  private final Provider<ForYouPresenterV4> forYouPresenterProvider;

  private final Provider<ListScreenAdapter> listScreenAdapterProvider;

  public ForYouViewV4_Factory(
      MembersInjector<ForYouViewV4> forYouViewV4MembersInjector,
      Provider<ScreenListener> screenListenerProvider,
      Provider<ForYouPresenterV4> forYouPresenterProvider,
      Provider<ListScreenAdapter> listScreenAdapterProvider) {
    this.forYouViewV4MembersInjector = forYouViewV4MembersInjector;
    this.screenListenerProvider = screenListenerProvider;
    this.forYouPresenterProvider = forYouPresenterProvider;
    this.listScreenAdapterProvider = listScreenAdapterProvider;
  }

  @Override
  public ForYouViewV4 get() {
    // Providers are queried left to right in constructor parameter order; if one throws, no view
    // is built or injected.
    return MembersInjectors.injectMembers(
        forYouViewV4MembersInjector,
        new ForYouViewV4(
            screenListenerProvider.get(),
            forYouPresenterProvider.get(),
            listScreenAdapterProvider.get()));
  }

  /**
   * The three provider types differ, so arguments passed in the wrong order are rejected by the
   * compiler.
   */
  public static Factory<ForYouViewV4> create(
      MembersInjector<ForYouViewV4> forYouViewV4MembersInjector,
      Provider<ScreenListener> screenListenerProvider,
      Provider<ForYouPresenterV4> forYouPresenterProvider,
      Provider<ListScreenAdapter> listScreenAdapterProvider) {
    return new ForYouViewV4_Factory(
        forYouViewV4MembersInjector,
        screenListenerProvider,
        forYouPresenterProvider,
        listScreenAdapterProvider);
  }
}
