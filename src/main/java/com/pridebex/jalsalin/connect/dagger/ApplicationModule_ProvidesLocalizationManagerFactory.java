/*
 * Builds a LocalizationManager by passing five dependencies, each taken from its own Provider, to
 * ApplicationModule.providesLocalizationManager. The constructor and create() only store the
 * module and the providers, so no dependency is resolved until get() is called. Each call to get()
 * queries every provider again and invokes the module method anew, and a null result becomes a
 * NullPointerException.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.android.modules.localization.LocalizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvidesLocalizationManagerFactory
    implements Factory<LocalizationManager> {
  private final ApplicationModule module;

  /**
   * The five Provider fields are read only inside get(). Holding providers instead of resolved
   * values delays resolution until a LocalizationManager is actually requested.
   */
  private final Provider<PreferencesUtils> preferencesUtilsProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ServerUrls> serverUrlsProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public ApplicationModule_ProvidesLocalizationManagerFactory(
      ApplicationModule module,
      Provider<PreferencesUtils> preferencesUtilsProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ServerUrls> serverUrlsProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.module = module;
    this.preferencesUtilsProvider = preferencesUtilsProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.serverUrlsProvider = serverUrlsProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public LocalizationManager get() {
    // Arguments are evaluated left to right, so the providers are queried in this order:
    // preferences, application manager, HTTP client, server URLs, user data. An exception from any
    // of them stops the call before the module method runs.
    return Preconditions.checkNotNull(
        module.providesLocalizationManager(
            preferencesUtilsProvider.get(),
            applicationManagerProvider.get(),
            okHttpClientProvider.get(),
            serverUrlsProvider.get(),
            userDataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Has the same effect as calling the constructor, and passes the parameters through in the same
   * order.
   */
  public static Factory<LocalizationManager> create(
      ApplicationModule module,
      Provider<PreferencesUtils> preferencesUtilsProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ServerUrls> serverUrlsProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new ApplicationModule_ProvidesLocalizationManagerFactory(
        module,
        preferencesUtilsProvider,
        applicationManagerProvider,
        okHttpClientProvider,
        serverUrlsProvider,
        userDataManagerProvider);
  }

  /** Proxies {@link ApplicationModule#providesLocalizationManager(PreferencesUtils, ApplicationManager, OkHttpClient, ServerUrls, UserDataManager)}. */
  public static LocalizationManager proxyProvidesLocalizationManager(
      ApplicationModule instance,
      PreferencesUtils prefsUtils,
      ApplicationManager appManager,
      OkHttpClient okHttpClient,
      ServerUrls serverUrls,
      UserDataManager userDataManager) {
    // Takes dependencies that are already resolved, and skips both the providers and the null
    // check.
    return instance.providesLocalizationManager(
        prefsUtils, appManager, okHttpClient, serverUrls, userDataManager);
  }
}
