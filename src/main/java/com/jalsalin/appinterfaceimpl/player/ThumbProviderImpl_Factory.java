/*
 * Dagger factory that builds ThumbProviderImpl from five providers: the player manager, the user,
 * the live station manager, the radio manager and the talk manager. create only stores the
 * providers; get resolves each one in the constructor's parameter order and builds a new provider.
 */
package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThumbProviderImpl_Factory implements Factory<ThumbProviderImpl> {
  /**
   * Providers are kept unresolved, so dependencies are looked up on each get() call rather than
   * once when the factory is built.
   */
  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<MyLiveStationsManager> myLiveStationsManagerProvider;

  private final Provider<RadiosManager> radiosManagerProvider;

  private final Provider<TalkManager> talkManagerProvider;

  public ThumbProviderImpl_Factory(
      Provider<PlayerManager> playerManagerProvider,
      Provider<UserProvider> userProvider,
      Provider<MyLiveStationsManager> myLiveStationsManagerProvider,
      Provider<RadiosManager> radiosManagerProvider,
      Provider<TalkManager> talkManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.userProvider = userProvider;
    this.myLiveStationsManagerProvider = myLiveStationsManagerProvider;
    this.radiosManagerProvider = radiosManagerProvider;
    this.talkManagerProvider = talkManagerProvider;
  }

  /**
   * Builds a new ThumbProviderImpl every time it is called; this factory does not cache it. The
   * argument order must match the constructor's parameters, which start with the player manager.
   */
  @Override
  public ThumbProviderImpl get() {
    return new ThumbProviderImpl(
        playerManagerProvider.get(),
        userProvider.get(),
        myLiveStationsManagerProvider.get(),
        radiosManagerProvider.get(),
        talkManagerProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory without resolving any of
   * them.
   */
  public static Factory<ThumbProviderImpl> create(
      Provider<PlayerManager> playerManagerProvider,
      Provider<UserProvider> userProvider,
      Provider<MyLiveStationsManager> myLiveStationsManagerProvider,
      Provider<RadiosManager> radiosManagerProvider,
      Provider<TalkManager> talkManagerProvider) {
    return new ThumbProviderImpl_Factory(
        playerManagerProvider,
        userProvider,
        myLiveStationsManagerProvider,
        radiosManagerProvider,
        talkManagerProvider);
  }
}
