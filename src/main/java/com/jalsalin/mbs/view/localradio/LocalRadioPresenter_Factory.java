/*
 * Dagger factory that builds LocalRadioPresenter. It keeps one provider per constructor argument
 * plus a members injector. Each call to get() pulls a value from every provider in constructor
 * order, constructs the presenter, then runs member injection on that new instance. get() itself
 * makes a new presenter on every call, so any reuse under the presenter's scope depends on
 * whatever holds this factory.
 */
package com.jalsalin.mbs.view.localradio;

import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LocalRadioPresenter_Factory implements Factory<LocalRadioPresenter> {
  /**
   * Applied after construction to fill any injectable fields or methods of the presenter and its
   * supertypes; values set this way are not yet present inside the constructor.
   */
  private final MembersInjector<LocalRadioPresenter> localRadioPresenterMembersInjector;

  /**
   * The remaining providers map one-to-one onto the presenter constructor parameters; their get()
   * results are taken fresh on each factory call.
   */
  private final Provider<NearYouProvider> nearYouProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ItemFactory> itemFactoryProvider;

  private final Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider;

  public LocalRadioPresenter_Factory(
      MembersInjector<LocalRadioPresenter> localRadioPresenterMembersInjector,
      Provider<NearYouProvider> nearYouProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    this.localRadioPresenterMembersInjector = localRadioPresenterMembersInjector;
    this.nearYouProvider = nearYouProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
    this.networkStateProvider = networkStateProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.itemsImageLoaderFactoryProvider = itemsImageLoaderFactoryProvider;
  }

  @Override
  public LocalRadioPresenter get() {
    // Construction comes first and member injection second. The argument order must match the
    // LocalRadioPresenter constructor exactly, since several parameters share no type that the
    // compiler could use to catch a swap.
    return MembersInjectors.injectMembers(
        localRadioPresenterMembersInjector,
        new LocalRadioPresenter(
            nearYouProvider.get(),
            resourceUtilsProvider.get(),
            mediaBrowserConfigFactoryProvider.get(),
            networkStateProvider.get(),
            itemFactoryProvider.get(),
            itemsImageLoaderFactoryProvider.get()));
  }

  /**
   * Static entry point that only forwards its arguments to the constructor and returns the result
   * as the Factory interface.
   */
  public static Factory<LocalRadioPresenter> create(
      MembersInjector<LocalRadioPresenter> localRadioPresenterMembersInjector,
      Provider<NearYouProvider> nearYouProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    return new LocalRadioPresenter_Factory(
        localRadioPresenterMembersInjector,
        nearYouProvider,
        resourceUtilsProvider,
        mediaBrowserConfigFactoryProvider,
        networkStateProvider,
        itemFactoryProvider,
        itemsImageLoaderFactoryProvider);
  }
}
