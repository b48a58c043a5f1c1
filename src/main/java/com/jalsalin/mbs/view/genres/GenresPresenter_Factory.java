/*
 * Dagger factory for GenresPresenter. It holds a MembersInjector and one Provider for each of the
 * presenter's eight constructor dependencies. get() pulls a value from each provider, builds a new
 * presenter, then runs member injection on it. The static create builds the factory with its
 * arguments in the same order.
 */
package com.jalsalin.mbs.view.genres;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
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
public final class GenresPresenter_Factory implements Factory<GenresPresenter> {
    /**
     * Runs field and method injection on the presenter after its constructor has returned.
     */
    private final MembersInjector<GenresPresenter> genresPresenterMembersInjector;
    private final Provider<GenresProvider> genresProvider;
    private final Provider<UserProvider> userProvider;
    private final Provider<MbsAnalyticsModel> analyticsModelProvider;
    private final Provider<ResourceUtils> resourceUtilsProvider;
    private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;
    private final Provider<NetworkStateProvider> networkStateProvider;
    private final Provider<ItemFactory> itemFactoryProvider;
    private final Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider;

    /**
     * Parameters are only stored here; no provider is called until get().
     */
    public GenresPresenter_Factory(MembersInjector<GenresPresenter> genresPresenterMembersInjector,
            Provider<GenresProvider> genresProvider,
            Provider<UserProvider> userProvider,
            Provider<MbsAnalyticsModel> analyticsModelProvider,
            Provider<ResourceUtils> resourceUtilsProvider,
            Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
            Provider<NetworkStateProvider> networkStateProvider,
            Provider<ItemFactory> itemFactoryProvider,
            Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
        this.genresPresenterMembersInjector = genresPresenterMembersInjector;
        this.genresProvider = genresProvider;
        this.userProvider = userProvider;
        this.analyticsModelProvider = analyticsModelProvider;
        this.resourceUtilsProvider = resourceUtilsProvider;
        this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
        this.networkStateProvider = networkStateProvider;
        this.itemFactoryProvider = itemFactoryProvider;
        this.itemsImageLoaderFactoryProvider = itemsImageLoaderFactoryProvider;
    }

    @Override
    public GenresPresenter get() {
        // The arguments must match the GenresPresenter constructor's order: genres, user,
        // analytics model, resources, config factory, network state, item factory, image loader
        // factory. Swapping two providers of the same type would still compile. The resources
        // value is used in the constructor to fix the genre limit.
        return MembersInjectors.injectMembers(genresPresenterMembersInjector, new GenresPresenter(
                genresProvider.get(),
                userProvider.get(),
                analyticsModelProvider.get(),
                resourceUtilsProvider.get(),
                mediaBrowserConfigFactoryProvider.get(),
                networkStateProvider.get(),
                itemFactoryProvider.get(),
                itemsImageLoaderFactoryProvider.get()));
    }

    /**
     * configFactoryProvider is passed in the media browser config factory slot, the fifth
     * constructor argument.
     */
    public static Factory<GenresPresenter> create(
            MembersInjector<GenresPresenter> genresPresenterMembersInjector,
            Provider<GenresProvider> genresProvider,
            Provider<UserProvider> userProvider,
            Provider<MbsAnalyticsModel> analyticsModelProvider,
            Provider<ResourceUtils> resourceUtilsProvider,
            Provider<MediaBrowserConfigFactory> configFactoryProvider,
            Provider<NetworkStateProvider> networkStateProvider, Provider<ItemFactory> itemFactoryProvider,
            Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
        // Arguments are passed through in declared order, so the constructor stores each under the
        // matching field.
        return new GenresPresenter_Factory(genresPresenterMembersInjector, genresProvider, userProvider, analyticsModelProvider,
                resourceUtilsProvider, configFactoryProvider, networkStateProvider, itemFactoryProvider, itemsImageLoaderFactoryProvider);
    }
}
