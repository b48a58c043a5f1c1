/*
 * Dagger factory that builds NearYouProviderImpl from a provider of LocationProvider.
 */
package com.jalsalin.appinterfaceimpl.nearyou;

import com.pridebex.jalsalin.appinterface.location.LocationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearYouProviderImpl_Factory implements Factory<NearYouProviderImpl> {
    private final Provider<LocationProvider> locationProvider;

    public NearYouProviderImpl_Factory(Provider<LocationProvider> locationProvider) {
        this.locationProvider = locationProvider;
    }

    @Override
    public NearYouProviderImpl get() {
        // Each get() resolves the LocationProvider at that moment and builds a new instance.
        return new NearYouProviderImpl(locationProvider.get());
    }

    public static Factory<NearYouProviderImpl> create(Provider<LocationProvider> locationProvider) {
        return new NearYouProviderImpl_Factory(locationProvider);
    }
}
