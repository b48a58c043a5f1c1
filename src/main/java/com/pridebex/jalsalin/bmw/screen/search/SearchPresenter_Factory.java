/*
 * Implements Dagger's Factory for SearchPresenter, taking even the search type and alert
 * controller from providers, so the type comes from whatever supplies SearchType. Each get call
 * pulls one value from each of the six providers and constructs a new presenter. It then passes
 * the presenter to the members injector and returns the result. The static create method is a
 * shorthand for the constructor.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import com.pridebex.jalsalin.appinterface.SearchType;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {

    /**
     * Applied to the presenter only after its constructor has run with all six provided values.
     */
    private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;
    private final Provider<SearchModel> searchModelProvider;
    private final Provider<ResourceUtil> resourceUtilProvider;
    private final Provider<PlayProvider> playProvider;
    private final Provider<NetworkStateProvider> networkStateProvider;
    private final Provider<AlertController> alertControllerProvider;
    private final Provider<SearchType> searchTypeProvider;

    public SearchPresenter_Factory(final MembersInjector<SearchPresenter> searchPresenterMembersInjector,
                                   final Provider<SearchModel> searchModelProvider,
                                   final Provider<ResourceUtil> resourceUtilProvider,
                                   final Provider<PlayProvider> playProvider,
                                   final Provider<NetworkStateProvider> networkStateProvider,
                                   final Provider<AlertController> alertControllerProvider,
                                   final Provider<SearchType> searchTypeProvider) {
        this.searchPresenterMembersInjector = searchPresenterMembersInjector;
        this.searchModelProvider = searchModelProvider;
        this.resourceUtilProvider = resourceUtilProvider;
        this.playProvider = playProvider;
        this.networkStateProvider = networkStateProvider;
        this.alertControllerProvider = alertControllerProvider;
        this.searchTypeProvider = searchTypeProvider;
    }

    @Override
    public SearchPresenter get() {
        return MembersInjectors.injectMembers(searchPresenterMembersInjector,
                new SearchPresenter(searchModelProvider.get(),
                        resourceUtilProvider.get(),
                        playProvider.get(),
                        networkStateProvider.get(),
                        alertControllerProvider.get(),
                        searchTypeProvider.get()));
    }

    /**
     * Stores the seven arguments without calling any provider; values are fetched only in get.
     */
    public static Factory<SearchPresenter> create(final MembersInjector<SearchPresenter> searchPresenterMembersInjector,
                                                  final Provider<SearchModel> searchModelProvider,
                                                  final Provider<ResourceUtil> resourceUtilProvider,
                                                  final Provider<PlayProvider> playProvider,
                                                  final Provider<NetworkStateProvider> networkStateProvider,
                                                  final Provider<AlertController> alertControllerProvider,
                                                  final Provider<SearchType> searchTypeProvider) {
        return new SearchPresenter_Factory(searchPresenterMembersInjector, searchModelProvider, resourceUtilProvider,
                playProvider, networkStateProvider, alertControllerProvider, searchTypeProvider);
    }
}
