/*
 * Assembles a FavoritesAccess from a RetrofitApiFactory, a UserDataManager and a PlayerManager,
 * each resolved from its Provider and passed to ApplicationModule, and exposes this as a Dagger
 * Factory. The module and the three providers are fixed at construction and never replaced. Each
 * get() resolves all three dependencies, calls the module, then null-checks the result. The access
 * object's collaborators are therefore whatever the providers return at that moment.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.player.PlayerManager;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesFavoritesAccessFactory implements Factory<FavoritesAccess> {
  private final ApplicationModule module;

  /**
   * The three Provider fields are read only inside get(), so none of their values is resolved
   * until a FavoritesAccess is requested.
   */
  private final Provider<RetrofitApiFactory> retrofitApiFactoryProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public ApplicationModule_ProvidesFavoritesAccessFactory(
      ApplicationModule module,
      Provider<RetrofitApiFactory> retrofitApiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.module = module;
    this.retrofitApiFactoryProvider = retrofitApiFactoryProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public FavoritesAccess get() {
    // Java evaluates arguments left to right, so the Retrofit factory is resolved first, then the
    // user data manager, then the player manager. An exception from any of them stops the call
    // before the module runs.
    return Preconditions.checkNotNull(
        module.providesFavoritesAccess(
            retrofitApiFactoryProvider.get(),
            userDataManagerProvider.get(),
            playerManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FavoritesAccess> create(
      ApplicationModule module,
      Provider<RetrofitApiFactory> retrofitApiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new ApplicationModule_ProvidesFavoritesAccessFactory(
        module, retrofitApiFactoryProvider, userDataManagerProvider, playerManagerProvider);
  }

  /** Proxies {@link ApplicationModule#providesFavoritesAccess(RetrofitApiFactory, UserDataManager, PlayerManager)}. */
  public static FavoritesAccess proxyProvidesFavoritesAccess(
      ApplicationModule instance,
      RetrofitApiFactory retrofitApiFactory,
      UserDataManager userDataManager,
      PlayerManager playerManager) {
    return instance.providesFavoritesAccess(retrofitApiFactory, userDataManager, playerManager);
  }
}
