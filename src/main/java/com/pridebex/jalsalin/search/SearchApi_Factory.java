/*
 * Dagger factory for SearchApi. Each get() builds a new SearchApi from whatever RetrofitApiFactory
 * the provider returns at that moment, with no caching here.
 */
package com.pridebex.jalsalin.search;

import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchApi_Factory implements Factory<SearchApi> {
    private final Provider<RetrofitApiFactory> retrofitApiFactoryProvider;

    public SearchApi_Factory(Provider<RetrofitApiFactory> retrofitApiFactoryProvider) {

        this.retrofitApiFactoryProvider = retrofitApiFactoryProvider;
    }

    @Override
    public SearchApi get() {

        return new SearchApi(retrofitApiFactoryProvider.get());
    }

    /**
     * Static entry point used instead of the constructor; it only wraps the provider.
     */
    public static Factory<SearchApi> create(Provider<RetrofitApiFactory> retrofitApiFactoryProvider) {
        return new SearchApi_Factory(retrofitApiFactoryProvider);
    }
}
