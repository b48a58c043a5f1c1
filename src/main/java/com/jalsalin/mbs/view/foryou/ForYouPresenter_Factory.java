/*
 * Dagger factory for ForYouPresenter. It keeps one Provider for each constructor dependency and a
 * MembersInjector. Each get() pulls a value from every provider, builds a new presenter, then runs
 * member injection on it. create is a static shortcut to the constructor.
 */
package com.jalsalin.mbs.view.foryou;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Any scoping for the presenter is applied by whatever wraps this factory; get() itself builds a
 * new instance each time.
 */
public final class ForYouPresenter_Factory implements Factory<ForYouPresenter> {
    /**
     * Runs field and method injection on the presenter after its constructor has returned.
     */
    private final MembersInjector<ForYouPresenter> forYouPresenterMembersInjector;
    private final Provider<DataProviderFactory> dataProviderFactoryProvider;
    private final Provider<ResourceUtils> resourceUtilsProvider;
    private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;
    private final Provider<NetworkStateProvider> networkStateProvider;
    private final Provider<ItemFactory> itemFactoryProvider;
    private final Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider;
    
    /**
     * Parameters are stored as given; no provider is called until get().
     */
    public ForYouPresenter_Factory(MembersInjector<ForYouPresenter> forYouPresenterMembersInjector, Provider<DataProviderFactory> dataProviderFactoryProvider, Provider<ResourceUtils> resourceUtilsProvider, Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider, Provider<NetworkStateProvider> networkStateProvider, Provider<ItemFactory> itemFactoryProvider, Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
        this.forYouPresenterMembersInjector = forYouPresenterMembersInjector;
        this.dataProviderFactoryProvider = dataProviderFactoryProvider;
        this.resourceUtilsProvider = resourceUtilsProvider;
        this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
        this.networkStateProvider = networkStateProvider;
        this.itemFactoryProvider = itemFactoryProvider;
        this.itemsImageLoaderFactoryProvider = itemsImageLoaderFactoryProvider;
    }
    
    @Override
    public ForYouPresenter get() {
        // The arguments must stay in the presenter constructor's order: data provider factory,
        // resources, config factory, network state, item factory, image loader factory. Each get()
        // calls every provider once, so an unscoped provider yields fresh dependencies for every
        // new presenter.
        return MembersInjectors.injectMembers(forYouPresenterMembersInjector, new ForYouPresenter(dataProviderFactoryProvider.get(), resourceUtilsProvider.get(), mediaBrowserConfigFactoryProvider.get(), networkStateProvider.get(), itemFactoryProvider.get(), itemsImageLoaderFactoryProvider.get()));
    }
    
    /**
     * Same parameter order as the constructor, which it calls directly.
     */
    public static Factory<ForYouPresenter> create(MembersInjector<ForYouPresenter> forYouPresenterMembersInjector, Provider<DataProviderFactory> dataProviderFactoryProvider, Provider<ResourceUtils> resourceUtilsProvider, Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider, Provider<NetworkStateProvider> networkStateProvider, Provider<ItemFactory> itemFactoryProvider, Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
        return new ForYouPresenter_Factory(forYouPresenterMembersInjector, dataProviderFactoryProvider, resourceUtilsProvider, mediaBrowserConfigFactoryProvider, networkStateProvider, itemFactoryProvider, itemsImageLoaderFactoryProvider);
    }
}
