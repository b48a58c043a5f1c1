/*
 * Builds ForYouModel for Dagger. Each get call takes a DataProviderFactory and a ResourceUtil from
 * their providers and passes them to the model's injectable constructor. It then hands the new
 * model to the members injector and returns it. create is a static equivalent of the constructor.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForYouModel_Factory implements Factory<ForYouModel> {
  private final MembersInjector<ForYouModel> forYouModelMembersInjector;

  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  public ForYouModel_Factory(
      MembersInjector<ForYouModel> forYouModelMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    this.forYouModelMembersInjector = forYouModelMembersInjector;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public ForYouModel get() {
    // The model is fully constructed, and so already subscribed to its recommendations provider,
    // before member injection runs. Each call makes a new instance.
    return MembersInjectors.injectMembers(
        forYouModelMembersInjector,
        new ForYouModel(dataProviderFactoryProvider.get(), resourceUtilProvider.get()));
  }

  public static Factory<ForYouModel> create(
      MembersInjector<ForYouModel> forYouModelMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    return new ForYouModel_Factory(
        forYouModelMembersInjector, dataProviderFactoryProvider, resourceUtilProvider);
  }
}
