/*
 * Implements Dagger's Factory for SearchPresenterFactory by holding a Provider for each
 * constructor dependency. On every get call it asks each provider for a value and constructs a
 * fresh SearchPresenterFactory from them. Nothing is cached here, so whether dependencies are
 * shared depends on the providers supplied. The static create method is a shorthand for the
 * constructor.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterFactory_Factory implements Factory<SearchPresenterFactory> {

    private final Provider<SearchModel> searchModelProvider;
    private final Provider<ResourceUtil> resourceUtilProvider;
    private final Provider<PlayProvider> playProvider;
    private final Provider<NetworkStateProvider> networkStateProvider;

    public SearchPresenterFactory_Factory(final Provider<SearchModel> searchModelProvider,
                                          final Provider<ResourceUtil> resourceUtilProvider,
                                          final Provider<PlayProvider> playProvider,
                                          final Provider<NetworkStateProvider> networkStateProvider) {
        this.searchModelProvider = searchModelProvider;
        this.resourceUtilProvider = resourceUtilProvider;
        this.playProvider = playProvider;
        this.networkStateProvider = networkStateProvider;
    }

    @Override
    public SearchPresenterFactory get() {
        return new SearchPresenterFactory(searchModelProvider.get(),
                resourceUtilProvider.get(),
                playProvider.get(),
                networkStateProvider.get());
    }

    /**
     * Wraps the four providers without calling any of them; values are fetched only when get runs.
     */
    public static Factory<SearchPresenterFactory> create(final Provider<SearchModel> searchModelProvider,
                                                         final Provider<ResourceUtil> resourceUtilProvider,
                                                         final Provider<PlayProvider> playProvider,
                                                         final Provider<NetworkStateProvider> networkStateProvider) {
        return new SearchPresenterFactory_Factory(searchModelProvider, resourceUtilProvider, playProvider, networkStateProvider);
    }
}
