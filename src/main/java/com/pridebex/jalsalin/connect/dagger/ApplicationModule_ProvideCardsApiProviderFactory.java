/*
 * Dagger factory for CardsApi. On each get() it resolves the API factory, the localization manager
 * and the application from their providers, passes them to the module's provideCardsApiProvider,
 * and fails with a NullPointerException if the module returns null. Both get() and the static
 * proxy reach the same module method, and create() is a static form of the constructor.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.card.CardsApi;
import com.jalsalin.android.modules.localization.LocalizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCardsApiProviderFactory implements Factory<CardsApi> {
  private final ApplicationModule module;

  private final Provider<RetrofitApiFactory> restApiFactoryProvider;

  private final Provider<LocalizationManager> localizationManagerProvider;

  private final Provider<IHeartApplication> applicationProvider;

  public ApplicationModule_ProvideCardsApiProviderFactory(
      ApplicationModule module,
      Provider<RetrofitApiFactory> restApiFactoryProvider,
      Provider<LocalizationManager> localizationManagerProvider,
      Provider<IHeartApplication> applicationProvider) {
    this.module = module;
    this.restApiFactoryProvider = restApiFactoryProvider;
    this.localizationManagerProvider = localizationManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CardsApi get() {
    // Each call builds a new CardsApi, since the module method constructs one every time; only the
    // dependencies passed in may be shared.
    return Preconditions.checkNotNull(
        module.provideCardsApiProvider(
            restApiFactoryProvider.get(),
            localizationManagerProvider.get(),
            applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardsApi> create(
      ApplicationModule module,
      Provider<RetrofitApiFactory> restApiFactoryProvider,
      Provider<LocalizationManager> localizationManagerProvider,
      Provider<IHeartApplication> applicationProvider) {
    // Stores the providers without calling them, so nothing is resolved until get().
    return new ApplicationModule_ProvideCardsApiProviderFactory(
        module, restApiFactoryProvider, localizationManagerProvider, applicationProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideCardsApiProvider(RetrofitApiFactory,
   * LocalizationManager, IHeartApplication)}.
   */
  public static CardsApi proxyProvideCardsApiProvider(
      ApplicationModule instance,
      RetrofitApiFactory restApiFactory,
      LocalizationManager localizationManager,
      IHeartApplication application) {
    // Unlike get(), this returns the module's result with no null check.
    return instance.provideCardsApiProvider(restApiFactory, localizationManager, application);
  }
}
