/*
 * Builds RecommendationsProvider objects for Dagger from four javax.inject Providers held in final
 * fields. Each get() asks every Provider for a value and passes the four results to the
 * constructor in the order api, user data manager, location access, supplier, so each call yields
 * a new object. create() wraps given Providers in a factory, and newRecommendationsProvider calls
 * the constructor directly with values the caller already has.
 */
package com.jalsalin.android.modules.recommendation.model;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.local.LocationAccess;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsProvider_Factory implements Factory<RecommendationsProvider> {
  private final Provider<RecommendationApi> apiProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<LocationAccess> locationAccessProvider;

  /**
   * Yields a Supplier of Optional<String>; the proxy method below names the matching constructor
   * argument watchdogIdSupplier.
   */
  private final Provider<Supplier<Optional<String>>> supplierProvider;

  public RecommendationsProvider_Factory(
      Provider<RecommendationApi> apiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<LocationAccess> locationAccessProvider,
      Provider<Supplier<Optional<String>>> supplierProvider) {
    this.apiProvider = apiProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.locationAccessProvider = locationAccessProvider;
    this.supplierProvider = supplierProvider;
  }

  @Override
  public RecommendationsProvider get() {
    // All four argument types differ, so a swapped argument fails to compile rather than wiring in
    // the wrong dependency.
    return new RecommendationsProvider(
        apiProvider.get(),
        userDataManagerProvider.get(),
        locationAccessProvider.get(),
        supplierProvider.get());
  }

  public static Factory<RecommendationsProvider> create(
      Provider<RecommendationApi> apiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<LocationAccess> locationAccessProvider,
      Provider<Supplier<Optional<String>>> supplierProvider) {
    return new RecommendationsProvider_Factory(
        apiProvider, userDataManagerProvider, locationAccessProvider, supplierProvider);
  }

  /** Proxies {@link RecommendationsProvider#RecommendationsProvider} constructor. */
  public static RecommendationsProvider newRecommendationsProvider(
      RecommendationApi api,
      UserDataManager userDataManager,
      LocationAccess locationAccess,
      Supplier<Optional<String>> watchdogIdSupplier) {
    return new RecommendationsProvider(api, userDataManager, locationAccess, watchdogIdSupplier);
  }
}
